/*
 * Lists the parent center's downloaded items and deletes the ones the user picks, acting as the
 * callback that DownloadManagerUnit is given once the SDK has initialised. Two sources feed it: a
 * JSON list of KikiCacheBean stored in SpUtil2, turned into custom tabs whose web-game entries are
 * refreshed from WebGamePao, and the video cache list from VideoCachePao. Each get callback saves
 * its source into a field, and the matching delete callback later works on that saved list on a
 * ThreadManager thread, so a tab must be fetched before its items can be deleted.
 */
package com.jalnoren.plugin.downloadeditemsmanager;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugin.downloadeditemsmanager.bean.KikiCacheBean;
import com.jalnoren.plugin.downloadeditemsmanager.bean.KikiCacheInfoBean;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.VideoCachePao;
import com.jalnoren.plugins.pao.WebGamePao;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.FileUtils2;
import com.jalnoren.utils.SpUtil2;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.pc.download.DownloadManagerUnit;
import com.ralbetec.jalnoren.pc.download.callback.DownloadManagerInitCallback;
import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo;
import com.ralbetec.jalnoren.pc.download.data.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：插件-下载项管理页面
 * <br>
 */
public class PluginDownloadedItemsManager extends AppModule<Object> {
    /**
     * Preference key holding the JSON array of KikiCacheBean that getCustomTabInfo reads and
     * removeCustomDataFromCache writes back.
     */
    private static final String SP_TALK2KIKI_CACHE_LIST = "talk2kiki_cache_list";
    private static final String TAG = "PluginDownloadedItemsManager";
    /**
     * List saved by the last getCustomTabInfo call; it is set to null at the start of each call
     * and only assigned when parsing gave a non-empty list, and deleteCustomData returns early
     * while it is null or empty.
     */
    private List<KikiCacheBean> mCurKikiCacheList;
    /**
     * List saved by the last getVideoCacheInfo call, used to map the ids passed to
     * deleteVideoCache back to VideoCacheBean objects.
     */
    private List<VideoCacheBean> mCurVideoCacheList;
    /**
     * Number of entries in the beans converted so far by the current getCustomTabInfo call, so
     * local ids stay distinct across beans that share one tab name.
     */
    private int mLocalIdOffset;

    public PluginDownloadedItemsManager(Context context) {
        super(context);
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.downloadedItemsManager;
    }

    @Override
    public String desc() {
        return "家长中心-下载项管理页面";
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        LogUtil.e(TAG, "afterSDKInit");
        // The callbacks below share the two saved lists; the son-package callbacks report no tab
        // and delete nothing.
        DownloadManagerUnit.Companion.init(new DownloadManagerInitCallback() {

            @Override
            public void deleteCustomData(@NonNull String moduleName, @Nullable String packageName, @NonNull List<String> deleteIds) {
                if (mCurKikiCacheList == null || mCurKikiCacheList.isEmpty()) {
                    return;
                }

                // Deletion touches files, the web-game cache and preferences, so it is handed to
                // ThreadManager instead of running in the callback itself.
                ThreadManager.run(() -> removeCustomDataFromCache(moduleName, deleteIds));
            }

            @Override
            public void deleteSonPackage(@NonNull List<String> deleteIds) {

            }

            @Override
            public void deleteVideoCache(@NonNull List<String> deleteIds) {
                if (mCurVideoCacheList == null || mCurVideoCacheList.isEmpty()) {
                    return;
                }

                ThreadManager.run(() -> deleteVideoCacheItems(deleteIds));
            }

            @Nullable
            @Override
            public List<CustomTabInfo> getCustomTabInfo() {
                // Cleared first so that a missing or unparseable preference leaves no earlier list
                // for deleteCustomData to act on.
                mCurKikiCacheList = null;
                mLocalIdOffset = 0;
                String json = SpUtil2.getString(SP_TALK2KIKI_CACHE_LIST, null);
                LogUtil.e(TAG, "json");
                if (TextUtils.isEmpty(json)) {
                    return null;
                }

                // The TypeToken carries the generic element type so the parsed elements are
                // KikiCacheBean objects.
                List<KikiCacheBean> kikiCacheList = JsonUtil.fromJson(json, new TypeToken<List<KikiCacheBean>>() {
                }.getType());
                if (kikiCacheList == null || kikiCacheList.isEmpty()) {
                    return null;
                }

                LogUtil.e(TAG, "kikiCacheList size  =" + kikiCacheList.size());

                List<CustomTabInfo> customTabInfoList = new ArrayList<>();
                for (KikiCacheBean bean : kikiCacheList) {
                    // createCustomTabInfo also rewrites each bean's tab name and its local
                    // entries' keys in place, and those values are what the later delete step
                    // matches against.
                    customTabInfoList.add(createCustomTabInfo(bean));
                }

                // Assigned only after every bean has been converted, so the saved list holds the
                // rewritten beans.
                mCurKikiCacheList = kikiCacheList;
                LogUtil.e(TAG, "mCurKikiCacheList size  =" + mCurKikiCacheList.size());

                return customTabInfoList;
            }

            @Nullable
            @Override
            public CustomTabInfo getSonPackageInfo() {
                return null;
            }

            @Nullable
            @Override
            public CustomTabInfo getVideoCacheInfo() {
                // The whole list is kept for the delete step; a null list gives no video tab.
                mCurVideoCacheList = VideoCachePao.videoCacheHelper.getVideoCacheList();
                if (mCurVideoCacheList == null) {
                    return null;
                }

                List<DownloadInfo> cacheList = new ArrayList<>();
                for (VideoCacheBean cacheBean : mCurVideoCacheList) {
                    cacheList.add(createDownloadInfo(cacheBean));
                }

                return new CustomTabInfo(cacheList);
            }

            // Collects the saved entries whose video id is among videoIds and passes them to the
            // helper in one call; ids with no match in the saved list are ignored.
            private void deleteVideoCacheItems(List<String> videoIds) {
                List<VideoCacheBean> videoCacheList = mCurVideoCacheList;
                if (videoCacheList == null) {
                    return;
                }
                List<VideoCacheBean> removeList = new ArrayList<>();
                for (VideoCacheBean videoCacheBean : videoCacheList) {
                    if (videoIds.contains(videoCacheBean.getVideoId())) {
                        removeList.add(videoCacheBean);
                    }
                }

                VideoCachePao.videoCacheHelper.removeVideoCaches(removeList);
            }

            // Removes the selected entries from every bean whose tab name equals moduleName, then
            // writes the whole saved list, including the tab names and keys set by
            // createCustomTabInfo, back to the preference so deleted items are gone on the next
            // read.
            private void removeCustomDataFromCache(String moduleName, List<String> deleteIds) {
                List<KikiCacheBean> kikiCacheList = mCurKikiCacheList;
                if (kikiCacheList == null) {
                    return;
                }
                for (KikiCacheBean kikiCacheBean : kikiCacheList) {
                    if (TextUtils.equals(kikiCacheBean.getTabName(), moduleName)) {
                        tryDeleteDownloadedItem(kikiCacheBean, deleteIds);
                    }
                }

                SpUtil2.putString(SP_TALK2KIKI_CACHE_LIST, JsonUtil.toJson(kikiCacheList));
            }

        });
    }

    /**
     * Builds one tab from a stored bean: each entry gets an id, web-game entries are refreshed
     * from WebGamePao or skipped when that cache no longer has them, and entries
     * createDownloadInfo rejects are left out. The bean's tab name is first replaced by the
     * localized string, so every tab built here carries the same name.
     */
    private CustomTabInfo createCustomTabInfo(KikiCacheBean cacheBean) {

        final List<DownloadInfo> downloadInfoList = new ArrayList<>();
        cacheBean.setTabName(ActivityHelper.getActivity().getString(R.string.pc_tab_downloaded_app));
        String tabName = cacheBean.getTabName();
        List<KikiCacheInfoBean> infoBeanList = cacheBean.getCacheList();
        if (infoBeanList != null && !infoBeanList.isEmpty()) {
            for (int i = 0; i < infoBeanList.size(); i++) {
                String id;
                KikiCacheInfoBean infoBean = infoBeanList.get(i);
                // A gameType of 0 is an unset field and is treated as local; a local entry's id is
                // the tab name plus its index counted across all beans converted so far, for
                // example tab name "T" at index 2 of the first bean gives "T2".
                if (infoBean.getGameType() == KikiCacheInfoBean.GameType.TYPE_LOCAL || infoBean.getGameType() == 0) {
                    id = tabName + (mLocalIdOffset + i);
                } else { // 网游小程序
                    id = infoBean.getKey();
                    // The stored key is looked up in the web-game cache, and the fields below are
                    // copied from the returned item so size, time and open state are current.
                    IWebGame.CacheItem cacheItem = WebGamePao.getCacheItem(id);
                    if (cacheItem == null) {
                        continue;
                    }

                    infoBean.setKey(cacheItem.key);
                    infoBean.setTimestamp(cacheItem.timestamp);
                    infoBean.setPackSize(cacheItem.packSize);
                    infoBean.setGameType(KikiCacheInfoBean.GameType.TYPE_WEB_GAME);
                    infoBean.setIsOpen(cacheItem.isOpen);
                }
                DownloadInfo downloadInfo = createDownloadInfo(id, infoBean);
                if (downloadInfo != null) {
                    downloadInfoList.add(downloadInfo);
                }
            }
            mLocalIdOffset += infoBeanList.size();
        }

        // Orders items by use time, smaller first; pairs where either time is null, or both are
        // equal, compare as 0 and keep their relative order because Collections.sort is stable.
        Collections.sort(downloadInfoList, (downloadInfo1, downloadInfo2) -> {
            Long useTime1 = downloadInfo1.getUseTime(), useTime2 = downloadInfo2.getUseTime();
            if (useTime1 != null && useTime2 != null && !useTime1.equals(useTime2)) {
                return useTime1 > useTime2 ? 1 : -1;
            }
            return 0;
        });

        return new CustomTabInfo(tabName, downloadInfoList);
    }

    private DownloadInfo createDownloadInfo(VideoCacheBean videoCacheBean) {
        final String bgImgUrl = TextUtils.isEmpty(videoCacheBean.getImgPath()) ? videoCacheBean.getImgUrl() : "file://" + videoCacheBean.getImgPath();
        return new DownloadInfo(videoCacheBean.getVideoId(), videoCacheBean.getTitle(), bgImgUrl,
                videoCacheBean.getUseTime(), videoCacheBean.getPackSize()
        );
    }

    /**
     * Returns null for entries whose isOpen is "1" and for entries whose timestamp is missing,
     * unparseable, -1 or 0, so those get no row. The size is the stored pack size for web games
     * and the sum of all resource file sizes for local entries.
     */
    private DownloadInfo createDownloadInfo(String packageName, KikiCacheInfoBean infoBean) {
        if (TextUtils.equals(infoBean.getIsOpen(), "1")) {
            return null;
        }

        Long timestamp = null;
        try {
            // The timestamp is a string of seconds; any parse failure, including a null string,
            // leaves timestamp null and the entry is dropped just below.
            timestamp = Long.parseLong(infoBean.getTimestamp());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (timestamp == null || timestamp == -1 || timestamp == 0) {
            // 时间是异常情况
            return null;
        }

        long length = 0;
        String id;
        if (infoBean.getGameType() == KikiCacheInfoBean.GameType.TYPE_WEB_GAME) {
            id = infoBean.getKey();
            length = infoBean.getPackSize();
        } else {
            id = packageName;
            List<String> resPathList = infoBean.getResPathList();
            if (resPathList != null && !resPathList.isEmpty()) {
                for (String res : resPathList) {
                    length += FileUtils2.getFileSize(new File(res));
                }
            }
            // The generated id is written back as the key because tryDeleteDownloadedItem matches
            // the ids it receives against getKey.
            infoBean.setKey(id);
        }

        DownloadInfo downloadInfo = new DownloadInfo(id, infoBean.getName(), infoBean.getIconPath(), null, length);
        // The description is the formatted size, four spaces, then the date from formatTime.
        String size = Formatter.formatFileSize(App.getAppContext(), length);
        downloadInfo.setDes(size + "    " + formatTime(timestamp));
        return downloadInfo;
    }

    /**
     * Removes every entry whose key is in deleteIds from this bean's own list, deleting its data
     * first. The scan of this bean stops once as many entries were removed as ids were given; with
     * 2 ids it returns right after the second removal.
     */
    private void tryDeleteDownloadedItem(KikiCacheBean kikiCacheBean, List<String> deleteIds) {
        List<KikiCacheInfoBean> infoList = kikiCacheBean.getCacheList();
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        int deleteCount = 0;
        Iterator<KikiCacheInfoBean> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            KikiCacheInfoBean kikiCacheInfoBean = iterator.next();
            final String packageName = kikiCacheInfoBean.getKey();
            if (deleteIds.contains(packageName)) {
                ++deleteCount;
                deleteDownloadedItem(kikiCacheInfoBean);
                // Removing through the iterator lets the list change while it is walked without a
                // ConcurrentModificationException.
                iterator.remove();

                if (deleteCount == deleteIds.size()) {
                    return;
                }
            }
        }
    }

    /**
     * Web-game entries are removed from the web-game cache by key; every other type has each of
     * its resource paths deleted through FileUtils2.
     */
    private void deleteDownloadedItem(KikiCacheInfoBean kikiCacheInfoBean) {
        if (kikiCacheInfoBean.getGameType() == KikiCacheInfoBean.GameType.TYPE_WEB_GAME) {
            String key = kikiCacheInfoBean.getKey();
            WebGamePao.deleteCacheItem(key);
        } else {
            List<String> resPathList = kikiCacheInfoBean.getResPathList();
            if (resPathList != null && !resPathList.isEmpty()) {
                for (String res : resPathList) {
                    FileUtils2.deleteFile(res, true);
                }

            }
        }
    }

    /**
     * Turns a timestamp in seconds into a yyyy/MM/dd string; zero or negative input yields an
     * empty string.
     */
    private String formatTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        // Seconds to milliseconds, e.g. 90 becomes 90000; the 1000L literal keeps the product in
        // long arithmetic.
        long millis = seconds * 1000L;
        String timeStr = DateUtil.formatDate(millis, "yyyy/MM/dd");
        return timeStr;
    }

    @NonNull
    private KikiCacheBean createWebGameCache() {
        KikiCacheBean cacheBean = new KikiCacheBean();
        cacheBean.setTabName(ActivityHelper.getActivity().getString(R.string.pc_tab_downloaded_app));

        List<KikiCacheInfoBean> infoBeanList = new ArrayList<>();
        for (IWebGame.CacheItem cacheItem : WebGamePao.getCacheItems()) {
            KikiCacheInfoBean infoBean = new KikiCacheInfoBean();
            infoBean.setName(cacheItem.name);
            infoBean.setKey(cacheItem.key);
            infoBean.setTimestamp(cacheItem.timestamp);
            infoBean.setIconPath(cacheItem.iconPath);
            infoBean.setPackSize(cacheItem.packSize);
            infoBean.setGameType(KikiCacheInfoBean.GameType.TYPE_WEB_GAME);

            infoBeanList.add(infoBean);

            infoBean.setIsOpen(cacheItem.isOpen);
        }

        cacheBean.setCacheList(infoBeanList);
        return cacheBean;
    }
}
