/*
 * Keeps three in-memory caches for the current run: ad strategy managers, placements and ad
 * parameters. Each is a ConcurrentHashMap keyed by the pair of placement id and placement group
 * id. One instance is shared through getInstance, and every put, get and remove builds a fresh
 * CacheKey from the two ids, so lookups match by value rather than by key object. Each method
 * taking a placement id treats a null or empty id as no entry: gets return null, and puts and
 * removes do nothing.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告内存管理
 *
 */
public class AdCacheManager2 {

    /**
     * The three maps are independent, so removing a strategy leaves the placement and parameters
     * for the same ids in place; callers clear each map separately.
     */
    private ConcurrentHashMap<CacheKey, BaseAdManager> strategies;//本次广告策略缓存
    private ConcurrentHashMap<CacheKey, AdPlacement> placements;//本次广告位缓存
    private ConcurrentHashMap<CacheKey, AdParam.Base> adParams;//本次广告参数缓存
    private static AdCacheManager2 instance;

    private AdCacheManager2() {
        strategies = new ConcurrentHashMap<CacheKey, BaseAdManager>();
        adParams = new ConcurrentHashMap<CacheKey, AdParam.Base>();
        placements = new ConcurrentHashMap<CacheKey, AdPlacement>();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static AdCacheManager2 getInstance() {
        if (instance == null) {
            instance = new AdCacheManager2();
        }
        return instance;
    }


    public BaseAdManager getStrategy(String placementId, String placementGroupId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        // A null group id is allowed, and CacheKey compares it with Objects.equals, so ("p1",
        // null) finds only the entry stored with a null group id, not one stored under ("p1",
        // "g1").
        CacheKey key = new CacheKey(placementId, placementGroupId);
        BaseAdManager baseAdManager = strategies.get(key);
        return baseAdManager;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller alter the cache for
     * every other user.
     */
    public ConcurrentHashMap<CacheKey, AdPlacement> getPlacements() {
        return placements;
    }

    public synchronized void putParam(String placementId, String placementGroupId, AdParam.Base param) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Null parameters are dropped here because ConcurrentHashMap rejects null values with a
        // NullPointerException.
        if (param == null) {
            return;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        adParams.put(key, param);
    }


    /**
     * A later put with the same two ids replaces the earlier placement. With no null check, a null
     * placement reaches ConcurrentHashMap.put, which throws NullPointerException.
     */
    public void putPlacement(String placementId, String placementGroupId, AdPlacement placement) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        placements.put(key, placement);
    }

    public void putStrategy(String placementId, String placementGroupId, BaseAdManager strategy) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        strategies.put(key, strategy);
    }

    /**
     * 获取 adParam
     *
     * @param placementId
     * @param placementGroupId
     */
    public synchronized AdParam.Base getParam(String placementId, String placementGroupId) {
        // Null means either an empty placement id or no parameters stored for that pair, and
        // callers cannot tell the two apart.
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (adParams != null) {
            CacheKey key = new CacheKey(placementId, placementGroupId);
            AdParam.Base base = adParams.get(key);
            if (base != null) {
                return base;
            }
        }
        return null;
    }

    public AdPlacement getPlacement(String placementId, String placementGroupId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        return placements.get(key);
    }


    /**
     * 移除BaseAdManager
     *
     * @param placementId
     * @param placementGroupId
     */
    public synchronized void removeStrategy(String placementId, String placementGroupId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        strategies.remove(key);
    }

    /**
     * 移除参数
     * @param placementId
     * @param placementGroupId
     */
    public synchronized void removeParam(String placementId, String placementGroupId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        adParams.remove(key);
    }

    /**
     * 移除广告位
     * @param placementId
     * @param placementGroupId
     */
    public synchronized void removePlacement(String placementId, String placementGroupId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        CacheKey key = new CacheKey(placementId, placementGroupId);
        placements.remove(key);
    }



    /**
     * Value key for the maps: equality and hash use both ids, either of which may be null. The
     * fields are package-visible and mutable, so changing them on a key already in a map would
     * break its lookup.
     */
    public static class CacheKey {
        String placementId;
        String placementGroupId;

        public CacheKey(String placementId, String placementGroupId) {
            this.placementId = placementId;
            this.placementGroupId = placementGroupId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass comparison, unlike instanceof, means a subclass instance never equals a
            // plain CacheKey.
            if (o == null || CacheKey.class != o.getClass()) return false;

            CacheKey that = (CacheKey) o;
            return Objects.equals(placementId, that.placementId) && Objects.equals(placementGroupId, that.placementGroupId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(placementId, placementGroupId);
        }

        @Override
        public String toString() {
            return "BaseAdManagerKey{" +
                    "placementId='" + placementId + '\'' +
                    ", scene='" + placementGroupId + '\'' +
                    '}';
        }
    }
}
