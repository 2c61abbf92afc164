/*
 * Keeps loaded ad results in memory per placement and scene, and picks which one to show. putCache
 * stores one AdCacheBean per ad unit in unitCacheMap. getCacheFromPlacement gathers the available
 * beans of the placement's configured units, and selectBestCache narrows them by priority, price,
 * the MANGGUO provider, bidding type and finally a weighted random draw. When a placement has
 * nothing usable and its AdCacheManager2 config allows it, getCacheWithFallback and getCache
 * search other placements. putCacheBean and removeNativeCache maintain two side maps, and putCache
 * plus the methods that select from or remove from unitCacheMap synchronize on the singleton.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <b>Package:</b> com.ralbetec.jalnoren.ad.strategy.manager
 * <br> <b>ClassName:</b> AdCacheManager
 * <br> <b>Description:</b> 广告缓存管理
 */
public class AdCacheManager {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same three maps.
     */
    private static AdCacheManager instance;
    //以 placementId/scene 和 unitId 为键存放缓存bean
    private volatile ConcurrentHashMap<AdCacheManager2.CacheKey, ConcurrentHashMap<UnitKey, AdCacheBean>> unitCacheMap = new ConcurrentHashMap<>();
    //以 AdNativeBean 为键缓存
    private ConcurrentHashMap<AdCacheManager2.CacheKey, ConcurrentHashMap<AdNativeBean, AdCacheBean>> nativeCacheMap = new ConcurrentHashMap<>();

    //以 placementId/scene 和 unitId 为键缓存，AdNativeBean 为空时使用
    private ConcurrentHashMap<AdCacheManager2.CacheKey, ConcurrentHashMap<UnitKey, AdCacheBean>> unitIdCacheMap = new ConcurrentHashMap<>();


    /**
     * Private so that the only way to obtain a manager is getInstance.
     */
    private AdCacheManager() {
    }

    /**
     * Value key for a cached unit: the same unitId with two different hybridType values gives two
     * separate cache entries. Its fields are public and mutable, so a key must not be changed
     * after it is put in a map, or its hash bucket no longer matches.
     */
    public static class UnitKey {
        public String unitId;
        public int hybridType;

        public UnitKey(String unitId, int hybridType) {
            this.unitId = unitId;
            this.hybridType = hybridType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Compares exact classes rather than using instanceof, so a subclass instance never
            // equals a UnitKey.
            if (o == null || UnitKey.class != o.getClass()) return false;

            UnitKey unitKey = (UnitKey) o;
            // Objects.equals lets two keys with a null unitId match each other.
            return hybridType == unitKey.hybridType && Objects.equals(unitId, unitKey.unitId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(unitId, hybridType);
        }
    }

    /**
     * 单例方法
     *
     * @return
     */
    public synchronized static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * 根据广告位ID、广告单元 缓存广告
     *
     * @param placementId
     * @param scene
     * @param baseHelper
     * @param adParam
     * @param cacheTime
     * @param adObjectList
     */
    public void putCache(String placementId, String scene, BaseHelper baseHelper, AdParam.Base adParam, long cacheTime,
                         List<AdNativeBean> adObjectList) {
        synchronized (this) {
            // The inner map is per placement/scene pair, and the entry inside it is chosen by the
            // unit the helper was loaded for, not by anything in adObjectList.
            ConcurrentHashMap<UnitKey, AdCacheBean> _adCacheInfoMap = unitCacheMap.get(new AdCacheManager2.CacheKey(placementId, scene));
            // baseHelper and its AdUnit must be non-null, since the unit's id and hybridType form
            // the key at the put below.
            AdPlacement.AdUnit adUnit = baseHelper.getAdUnit();
            // Creating and registering the inner map inside the lock means two concurrent putCache
            // calls for one placement cannot each install their own map and lose an entry.
            if (_adCacheInfoMap == null) {
                _adCacheInfoMap = new ConcurrentHashMap<>();
                unitCacheMap.put(new AdCacheManager2.CacheKey(placementId, scene), _adCacheInfoMap);
            }
            // A fresh bean is built on every call, so a second put for the same unit replaces the
            // earlier bean and its list instead of merging the lists. The update time is stamped
            // with the current clock here.
            AdCacheBean adCacheBean = new AdCacheBean();
            adCacheBean.setAdParam(adParam);
            adCacheBean.setHelper(baseHelper);
            adCacheBean.setUpdateTime(System.currentTimeMillis());
            adCacheBean.setCacheTime(cacheTime);
            adCacheBean.setAdObjectList(adObjectList);
            _adCacheInfoMap.put(new UnitKey(adUnit.unitId, adUnit.getHybridType()), adCacheBean);
        }
    }

    /**
     * Routes by adNativeBean: when it is null, the bean is filed under the unitId/hybridType key
     * in unitIdCacheMap; otherwise it is filed under the native bean itself in nativeCacheMap.
     * Neither branch touches unitCacheMap, so these entries are never returned by the selection
     * methods.
     */
    public void putCacheBean(String placementId, String scene, String unitId, int hybridType, AdNativeBean adNativeBean, AdCacheBean adCacheBean) {
        AdCacheManager2.CacheKey _cacheKey = new AdCacheManager2.CacheKey(placementId, scene);
        if (adNativeBean == null) {
            // containsKey followed by putIfAbsent: if another thread inserts first, putIfAbsent
            // keeps that map, and the get on the next lines uses whichever map ended up
            // registered.
            if (!unitIdCacheMap.containsKey(_cacheKey)) {
                ConcurrentHashMap<UnitKey, AdCacheBean> adCacheBeanMap = new ConcurrentHashMap<>();
                unitIdCacheMap.putIfAbsent(_cacheKey, adCacheBeanMap);
            }
            UnitKey unitKey = new UnitKey(unitId, hybridType);
            unitIdCacheMap.get(_cacheKey).put(unitKey, adCacheBean);
        } else {
            if (!nativeCacheMap.containsKey(_cacheKey)) {
                ConcurrentHashMap<AdNativeBean, AdCacheBean> adCacheBeanMap = new ConcurrentHashMap<>();
                nativeCacheMap.putIfAbsent(_cacheKey, adCacheBeanMap);
            }
            nativeCacheMap.get(_cacheKey).put(adNativeBean, adCacheBean);
        }
    }

    /**
     * Mirrors putCacheBean's routing and returns the removed bean, or null when nothing was
     * stored. A null adNativeBean combined with a null unitId returns null without touching any
     * map.
     */
    public AdCacheBean removeNativeCache(String placementId, String scene, String unitId, int hybridType, AdNativeBean adNativeBean) {
        AdCacheManager2.CacheKey _cacheKey = new AdCacheManager2.CacheKey(placementId, scene);
        if (adNativeBean == null) {
            if (unitIdCacheMap.containsKey(_cacheKey) && unitId != null) {
                UnitKey unitKey = new UnitKey(unitId, hybridType);
                return unitIdCacheMap.get(_cacheKey).remove(unitKey);
            }
            return null;
        }
        if (!nativeCacheMap.containsKey(_cacheKey)) {
            return null;
        }
        if (adNativeBean == null) {
            return null;
        }
        return nativeCacheMap.get(_cacheKey).remove(adNativeBean);
    }

    /**
     * 更新优先级
     *
     * @param placementId
     * @param scene
     * @param setOrUnSet
     */
    public void updatePriority(String placementId, String scene, boolean setOrUnSet) {
        synchronized (this) {
            ConcurrentHashMap<UnitKey, AdCacheBean> adCacheInfoMap = getCacheMap(placementId, scene);
            if (adCacheInfoMap == null || adCacheInfoMap.isEmpty()) {
                return;
            }
            Collection<AdCacheBean> adCacheBeans = adCacheInfoMap.values();
            for (AdCacheBean adCacheBean : adCacheBeans) {
                // Null beans, helpers or units are skipped so that one incomplete entry does not
                // stop the others from being updated.
                if (adCacheBean == null) {
                    continue;
                }
                if (adCacheBean.getHelper() == null) {
                    continue;
                }
                if (adCacheBean.getHelper().getAdUnit() == null) {
                    continue;
                }
                AdPlacement.AdUnit adUnit = adCacheBean.getHelper().getAdUnit();
                if (adUnit != null && AdProviderType.MANGGUO.equals(adUnit.getAdProviderType())) {
                    LogUtil.iP(placementId, () -> modifyPriorityMessage(setOrUnSet, adUnit));

                    // Example: with setOrUnSet true, a MANGGUO unit at priority 10 outranks a
                    // priority-0 unit in sortAndSplitUnits even when that unit has a higher price.
                    adUnit.setPriority(setOrUnSet ? 10 : 0);
                }
            }
        }
    }

    /**
     * 获取缓存bean，先在当前placementId缓存中查找，未找到则使用其他placementId的缓存
     *
     * @param placementId
     * @param scene
     * @return
     */
    public AdCacheBean getCacheWithFallback(String placementId, String scene) {
        // Looks in the placement itself first. The search of other placements runs only when that
        // yields nothing, the placement config exists and it has not disabled cross-placement
        // cache; a missing config therefore means no fallback at all.
        synchronized (this) {
            AdCacheBean adCacheBean = getCacheFromPlacementAllowBidding(placementId, scene);
            AdPlacement adPlacement = AdCacheManager2.getInstance().getPlacement(placementId, scene);
            if (adPlacement != null && !adPlacement.isDisableCacheInOtherPlacement() && adCacheBean == null) {
                LogUtil.eP(placementId, () -> otherPlacementMessage());
                adCacheBean = getCacheFromOtherPlacement(placementId, scene);
            }
            return adCacheBean;
        }
    }

    /**
     * 从其他placementId的缓存中获取缓存bean
     *
     * @param placementId
     * @param scene
     * @return
     */
    private AdCacheBean getCacheFromOtherPlacement(String placementId, String scene) {
        synchronized (this) {
            // Iterates the configured placements from AdCacheManager2 rather than the cache keys,
            // and reuses the caller's scene for each of them. The first placement that yields a
            // bean wins, in the map's iteration order, which no caller controls.
            ConcurrentHashMap<AdCacheManager2.CacheKey, AdPlacement> placementMap = AdCacheManager2.getInstance().getPlacements();
            if (placementMap == null) {
                return null;
            }
            for (AdCacheManager2.CacheKey cacheKey : placementMap.keySet()) {
                String otherPlacementId = cacheKey.placementId;
                // Every key with the caller's placementId is skipped, including keys that differ
                // only in scene.
                if (otherPlacementId != null && !otherPlacementId.equals(placementId)) {
                    AdCacheBean adCacheBean = getCacheFromPlacementAllowBidding(otherPlacementId, scene);
                    if (adCacheBean != null) {
                        LogUtil.iP(placementId, "Cache", () -> otherPlacementBeanMessage(adCacheBean));
                        return adCacheBean;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 获取缓存bean
     *
     * @param placementId
     * @param adUnit
     * @param scene
     * @return
     */
    public AdCacheBean getCache(String placementId, AdPlacement.AdUnit adUnit, String scene) {
        // Unlike getCacheWithFallback, this asks only for the given unit's entry. The fallback
        // searches other placements for that same unit, under the same config rules.
        AdCacheBean adCacheBean = getCacheByUnit(placementId, scene, adUnit);
        AdPlacement adPlacement = AdCacheManager2.getInstance().getPlacement(placementId, scene);
        if (adPlacement != null && !adPlacement.isDisableCacheInOtherPlacement() && adCacheBean == null) {
            adCacheBean = getCacheFromOtherPlacements(placementId, adUnit);
        }
        return adCacheBean;
    }

    /**
     * 根据placementId没有缓存，则使用其他placementId的缓存
     *
     * @param placementId
     * @param adUnit
     * @return
     */
    private AdCacheBean getCacheFromOtherPlacements(String placementId, AdPlacement.AdUnit adUnit) {
        synchronized (this) {
            AdCacheBean adCacheBean = null;
            // Walks the keys that actually hold cache entries, and takes each key's
            // placementGroupId as the scene. getCacheFromOtherPlacement instead walks configured
            // placements and keeps the caller's scene.
            Set<AdCacheManager2.CacheKey> cacheKeys = unitCacheMap.keySet();
            Iterator<AdCacheManager2.CacheKey> iterator = cacheKeys.iterator();
            while (iterator.hasNext()) {
                AdCacheManager2.CacheKey cacheKey = iterator.next();
                String otherPlacementId = cacheKey.placementId;
                String scene = cacheKey.placementGroupId;
                if (otherPlacementId != null && !otherPlacementId.equals(placementId)) {
                    adCacheBean = getCacheByUnit(otherPlacementId, scene, adUnit);
                    if (adCacheBean != null) {
                        AdCacheBean finalAdCacheBean = adCacheBean;
                        LogUtil.iP(placementId, "Cache", () -> otherPlacementUnitMessage(finalAdCacheBean));
                        return adCacheBean;
                    }
                }
            }
            return adCacheBean;
        }
    }

    /**
     * 直接根据adUnit获取缓存
     *
     * @param placementId
     * @param adUnit
     * @return
     */
    private AdCacheBean getCacheByUnit(String placementId, String scene, AdPlacement.AdUnit adUnit) {
        synchronized (this) {
            // A null unit or unitId cannot form a key, so the lookup returns null.
            if (adUnit == null || adUnit.unitId == null) {
                return null;
            }
            ConcurrentHashMap<UnitKey, AdCacheBean> _adCacheInfoMap = unitCacheMap.get(new AdCacheManager2.CacheKey(placementId, scene));
            if (_adCacheInfoMap != null) {
                AdCacheBean adCacheBean = _adCacheInfoMap.get(new UnitKey(adUnit.unitId, adUnit.getHybridType()));
                if (adCacheBean != null) {
                    // Availability is checked against the placementId passed in, which is the
                    // other placement's id when called from the fallback. An unavailable entry
                    // yields null but stays in the map.
                    if (adCacheBean.isAvailable(placementId)) {
                        return adCacheBean;
                    }
                    adCacheBean = null;
                }
                return adCacheBean;
            } else {
                return null;
            }
        }
    }

    /**
     * 根据placementId来获取缓存 允许bidding
     *
     * @param placementId
     * @return
     */
    private AdCacheBean getCacheFromPlacementAllowBidding(String placementId, String scene) {
        // Bidding units stay eligible here; only callers of getCacheFromPlacement can pass true.
        return getCacheFromPlacement(placementId, false, scene);
    }

    /**
     * 根据placementId来获取缓存 可以设置是否可以使用bidding
     *
     * @param placementId
     * @param disableBidding
     * @return
     */
    public AdCacheBean getCacheFromPlacement(String placementId, boolean disableBidding, String scene) {
        synchronized (this) {
            // Each guard below logs and returns null: an empty id, no placement config, and no
            // cache stored for this placement/scene.
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> placementIdEmptyMessage());
                return null;
            }
            AdPlacement adPlacement = AdCacheManager2.getInstance().getPlacement(placementId, scene);
            if (adPlacement == null) {
                LogUtil.eP(placementId, () -> adPlacementNullMessage());
                return null;
            }

            ConcurrentHashMap<UnitKey, AdCacheBean> adCacheInfoMap = unitCacheMap.get(new AdCacheManager2.CacheKey(placementId, scene));
            if (adCacheInfoMap == null) {
                LogUtil.eP(placementId, () -> cacheMapNullMessage());
                return null;
            }
            // Candidates come from the placement's current unit list, so cached entries for units
            // that are no longer configured are ignored. The list is copied into a new ArrayList
            // before iterating.
            List<AdPlacement.AdUnit> availableAdUnitList = new ArrayList<>();
            if (adPlacement.getAdUnitList() != null) {
                availableAdUnitList.addAll(adPlacement.getAdUnitList());
            }

            List<AdCacheBean> availableAdCache = new ArrayList<>();
            Map<AdPlacement.AdUnit, AdCacheBean> adCacheAvailableMap = new HashMap<>();
            if (!availableAdUnitList.isEmpty()) {
                for (int i = 0; i < availableAdUnitList.size(); i++) {
                    AdPlacement.AdUnit mAdUnit = availableAdUnitList.get(i);
                    if (mAdUnit == null) {
                        continue;
                    }
                    // biddingType 2 为 bidding
                    if (disableBidding && mAdUnit.getBiddingType() == 2) {
                        // With disableBidding true, units of biddingType 2 are left out even if
                        // their cache is available.
                        continue;
                    }

                    // Each unit is looked up by its own unitId and hybridType, the same key
                    // putCache builds from the helper's unit.
                    AdCacheBean adCacheBean = adCacheInfoMap.containsKey(new UnitKey(mAdUnit.unitId, mAdUnit.getHybridType())) ? adCacheInfoMap.get(new UnitKey(mAdUnit.unitId, mAdUnit.getHybridType())) : null;
                    if (adCacheBean == null) {
                        continue;
                    }
                    if (adCacheBean.isAvailable(placementId)) {
                        // Only available beans enter the map and the list; an entry that is
                        // present but unavailable is only logged.
                        adCacheAvailableMap.put(mAdUnit, adCacheBean);
                        availableAdCache.add(adCacheBean);
                    } else {
                        LogUtil.iP(placementId, "Cache", () -> cacheNotLoadedMessage());
                    }
                }
            }

            return selectBestCache(placementId, availableAdCache, adCacheAvailableMap);
        }
    }

    /**
     * 选择最优的缓存
     *
     * @param placementId
     * @param availableAdCache
     * @param adCacheAvailableMap
     * @return
     */
    private AdCacheBean selectBestCache(String placementId, List<AdCacheBean> availableAdCache, Map<AdPlacement.AdUnit, AdCacheBean> adCacheAvailableMap) {
        // Zero candidates give null, and one candidate is returned as is without its price being
        // changed. With several, sortAndSplitUnits produces the top group and the full ranked
        // list. A top group of one wins outright; otherwise the first bidding bean of the group
        // wins, and failing that a weighted random pick within the group.
        if (availableAdCache.isEmpty()) {
            LogUtil.iP(placementId, "Cache", () -> emptyCacheMessage());
            return null;
        } else if (availableAdCache.size() == 1) {
            if (availableAdCache.get(0) != null) {
                if (availableAdCache.get(0).getHelper() != null) {
                    if (availableAdCache.get(0).getHelper().getAdUnit() != null) {
                        LogUtil.iP(placementId, "Cache", () -> singleCacheMessage(availableAdCache));
                    }
                }
            }
            return availableAdCache.get(0);
        } else {
            List<AdPlacement.AdUnit> adUnitAvailableList = new ArrayList<>();
            List<AdCacheBean> adCacheAvailableList = new ArrayList<>();
            List<AdCacheBean> adCacheAvailableList1 = new ArrayList<>();
            // adCacheAvailableList receives the top-ranked group and adCacheAvailableList1
            // receives every candidate bean in ranked order; both are output parameters.
            sortAndSplitUnits(adCacheAvailableMap, adUnitAvailableList, adCacheAvailableList, adCacheAvailableList1);

            Set<AdPlacement.AdUnit> adUnitSet = adCacheAvailableMap.keySet();
            Iterator<AdPlacement.AdUnit> iterator = adUnitSet.iterator();
            while (iterator.hasNext()) {
                AdPlacement.AdUnit adUnit = iterator.next();
                if (adUnit != null) {
                    LogUtil.iP(placementId, "Cache", () -> availableUnitMessage(adUnit));
                }
            }
            Iterator<AdCacheBean> iterator1 = adCacheAvailableList.iterator();
            while (iterator1.hasNext()) {
                AdCacheBean bean = iterator1.next();
                if (bean != null) {
                    if (bean.getHelper() != null) {
                        if (bean.getHelper().getAdUnit() != null) {
                            LogUtil.iP(placementId, "Cache", () -> highPriceBeanMessage(bean));
                        }
                    }
                }
            }

            if (adCacheAvailableList.size() == 1) {
                if (adCacheAvailableList.get(0) != null) {
                    if (adCacheAvailableList.get(0).getAdParam() != null && adCacheAvailableList.get(0).getHelper() != null
                            && adCacheAvailableList.get(0).getHelper().getAdUnit() != null) {
                        LogUtil.iP(placementId, "Cache", () -> highPriceListMessage(adCacheAvailableList));
                    }
                }

                AdCacheBean adCacheBean = adCacheAvailableList.get(0);
                // The lone winner is given the price of the runner-up in the full ranking.
                // Example: A(priority 0, price 5.0), B(0, 3.0), C(0, 1.0) give top group [A] and
                // ranking [A, B, C], so A's price becomes 3.0; with no runner-up the price stays
                // unchanged.
                if (adCacheBean != null && adCacheAvailableList1.size() > 1) {
                    adCacheBean.setPrice(adCacheAvailableList1.get(1) != null && adCacheAvailableList1.get(1).getHelper() != null
                            && adCacheAvailableList1.get(1).getHelper().getAdUnit() != null ? adCacheAvailableList1.get(1).getHelper().getAdUnit().getPrice() : 0.0f);
                }
                return adCacheBean;
            }

            AdCacheBean biddingAdCacheBean = null;
            for (AdCacheBean adCacheBean : adCacheAvailableList) {
                // A bean whose helper or unit is null throws inside the try, the exception is
                // printed, and that bean is skipped.
                try {
                    AdPlacement.AdUnit adUnit = adCacheBean.getHelper().getAdUnit();
                    // biddingType 2 为 bidding
                    if (adUnit.getBiddingType() != 2) {
                        continue;
                    }
                    // Only the first bidding bean found is used, in the top group's order, which
                    // follows the HashMap iteration order of the candidates.
                    biddingAdCacheBean = adCacheBean;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (biddingAdCacheBean != null) {
                AdCacheBean finaleAdCacheBean = biddingAdCacheBean;
                LogUtil.iP(placementId, "Cache", () -> biddingCacheMessage(finaleAdCacheBean));

                if (biddingAdCacheBean != null && adCacheAvailableList.size() > 1) {
                    // Index 1 here is the second bean of the top group, whose unit has the same
                    // priority, price and MANGGUO status as the winner.
                    biddingAdCacheBean.setPrice(adCacheAvailableList.get(1).getHelper() != null && adCacheAvailableList.get(1).getHelper().getAdUnit() != null ? adCacheAvailableList.get(1).getHelper().getAdUnit().getPrice() : 0.0f);
                }
                return biddingAdCacheBean;
            }

            // Reached only when the top group has two or more beans and none of them is of bidding
            // type.
            AdCacheBean cacheBean = pickCacheByWeight(placementId, adUnitAvailableList, adCacheAvailableList);

            if (cacheBean != null && adCacheAvailableList.size() > 1) {
                cacheBean.setPrice(adCacheAvailableList.get(1) != null && adCacheAvailableList.get(1).getHelper() != null
                        && adCacheAvailableList.get(1).getHelper().getAdUnit() != null ? adCacheAvailableList.get(1).getHelper().getAdUnit().getPrice() : 0.0f);
            }
            return cacheBean;
        }
    }

    /**
     * 根据权重 来获取缓存
     * 使用WeightHelper按权重随机选择unit
     *
     * @param placementId   广告位ID
     * @param availableUnit 可用的unit
     * @param availableBean 可用的bean
     */
    public static AdCacheBean pickCacheByWeight(String placementId, List<AdPlacement.AdUnit> availableUnit, List<AdCacheBean> availableBean) {
        // availableUnit and availableBean must be parallel lists, with the bean at each index
        // belonging to the unit at that index; sortAndSplitUnits builds them that way. indexOf
        // maps the drawn unit back to its bean, and null is returned if the unit is not found or
        // the bean list is too short.
        WeightHelper<AdPlacement.AdUnit> helper = new WeightHelper<>();

        AdPlacement.AdUnit adUnit = helper.getRandomWithWeight(availableUnit);
        int index = availableUnit.indexOf(adUnit);
        if (index > -1 && availableBean.size() > index) {
            LogUtil.iP(placementId, "Cache", () -> weightUnitMessage(availableBean, index));

            return availableBean.get(index);
        } else {
            LogUtil.iP(placementId, "Cache", () -> weightIndexMessage(index, availableBean));
            return null;
        }
    }

    /**
     * 筛选unit
     */

    public static void sortAndSplitUnits(Map<AdPlacement.AdUnit, AdCacheBean> unitsMap,
                                         List<AdPlacement.AdUnit> filterUnits, List<AdCacheBean> filterBeans, List<AdCacheBean> allBeans) {

        // One pass keeps only the leading group. A unit takes the lead if its priority is higher,
        // or the priority is equal and its price higher, or both are equal and it is MANGGUO while
        // the leader is not. Units that match the leader on all three join the group, and the rest
        // are skipped. Starting at priority 0, a unit with negative priority never enters the
        // group.
        float maxPrice = -1;
        int maxPriority = 0;
        AdProviderType maxAdProviderType = null;
        // 先按照优先级或者价格快速分组，时间复杂度O(n)
        for (AdPlacement.AdUnit unit : unitsMap.keySet()) {
            if (unit.getPriority() > maxPriority || (unit.getPriority() == maxPriority && unit.getPrice() > maxPrice) ||
                    (unit.getPriority() == maxPriority && unit.getPrice() == maxPrice
                            && maxAdProviderType != AdProviderType.MANGGUO && unit.getAdProviderType() == AdProviderType.MANGGUO)) {
                // A new leader clears the group, so only units tied with the final leader remain.
                // Example: A(0, 2.0), then B(0, 2.0, MANGGUO) resets the group to [B], then C(1,
                // 0.5) resets it to [C].
                filterUnits.clear();
                filterBeans.clear();
                maxPriority = unit.getPriority();
                maxPrice = unit.getPrice();
                maxAdProviderType = unit.getAdProviderType();
            } else if (unit.getPriority() != maxPriority || unit.getPrice() != maxPrice
                    || (maxAdProviderType == AdProviderType.MANGGUO) != (unit.getAdProviderType() == AdProviderType.MANGGUO)) {
                // 低于当前最高分组的unit不加入
                continue;
            }
            // Units and beans are added together so their indexes stay aligned for
            // pickCacheByWeight.
            filterUnits.add(unit);
            filterBeans.add(unitsMap.get(unit));
        }

        //对所有的unit进行优先级或者价格排序，优先级和价格相同时 MANGGUO 排在前面
        List<AdPlacement.AdUnit> auList = new ArrayList<>();
        auList.addAll(unitsMap.keySet());
        // Ranks by priority descending, then price descending, then MANGGUO first.
        // Collections.sort is stable, so units that compare equal keep the HashMap keySet order.
        Collections.sort(auList, new Comparator<AdPlacement.AdUnit>() {
            @Override
            public int compare(AdPlacement.AdUnit a1, AdPlacement.AdUnit a2) {
                int result = a2.getPriority() - a1.getPriority();
                if (result == 0) {
                    // Prices are compared in thousandths, cut to an int: 1.2345 against 1.2341
                    // gives 1234.5 minus 1234.1, which is 0.4 and truncates to 0, so they tie and
                    // the MANGGUO test decides.
                    result = (int) (a2.getPrice() * 1000 - a1.getPrice() * 1000);
                    if (result == 0) {
                        result = (a2.getAdProviderType() == AdProviderType.MANGGUO ? 1 : 0) - ((a1.getAdProviderType() == AdProviderType.MANGGUO ? 1 : 0));
                    }
                }
                return result;
            }
        });

        for (AdPlacement.AdUnit unit : auList) {
            if (unit != null) {
                // allBeans is only appended to, never cleared; selectBestCache reads its index 1
                // as the runner-up.
                allBeans.add(unitsMap.get(unit));
            }
        }
    }

    /**
     * 移除缓存
     *
     * @param placementId
     */
    public void removeUnitCache(String placementId, String scene, String adUnitId, int hybridType) {
        // Removes the unit's entry whatever its contents; an empty unit id or placementId does
        // nothing.
        synchronized (this) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                return;
            }
            ConcurrentHashMap<UnitKey, AdCacheBean> _adCacheInfoMap = unitCacheMap.get(new AdCacheManager2.CacheKey(placementId, scene));
            if (_adCacheInfoMap == null || _adCacheInfoMap.isEmpty()) {
                return;
            }
            UnitKey unitKey = new UnitKey(adUnitId, hybridType);
            if (_adCacheInfoMap.containsKey(unitKey)) {
                _adCacheInfoMap.remove(unitKey);
            }
        }
    }

    /**
     * 移除缓存 只有存放在unitCacheMap才会移除成功 并且bean里的List<AdNativeBean> 数据为空才会移除
     *
     * @param placementId
     */
    public void removeEmptyUnitCache(String placementId, String scene, String adUnitId, int hybridType) {
        // Unlike removeUnitCache, this does not check placementId, and it removes the entry only
        // when its native ad list is null or empty, so a bean still holding ads is kept.
        synchronized (this) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            ConcurrentHashMap<UnitKey, AdCacheBean> _adCacheInfoMap = unitCacheMap.get(new AdCacheManager2.CacheKey(placementId, scene));
            if (_adCacheInfoMap == null || _adCacheInfoMap.isEmpty()) {
                return;
            }
            UnitKey unitKey = new UnitKey(adUnitId, hybridType);
            if (_adCacheInfoMap.containsKey(unitKey)) {
                AdCacheBean adCacheBean = _adCacheInfoMap.get(unitKey);
                List<AdNativeBean> adNativeBeanList = adCacheBean.getAdObjectList();
                if (adNativeBeanList == null || adNativeBeanList.isEmpty()) {
                    LogUtil.iP(placementId, "Cache", () -> removeCacheMessage(adUnitId));

                    _adCacheInfoMap.remove(unitKey);
                }
            }
        }
    }

    /**
     * 清空当前广告位缓存
     *
     * @param placementId
     */
    public void clearPlacementCache(String placementId, String scene) {
        // Drops the whole inner map for this placement/scene from all three maps; an empty
        // placementId leaves all of them untouched.
        synchronized (this) {
            AdCacheManager2.CacheKey _cacheKey = new AdCacheManager2.CacheKey(placementId, scene);
            if (!TextUtils.isEmpty(placementId) && unitCacheMap.containsKey(_cacheKey)) {
                unitCacheMap.remove(_cacheKey);
            }

            if (!TextUtils.isEmpty(placementId) && nativeCacheMap.containsKey(_cacheKey)) {
                nativeCacheMap.remove(_cacheKey);
            }

            if (!TextUtils.isEmpty(placementId) && unitIdCacheMap.containsKey(_cacheKey)) {
                unitIdCacheMap.remove(_cacheKey);
            }
        }
    }

    /**
     * Returns the live inner map, not a copy, without taking the lock, or null when nothing is
     * cached for the pair.
     */
    public ConcurrentHashMap<UnitKey, AdCacheBean> getCacheMap(String placementId, String scene) {
        return unitCacheMap.get(new AdCacheManager2.CacheKey(placementId, scene));
    }

    private static String modifyPriorityMessage(boolean setOrUnSet, AdPlacement.AdUnit adUnit) {
        return "modifyPriority setOrUnSet:" + setOrUnSet + ", adUnit:" + adUnit;
    }

//----------------------------------------
//--------日志打印函数-----------------------
//-------------------------------------------

    private static String highPriceListMessage(List<AdCacheBean> adCacheAvailableList) {
        // Reads index 0 and its helper unguarded; the caller builds this message only after
        // checking that the bean, its param, its helper and its unit are non-null.
        return "getAdCacheBeanWithPriceAndWeight high price adUnit:"
                + adCacheAvailableList.get(0).getHelper().getAdUnit() + ", param:"
                + adCacheAvailableList.get(0).getAdParam();
    }

    private static String singleCacheMessage(List<AdCacheBean> availableAdCache) {
        // Relies on the caller's null checks of the bean, its helper and its unit before this
        // message is requested.
        return "getAdCacheBeanWithPriceAndWeight availableAdCache.size() == 1,adUnit:"
                + availableAdCache.get(0).getHelper().getAdUnit();
    }

    private static String cacheNotLoadedMessage() {
        return "getCacheFromPlacementId adCacheInfo.isLoaded() false";
    }

    private static String emptyCacheMessage() {
        return "getAdCacheBeanWithPriceAndWeight availableAdCache.isEmpty()";
    }

    private static String weightIndexMessage(int index, List<AdCacheBean> availablAdCache) {
        return "getAdCacheWithWeight adUnit is null,index:" + index + ",availablAdCache.size():" + availablAdCache.size();
    }

    private static String placementIdEmptyMessage() {
        return "getCacheFromPlacementId placementId empty";
    }

    private static String adPlacementNullMessage() {
        return "getCacheFromPlacementId adPlacement is null";
    }

    private static String cacheMapNullMessage() {
        return "getCacheFromPlacementId adCacheInfoMap is null";
    }

    private static String weightUnitMessage(List<AdCacheBean> availableBean, int index) {
        // The index is valid here because pickCacheByWeight checks it against the list size before
        // logging.
        return "getAdCacheWithWeight adUnit:" + availableBean.get(index);
    }

    private static String removeCacheMessage(String adUnitId) {
        return "AdCacheManager removeCache, adUnitId:" + adUnitId;
    }

    private static String availableUnitMessage(AdPlacement.AdUnit adUnit) {
        return "getAdCacheBeanWithPriceAndWeight available adUnit:" + adUnit;
    }

    private static String highPriceBeanMessage(AdCacheBean bean) {
        // The caller requests this only after checking that the bean's helper and unit are
        // non-null.
        return "getAdCacheBeanWithPriceAndWeight high price adUnit:" + bean.getHelper().getAdUnit();
    }

    private static String biddingCacheMessage(AdCacheBean finaleAdCacheBean) {
        return "getAdCacheBeanWithPriceAndWeight biddingAdCacheBean adUnit:" + finaleAdCacheBean;
    }

    private static String otherPlacementMessage() {
        return "getCacheFromOtherPlacementId";
    }

    private static String otherPlacementUnitMessage(AdCacheBean finalAdCacheBean) {
        return "getCacheFromOtherPlacementIdAndAdUnit adCacheBean:" + finalAdCacheBean;
    }

    private static String otherPlacementBeanMessage(AdCacheBean finalAdCacheBean) {
        return "getCacheFromOtherPlacementId adCacheBean:" + finalAdCacheBean;
    }
}
