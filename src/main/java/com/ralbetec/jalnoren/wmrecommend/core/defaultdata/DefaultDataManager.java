/*
 * Turns the prepared beans cached for a place into RecommendsData wrappers for display, and owns
 * the place-id-to-logic map that PlaceDataProcessor fills. A place must already have a logic in
 * that map before getDefaultDataList is called, because the looked-up logic is used without a null
 * check for its log tag and place id.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.BaseDefaultDataLogic;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.DefaultDataLogic;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package com.ralbetec.jalnoren.wmrecommend.core.defaultdata
 * @Description: 默认图管理
 */
public class DefaultDataManager {

    public static DefaultDataManager instance = new DefaultDataManager();

    /**
     * Created lazily by getPlaceLogicMap; read it through that method rather than the field.
     */
    public Map<Integer, DefaultDataLogic> placeLogicMap;

    /**
     * 读取本地
     */
    public List<RecommendsData> getDefaultDataList(int placeId) {
        DefaultDataLogic defaultDataLogic = getPlaceLogicMap().get(placeId);
        BaseDefaultDataLogic logic = defaultDataLogic;
        WMRLog.i(logic.logTag(), "【获取数据】getDefaultDataList");
        DefaultDataCache defaultDataCache = DefaultDataCache.getInstance();
        int placeId2 = logic.placeId;
        List<RecommendsBean> localList = null;
        // Takes the first prepared entry whose type equals the logic's place id; that entry is
        // written by PlaceDataProcessor.end.
        if (!WMRCollectionUtil.isEmpty(defaultDataCache.preparedListCaches)) {
            for (PreparedListCacheBean cacheBean : defaultDataCache.preparedListCaches) {
                if (cacheBean != null && placeId2 == cacheBean.getType()) {
                    localList = cacheBean.getPreparedList();
                    break;
                }
            }
        }
        // A missing or empty prepared entry gives null.
        if (WMRCollectionUtil.isEmpty(localList)) {
            WMRLog.i(logic.logTag(), "本地无数据 + list");
            return null;
        }
        List<RecommendsData> list = new ArrayList<RecommendsData>();
        for (RecommendsBean bean : localList) {
            if (bean == null) {
                continue;
            }
            // A bean is kept only if it passes the BlackListUtil.containsDefaultKeyword check on
            // its place and local image path and its package is not installed. Skipped beans stay
            // in the prepared cache, since only the returned list is filtered.
            if (!BlackListUtil.containsDefaultKeyword(bean.getPlaces(), bean.getLocalImagePath())) {
                WMRLog.i(logic.logTag(), "文件不存在:" + bean.getLocalImagePath());
            } else if (InstalledAppChecker.getInstance().isInstalled(bean.getPackageNameKey())) {
                WMRLog.i(logic.logTag(), "已安装:" + bean.getPackageNameKey());
            } else {
                // Acts on the cached bean itself, since the wrapper holds the same object.
                bean.checkIsJumpMarketWithDefault();
                WMRLog.i(logic.logTag(), "返回数据:" + WMRGsonUtil.getGson().toJson(bean));
                RecommendsData wrapper = new RecommendsData();
                wrapper.setRecommendsBean(bean);
                // Each wrapper gets its own new callback instance.
                wrapper.setIRecommendsAppCallback(new RecommendsCallbackImpl());
                list.add(wrapper);
            }
        }
        // An all-filtered result is returned as null, not as an empty list.
        return WMRCollectionUtil.isNoEmpty(list) ? list : null;
    }

    public Map<Integer, DefaultDataLogic> getPlaceLogicMap() {
        if (placeLogicMap == null)
            placeLogicMap = new HashMap<>();
        return placeLogicMap;
    }
}
