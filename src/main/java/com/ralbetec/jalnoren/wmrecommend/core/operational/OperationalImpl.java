/*
 * Singleton that runs the recommendation data flow. init derives per-channel cache file names and
 * sets up PreparedDataCache. request and prepareCacheData push their work onto a worker thread.
 * getDataList serves filtered, ready items from the in-memory cache, and updateBlackList merges
 * blacklist entries per place. init must run first: request ends the callback at once without a
 * config, and the file names stay null until init assigns them.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.abtest.ABTestManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppChecker;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IOperational;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.base.FilePathConfig;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.DefaultOperationalLogic;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.OperationalLogicBase;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.OperationalRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 运营
 */
public class OperationalImpl implements IOperational {

    /**
     * The file-name and path fields are static and are set by init, so every caller of this class
     * shares them.
     */
    public static OperationalImpl INSTANCE = new OperationalImpl();
    public static String requestDataFileName;
    public static String blackListDataFileName;
    public static String preparedDataFileName;
    public static String filePath;
    public WMRConfig mConfig;

    public static OperationalImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(WMRConfig config) {
        try {
            mConfig = config;
            // Each name is prefixed with the channel; for example, channel "abc" gives
            // "abc_request.json", "abc_blacklist.json" and "abc_prepared.json".
            requestDataFileName = mConfig.getChannel() + "_request.json";
            WMRLog.i("WMR_在线数据", "dataFileName:" + requestDataFileName);
            blackListDataFileName = mConfig.getChannel() + "_blacklist.json";
            WMRLog.i("WMR_在线数据", "blackListDataFileName:" + blackListDataFileName);
            preparedDataFileName = mConfig.getChannel() + "_prepared.json";
            WMRLog.i("WMR_在线数据", "preparedDataFileName:" + preparedDataFileName);
            filePath = FilePathConfig.filePath;
            WMRLog.i("WMR_在线数据", "filePath:" + filePath);
            PreparedDataCache cache = PreparedDataCache.getInstance();
            // The cache is set up only once, so a later init keeps its lists and path even if the
            // channel has changed.
            if (!cache.initialized) {
                cache.initialized = true;
                // Reads the filePath assigned just above through the instance getter, so the cache
                // uses the same folder.
                cache.filePath = getInstance().getFilePath();
                cache.blackListCacheList = new ArrayList<>();
                cache.preparedCacheList = new ArrayList<>();
            }
            WMRLog.i("WMR_在线数据", "初始化完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRequestDataFileName() {
        return requestDataFileName;
    }

    public String getBlackListDataFileName() {
        return blackListDataFileName;
    }

    public String getPreparedDataFileName() {
        return preparedDataFileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }

    @Override
    public void request(final List<PlaceConfig> requestList, IProcessData callback) {
        WMRLog.i("WMR_在线数据", "request");
        // Both guards still call end() when a callback is given, so the caller hears back even
        // though nothing is requested.
        if (mConfig == null) {
            WMRLog.error("WMR_在线数据", "request", "mConfig == null");
            if (callback != null) {
                callback.end();
            }
            return;
        }
        if (WMRCollectionUtil.isEmpty(requestList)) {
            WMRLog.error("WMR_在线数据", "request", "requestList == null");
            if (callback != null) {
                callback.end();
            }
            return;
        }
        // Both the loading and the network call run off the calling thread; RequestPlacesTask
        // later drives the callback's end().
        WMRThreadUtil.postWorkThread(new RequestPlacesTask(PlaceProcessorRegistry.INSTANCE,requestList, callback));
    }

    @Override
    public void prepareCacheData(final List<PlaceConfig> preLoadList, final IProcessData callback) {
        // The whole load runs on a worker thread while holding the cache lock, so a concurrent
        // getDataList waits until it finishes.
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                PreparedDataCache cache = PreparedDataCache.getInstance();
                synchronized (cache) {
                    // 将本地缓存的预加载数据读入内存，已存在的位置跳过
                    placeLoop:
                    for (PlaceConfig config : preLoadList) {
                        int placeId = config.getPlaceId();
                        WMRLog.i("WMR_在线数据", "addPreparedDataIntoList:" + placeId);
                        // A place already present in the prepared list is skipped by the labelled
                        // continue, so a duplicate place or a second call loads it only once.
                        for (PreparedListCacheBean cacheBean : cache.preparedCacheList) {
                            if (cacheBean.getType() == placeId) {
                                WMRLog.i("WMR_在线数据", "addPreparedDataIntoList 已存在");
                                continue placeLoop;
                            }
                        }
                        // Each place has its own folder in the cache, holding the channel's
                        // prepared file.
                        String path = cache.getPlacePath(placeId);
                        String json = WMRFileUtil.getData(path, OperationalImpl.getInstance().getPreparedDataFileName());
                        if (TextUtils.isEmpty(json)) {
                            WMRLog.i("WMR_在线数据", "addPreparedDataIntoList 本地无数据:" + placeId);
                            continue;
                        }
                        try {
                            // PreparedListTypeToken supplies the generic list type that Gson needs
                            // to build a List of RecommendsBean.
                            List<RecommendsBean> preparedList = WMRGsonUtil.getGson().fromJson(json, new PreparedListTypeToken(cache).getType());
                            PreparedListCacheBean cacheBean = new PreparedListCacheBean();
                            cacheBean.setType(placeId);
                            cacheBean.setPreparedList(preparedList);
                            cache.preparedCacheList.add(cacheBean);
                            WMRLog.i("WMR_在线数据", "addPreparedDataIntoList end:" + placeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A file that fails to parse is deleted, so it is not parsed again;
                            // the place is simply left out of the cache.
                            WMRFileUtil.removeFile(path + OperationalImpl.getInstance().getPreparedDataFileName());
                            WMRLog.i("WMR_在线数据", "addPreparedDataIntoList error:" + placeId);
                        }
                    }
                    // After the disk pass, the cache's own loader runs for the same places, still
                    // under the lock, and reports end() through the wrapper.
                    cache.addPreparedDataIntoList(preLoadList, new ProcessDataWrapper(cache,callback));
                }
            }
        });
    }

    @Override
    public List<RecommendsData> getDataList(PlaceConfig placeConfig) {
        // The registry maps the place config to its logic, which supplies the placeId, multiImage,
        // maxCount and log tag used below.
        OperationalLogicBase logic = PlaceProcessorRegistry.INSTANCE.getLogic(placeConfig);
        WMRLog.i(logic.getLogTag(),"【获取数据】");
        PreparedDataCache cache = PreparedDataCache.getInstance();
        List<RecommendsBean> dataList = null;
        // Only the lookup is locked; the list it finds is read afterwards outside the lock, and
        // the first entry whose type equals the place id wins.
        synchronized (cache) {
            if (!WMRCollectionUtil.isEmpty(cache.preparedCacheList)) {
                for (PreparedListCacheBean cacheBean : cache.preparedCacheList) {
                    if (cacheBean == null || logic.placeId != cacheBean.getType()) {
                        continue;
                    }
                    dataList = cacheBean.getPreparedList();
                    break;
                }
            }
        }
        if (!WMRCollectionUtil.isEmpty(dataList)) {
            List<RecommendsData> resultList = new ArrayList<>();
            for (RecommendsBean data : dataList) {
                if (data == null) {
                    continue;
                }
                // Items whose images are not all on disk are skipped: for multi-image places every
                // file in the image map is checked, otherwise the single path.
                if (logic.multiImage) {
                    if (!WMRFileUtil.checkFileList(new ArrayList<>(data.getLocalImagePathMap().values()))) {
                        WMRLog.i(logic.getLogTag(), "多图位置文件不存在:" + WMRGsonUtil.toJson(data));
                        continue;
                    }
                } else {
                    if (!WMRFileUtil.checkFile(data.getLocalImagePath())) {
                        WMRLog.i(logic.getLogTag(), "文件不存在:" + data.getLocalImagePath());
                        continue;
                    }
                }
                // An installed app is dropped unless the item is a forced push; for example, an
                // installed package with isPushApp false is skipped.
                if (!data.isPushApp() && InstalledAppChecker.getInstance().isInstalled(data.getPackageNameKey())) {
                    WMRLog.i(logic.getLogTag(), "不是强推且已安装:" + data.getPackageNameKey());
                    continue;
                }
                // These checks run on the shared cached bean itself, before it is wrapped for the
                // caller.
                data.checkIsJumpMarket();
                data.checkPlayAudio();
                WMRLog.i(logic.getLogTag(), "返回数据:" + WMRGsonUtil.getGson().toJson(data));
                RecommendsData recommendsData = new RecommendsData();
                recommendsData.setRecommendsBean(data);
                recommendsData.setIRecommendsAppCallback(new RecommendsCallbackImpl());
                resultList.add(recommendsData);
                // Stops once maxCount items have passed; with maxCount 2 and five valid items,
                // only the first two in list order are returned.
                if (resultList.size() >= logic.maxCount) {
                    break;
                }
            }
            if (WMRCollectionUtil.isNoEmpty(resultList)) {
                return resultList;
            } else {
                // Cached items exist but none passed the filters, so OperationalRunnable is queued
                // with this logic before null is returned.
                WMRThreadUtil.postWorkThread(new OperationalRunnable(logic));
            }
        } else {
            WMRLog.i(logic.getLogTag(), "本地无数据 + list");
        }
        // Null, not an empty list, means there is no data for this place.
        return null;
    }

    @Override
    public void updateBlackList(List<RecommendsBean> data) {
        // Groups the incoming entries by their places value; for example, beans for places 5, 5
        // and 9 give 5 with two beans and 9 with one.
        Map<Integer, List<RecommendsBean>> blackListMap = new HashMap<>();
        for (RecommendsBean recommendsBean : data) {
            List<RecommendsBean> blackList;
            if (!blackListMap.containsKey(recommendsBean.getPlaces())) {
                blackList = new ArrayList<>();
            } else {
                blackList = blackListMap.get(recommendsBean.getPlaces());
                if (blackList == null) {
                    blackList = new ArrayList<>();
                }
            }
            blackList.add(recommendsBean);
            blackListMap.put(recommendsBean.getPlaces(), blackList);
        }
        // An empty input leaves the map empty, and nothing further is done.
        if (WMRCollectionUtil.isEmpty(blackListMap)) {
            return;
        }
        Iterator<Map.Entry<Integer, List<RecommendsBean>>> iterator = blackListMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<RecommendsBean>> next = iterator.next();
            int placeId = next.getKey();
            List<RecommendsBean> blackList = next.getValue();
            // Only places with a registered logic are handled; any other place is logged and
            // skipped without a refresh.
            DefaultOperationalLogic logic = PlaceProcessorRegistry.INSTANCE.getLogics().get(placeId);
            if (logic == null) {
                WMRLog.i("WMR_在线数据_自媒体系统", "updateBlackList停止处理，位置信息:" + placeId);
                continue;
            }
            // For a place in the AB test contrast group, entries are appended to ABTestManager's
            // list instead of the cached blacklist, with no merging.
            if (ABTestManager.getInstance().isContrast(placeId)) {
                ABTestManager abTestManager = ABTestManager.getInstance();
                if (!WMRCollectionUtil.isEmpty(blackList)) {
                    if (abTestManager.blackList == null) {
                        abTestManager.blackList = new ArrayList<>();
                    }
                    abTestManager.blackList.addAll(blackList);
                    WMRLog.i("WMR_AB测", "updateBlackList:" + WMRGsonUtil.toJson(abTestManager.blackList));
                }
            } else {
                WMRLog.i(logic.getLogTag(),"【更新本地黑名单数据】");
                if (!WMRCollectionUtil.isEmpty(blackList)) {
                    List<BlackListBean> dataList = PreparedDataCache.getInstance().getBlackList(logic.placeId);
                    // With no stored blacklist, the entries are converted and stored as a new
                    // list; otherwise BlackListUtil merges them into the stored list, which is
                    // then saved back.
                    if (WMRCollectionUtil.isEmpty(dataList)) {
                        WMRLog.i(logic.getLogTag(),"创建新的黑名单");
                        List<BlackListBean> newBlackList = BlackListUtil.toBlackListBeans(blackList);
                        String json = WMRGsonUtil.getGson().toJson(newBlackList);
                        WMRLog.i(logic.getLogTag(),"更新黑名单数据:" + json);
                        PreparedDataCache.getInstance().setBlackList(logic.placeId,newBlackList);
                    } else {
                        BlackListUtil.reduceOrAddBlackList(blackList, dataList);
                        String json = WMRGsonUtil.getGson().toJson(dataList);
                        WMRLog.i(logic.getLogTag(),"更新黑名单数据:" + json);
                        PreparedDataCache.getInstance().setBlackList(logic.placeId,dataList);
                    }
                }
            }
            // Every handled place is refreshed after its blacklist change, whichever branch ran.
            PlaceProcessorRegistry.INSTANCE.refresh(placeId);
        }
    }


}
