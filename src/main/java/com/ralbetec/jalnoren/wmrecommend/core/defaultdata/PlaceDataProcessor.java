/*
 * Builds the prepared default list for one place when end() is called, then persists it and
 * signals the place's logic. It finds or creates the place's DefaultDataLogic in the manager's map
 * and takes that place's beans from DefaultDataCache. It then removes beans whose app id is among
 * the offline ids and drops error, current-app and installed ones. Next it applies the place
 * blacklist and keeps up to remainingCount beans. The result replaces the prepared cache entry in
 * memory, and PreparedDataSaveTask writes it to disk before calling end() on a
 * PreparedDataCallback for the logic.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.BaseDefaultDataLogic;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.DefaultDataLogic;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.PreparedDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Package com.ralbetec.jalnoren.wmrecommend.core.defaultdata
 * @Description: 在线数据处理
 */
public class PlaceDataProcessor implements IProcessData {

    public final DefaultDataManager manager;

    public final PlaceConfig placeConfig;

    /**
     * Matched against each bean's getAppID() with contains, so elements must be equal under
     * equals() to those app id values to filter anything.
     */
    public final List offlineIds;

    public final IProcessData callback;

    public PlaceDataProcessor(DefaultDataManager manager, PlaceConfig placeConfig, List offlineIds, IProcessData callback) {
        this.manager = manager;
        this.placeConfig = placeConfig;
        this.offlineIds = offlineIds;
        this.callback = callback;
    }

    @Override
    public void end() {
        BaseDefaultDataLogic logic;
        // Without a config there is no place to look up, so the outer callback is ended right away
        // and nothing is cached.
        if (placeConfig == null) {
            WMRLog.i("WMR_在线数据_默认图系统", "getDefaultDataCommonBo 返回空，placeConfig == null");
            logic = null;
            if (callback != null) {
                callback.end();
            }
            return;
        } else if (manager.getPlaceLogicMap().get(placeConfig.getPlaceId()) == null) {
            DefaultDataLogic newLogic = new DefaultDataLogic();
            newLogic.placeId = placeConfig.getPlaceId();
            newLogic.pageCodeStr = placeConfig.getPageCodeStr();
            newLogic.placeConfig = placeConfig;
            manager.getPlaceLogicMap().put(placeConfig.getPlaceId(), newLogic);
            logic = newLogic;
        } else {
            logic = manager.getPlaceLogicMap().get(placeConfig.getPlaceId());
        }
        List offlineBoIds = offlineIds;
        // Stored on the logic before any branch, including the early onNoData and onNoPrepared
        // returns below.
        logic.callback = callback;

        DefaultDataCache defaultDataCache = DefaultDataCache.getInstance();
        int placeId = logic.placeId;
        List<RecommendsBean> recommendsList = null;
        if (!WMRCollectionUtil.isEmpty(defaultDataCache.placeRecommendsMap)) {
            // This is the list held in the cache map, not a copy, so the removals and setters
            // below change the cached data for later calls.
            recommendsList = defaultDataCache.placeRecommendsMap.get(placeId);
        }
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            WMRLog.i(logic.logTag(), "当前数据为空");
            logic.onNoData();
            return;
        }
        WMRLog.i(logic.logTag(), "canNotProcessList:" + logic.canNotProcessList);
        // The flag is set just below and never cleared in this method, so a second end() for the
        // same place goes to onNoData.
        if (logic.canNotProcessList) {
            logic.onNoData();
            return;
        }
        logic.canNotProcessList = true;
        logic.remainingCount = logic.placeConfig.getProcessNumber();
        if (!WMRCollectionUtil.isEmpty(offlineBoIds)) {
            WMRLog.i(logic.logTag(), "开始过滤存于在线数据中的数据");
            RecommendsBean bean;
            for (Iterator<RecommendsBean> iterator = recommendsList.iterator(); iterator.hasNext(); ) {
                bean = iterator.next();
                // Removal goes through the iterator, because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                if (offlineBoIds.contains(bean.getAppID())) {
                    WMRLog.i(logic.logTag(), "已存在于在线数据中，需过滤掉，AppId:" + bean.getAppID());
                    iterator.remove();
                } else {
                    // The ".overseas" suffix is added only to beans that survive this filter, and
                    // only when offline ids exist.
                    if (MarketJumpConfig.getInstance().isSilentUnavailable()) {
                        bean.setPackageNameKey(bean.getPackageNameKey() + ".overseas");
                    }
                }
            }
            WMRLog.i(logic.logTag(), "过滤结束");
            // The whole size of the offline id list is subtracted, not the number of beans
            // removed. Process number 5 with 2 ids leaves 3 even if no bean matched; 1 with 3 ids
            // gives -2, and then nothing is kept below.
            logic.remainingCount = logic.remainingCount - offlineBoIds.size();
        }
        WMRLog.i(logic.logTag(), "用于接下来处理的数据:" + WMRGsonUtil.getGson().toJson(recommendsList));
        WMRLog.i(logic.logTag(), "需处理的数据量是:" + logic.remainingCount);
        List<RecommendsBean> afterList = new ArrayList<>();
        for (RecommendsBean recommendsBean : recommendsList) {
            if (recommendsBean == null) {
                continue;
            }
            // Place, material id -1 and the asset image path for the configured image type are set
            // before validation. The local path is what getDefaultDataList later passes to the
            // BlackListUtil check.
            recommendsBean.setPlaces(logic.placeId);
            recommendsBean.setMaterialID(-1);
            recommendsBean.setLocalImagePath(DefaultDataImpl.getInstance().getAssetsPath() + "/" + recommendsBean.getDefaultDataLocalImagePath(logic.placeConfig.getImageType()));
            if (recommendsBean.isErrorData(true, logic.placeConfig.getImageTypeList())) {
                WMRLog.e(logic.logTag(), "error bean:" + WMRGsonUtil.getGson().toJson(recommendsBean));
                continue;
            }
            // Beans for the current app are dropped, and beans whose package is installed are left
            // out of afterList.
            if (recommendsBean.isCurApp()) {
                continue;
            }
            if (!InstalledAppChecker.getInstance().isInstalled(recommendsBean.getPackageNameKey())) {
                afterList.add(recommendsBean);
            }
        }
        WMRLog.i(logic.logTag(), "第一层过滤后:" + WMRGsonUtil.getGson().toJson(afterList));
        WMRLog.i(logic.logTag(), "第一层过滤后 size:" + afterList.size());

        // The returned list is the live cached one, so the clear() below also empties the cache
        // entry before saveBlackList stores and writes an empty copy.
        List<BlackListBean> blackList = defaultDataCache.getBlackList(logic.placeId);
        WMRLog.i(logic.logTag(), "处理黑名单逻辑");
        if (WMRCollectionUtil.isEmpty(blackList)) {
            WMRLog.i(logic.logTag(), "默认图黑名单为空，停止处理黑名单逻辑");
        } else {
            // When this BlackListUtil check holds for the remaining beans and the blacklist's
            // identifiers, the blacklist is reset.
            if (BlackListUtil.allIdentifiersIn(afterList, BlackListUtil.extractIdentifiers(blackList))) {
                WMRLog.i(logic.logTag(), "默认图黑名单清空");
                blackList.clear();
                defaultDataCache.saveBlackList(logic.placeId, blackList);
            }
        }
        if (WMRCollectionUtil.isEmpty(afterList)) {
            WMRLog.i(logic.logTag(), "无数据进行黑名单过滤");
        } else {
            // After a clear above this branch is not taken, so the blacklist removes no beans in
            // that case.
            if (!WMRCollectionUtil.isEmpty(blackList)) {
                WMRLog.i(logic.logTag(), "开始过滤在黑名单中数据");
                BlackListUtil.removeDepletedItems(blackList, afterList);
            } else {
                WMRLog.i(logic.logTag(), "无黑名单数据");
            }
        }
        // When every bean is filtered out, the method ends with onNoPrepared and leaves any
        // earlier prepared entry for this place untouched.
        if (WMRCollectionUtil.isEmpty(afterList)) {
            WMRLog.i(logic.logTag(), "无数据需进行准备");
            logic.onNoPrepared();
            return;
        }
        // Keeps at most remainingCount beans in order. If remainingCount is 0 or less, none is
        // kept.
        List<RecommendsBean> list = new ArrayList<>();
        for (RecommendsBean bean : afterList) {
            if (list.size() >= logic.remainingCount) {
                break;
            }
            list.add(bean);
        }
        WMRLog.i(logic.logTag(), "存入内存中的数据:" + WMRGsonUtil.getGson().toJson(list));

        int preparedPlaceId = logic.placeId;
        PreparedDataCallback preparedCallback = new PreparedDataCallback(logic);
        // 更新内存中的准备数据，并在工作线程写入本地
        synchronized (defaultDataCache) {
            // Holds the same monitor as saveBlackList. A copy is stored so the cached prepared
            // list stays separate from list, which is serialized below.
            List<RecommendsBean> preparedList = new ArrayList<>(list);
            boolean isFind = false;
            // Every entry with this place id is replaced, and a new entry is added only when none
            // exists.
            for (PreparedListCacheBean cacheBean : defaultDataCache.preparedListCaches) {
                if (cacheBean != null && preparedPlaceId == cacheBean.getType()) {
                    cacheBean.setPreparedList(preparedList);
                    isFind = true;
                }
            }
            if (!isFind) {
                PreparedListCacheBean cacheBean = new PreparedListCacheBean();
                cacheBean.setType(preparedPlaceId);
                cacheBean.setPreparedList(preparedList);
                defaultDataCache.preparedListCaches.add(cacheBean);
            }
            String json = WMRGsonUtil.getGson().toJson(list);
            // The write and the callback run later on a worker thread. Memory is already updated,
            // so getDefaultDataList can return the new list before the file exists.
            WMRThreadUtil.postWorkThread(new PreparedDataSaveTask(defaultDataCache, json, preparedPlaceId, preparedCallback));
        }
    }
}
