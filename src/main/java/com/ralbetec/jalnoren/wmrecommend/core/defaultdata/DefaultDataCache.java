/*
 * Keeps process-wide default recommendation state: the per-place bean lists parsed from an asset
 * JSON file, plus per-type blacklist and prepared-list caches. loadDefaultData must run before
 * saveBlackList or PlaceDataProcessor.end, since it creates the two cache lists they append to. A
 * blacklist save first updates memory under this object's lock. It then serializes the list to
 * JSON and writes the file on a worker thread into the per-type directory given by
 * getTypeFilePath.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package com.ralbetec.jalnoren.wmrecommend.core.defaultdata
 * @Description: 默认图数据缓存
 */
public class DefaultDataCache {

    /**
     * Created eagerly, so the null check in getInstance only matters if this public field is later
     * set to null.
     */
    public static DefaultDataCache instance = new DefaultDataCache();

    //黑名单缓存
    public List<BlackListCacheBean> blackListCaches;
    //预处理列表缓存
    public List<PreparedListCacheBean> preparedListCaches;

    //offline 位置的默认图数据
    public Map<Integer, List<RecommendsBean>> placeRecommendsMap = new HashMap<>();
    public Map<Integer, List<String>> placeStringMap = new HashMap<>();

    public void loadDefaultData(String fileName) {
        // Each call starts both caches empty, dropping blacklist and prepared entries from any
        // earlier load.
        blackListCaches = new ArrayList<>();
        preparedListCaches = new ArrayList<>();
        String defaultDataStr = WMRFileUtil.getJsonFromAssets(DefaultDataImpl.getInstance().getConfig().getContext(), fileName);
        if (TextUtils.isEmpty(defaultDataStr)) {
            // An empty or missing asset string leaves no default data at all; readers then see a
            // null map.
            placeRecommendsMap = null;
        } else {
            // 资源中的键为字符串，只保留能转成位置 id 的键
            Map<String, List<RecommendsBean>> stringKeyMap = WMRGsonUtil.getGson().fromJson(defaultDataStr,
                    new DefaultDataTypeToken(this).getType());
            // An existing map is not cleared, so ids from an earlier load stay, and only ids
            // present in this file are overwritten.
            if (placeRecommendsMap == null) {
                placeRecommendsMap = new HashMap<>();
            }
            // Keys that are not integers are skipped, e.g. "12" becomes place 12 while "abc" is
            // dropped.
            for (String key : stringKeyMap.keySet()) {
                if (WMRStringUtil.isInteger(key)) {
                    placeRecommendsMap.put(Integer.parseInt(key), stringKeyMap.get(key));
                }
            }
        }
        WMRLog.i("WMR_默认图", "mPlaceRecommendsListMap:" + WMRGsonUtil.getGson().toJson(placeRecommendsMap));
    }

    public static DefaultDataCache getInstance() {
        if (instance == null) {
            synchronized (DefaultDataCache.class) {
                if (instance == null)
                    instance = new DefaultDataCache();
            }
        }
        return instance;
    }

    /**
     * Returns the list of the first entry whose type matches, or null when the cache is empty or
     * nothing matches. The list is the cached one itself, so a caller that clears it also clears
     * the cache.
     */
    public List<BlackListBean> getBlackList(final int type) {
        if (WMRCollectionUtil.isEmpty(blackListCaches)) {
            return null;
        }
        List<BlackListBean> blackList;
        for (BlackListCacheBean blackListCache : blackListCaches) {
            if (blackListCache != null && type == blackListCache.getType()) {
                blackList = blackListCache.getBlackList();
                return blackList;
            }
        }
        return null;
    }

    /**
     * Shares this object's monitor with the prepared-list update in PlaceDataProcessor.end.
     */
    public synchronized void saveBlackList(final int type, List<BlackListBean> list) {
        // Copied so later changes to the caller's list, such as a clear(), don't reach the cached
        // entry.
        List<BlackListBean> blackList = new ArrayList<>(list);
        boolean isFind = false;
        // No break: every entry with this type gets the new list, and a new entry is added only if
        // none matched.
        for (BlackListCacheBean blackListCache : blackListCaches) {
            if (blackListCache != null && type == blackListCache.getType()) {
                isFind = true;
                blackListCache.setBlackList(blackList);
            }
        }
        if (!isFind) {
            BlackListCacheBean blackListCache = new BlackListCacheBean();
            blackListCache.setType(type);
            blackListCache.setBlackList(blackList);
            blackListCaches.add(blackListCache);
        }
        // The JSON is built now on the calling thread, so the worker writes the content as it was
        // at this call.
        final String json = WMRGsonUtil.getGson().toJson(list);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                WMRFileUtil.saveData(json, getTypeFilePath(type), DefaultDataImpl.getInstance().getBlackListDataFileName());
            }
        });
    }

    /**
     * Per-type directory under the configured base path; type 3 gives the base path followed by
     * "3/".
     */
    public final String getTypeFilePath(int type) {
        return DefaultDataImpl.getInstance().getFilePath() + type + "/";
    }
}
