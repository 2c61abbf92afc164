/*
 * Holds per-place data on one lazily created shared instance: place configurations and extended
 * data, each in a concurrent map keyed by place id. The lookups return null or false when a map is
 * null, empty or lacks the id, so callers get no exception before the maps are filled, and none of
 * the lookups writes to a map.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 说明：位置仓库
 */
public class PlaceRepository {
    /**
     * 单例
     */
    public static PlaceRepository instance;
    /**
     * 位置配置
     */
    public ConcurrentHashMap<Integer, PlaceConfig> placeConfigs;
    /**
     * 存放扩展数据
     */
    public ConcurrentHashMap<Integer, RecommendsExtendedData> extendedDataMap;

    public static PlaceRepository getInstance() {
        if (instance == null) {
            synchronized (PlaceRepository.class) {
                if (instance == null) {
                    instance = new PlaceRepository();
                }
            }
        }
        return instance;
    }



    /**
     * 说明：获取指定位置的扩展数据
     *
     * @param placeId 位置id
     * @return
     */
    public RecommendsExtendedData getExtendedData(int placeId) {
        // The null test comes first because calling get on a null map would throw; an id missing
        // from the map also yields null.
        if (extendedDataMap != null && !extendedDataMap.isEmpty()) {
            return extendedDataMap.get(placeId);
        }
        return null;
    }

    /**
     * 说明：获取单个位置配置
     */
    public PlaceConfig getPlaceConfig(int placeId) {
        if (!WMRCollectionUtil.isEmpty(placeConfigs)) {
            return placeConfigs.get(placeId) != null ? placeConfigs.get(placeId) : null;
        }
        return null;
    }

    /**
     * 说明：获取指定位置utm数据
     */
    public Map<String, String> getUtmData2(int placeId) {
        if (!WMRCollectionUtil.isEmpty(placeConfigs)) {
            // An empty utm map is turned into null, so callers test only for null.
            if (placeConfigs.containsKey(placeId) && placeConfigs.get(placeId) != null) {
                Map<String, String> utm = placeConfigs.get(placeId).getUtmData();
                if (WMRCollectionUtil.isEmpty(utm))
                    return null;
                return utm;
            }
            return null;
        }
        return null;
    }

    /**
     * 说明：是否为多图
     *
     * @param placeId 位置id
     * @return
     */
    public boolean hasMultipleImages(int placeId) {
        if (!WMRCollectionUtil.isEmpty(placeConfigs)) {
            // True only for a config whose image type list holds two or more entries; one entry,
            // an empty list or a missing config give false.
            return placeConfigs.get(placeId) != null &&
                    !WMRCollectionUtil.isEmpty(placeConfigs.get(placeId).getImageTypeList()) &&
                    placeConfigs.get(placeId).getImageTypeList().size() >= 2;
        }
        return false;
    }
}
