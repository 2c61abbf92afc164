/*
 * Builds and fills AdTrackInfo records that carry a request's placement, ad unit, provider and
 * impression-limit data for tracking. createTrackInfo starts a record from request-level values.
 * initTrackingInfo or the apply methods copy configuration from an AdPlacement and its AdUnit. The
 * fill methods read hourly and daily counters from AdLimitManager and FailCounter, keyed by format
 * and then by placement id, or by placement id plus unit id. All methods are static, hold no state
 * of their own and mutate the AdTrackInfo passed in; initTrackingInfo also hands the record to a
 * BaseHelper and fills unit show counts on a worker thread.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.FailCounter;

import java.util.Map;

/**
 * 曝光限制统计体系
 */
public class AdTrackInfoHelper {


    /**
     * Creates a record for one unit attempt. Provider type and version come from adProviderType,
     * while request, placement and hierarchy values come straight from the arguments.
     * Placement-level limits and traffic ids are copied only when adPlacement is non-null, and
     * unit-level ids, price and show interval only when adUnit is non-null, so either may be null
     * and its fields keep AdTrackInfo defaults.
     */
    public static AdTrackInfo createTrackInfo(String requestId, String placementId, AdPlacement adPlacement,
                                              AdProviderType adProviderType, String adUnitString, int currentHierarchy,
                                              boolean refresh, int hybridType, AdUnit adUnit) {
        AdTrackInfo trackInfo = new AdTrackInfo();
        // A null provider type is stored as an empty string, and the version lookup below is
        // skipped.
        trackInfo.setAdProviderType(adProviderType == null ? "" : adProviderType.name());

        if (adProviderType != null) {
            // The provider is loaded with the SDK-wide context held by JalnoRenAd, not a caller
            // context; when loading returns null the version stays unset.
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(), adProviderType);
            if (adProvider != null) {
                trackInfo.setAdVersion(adProvider.getVersion());
            }
        }

        trackInfo.setPlacementId(placementId);
        trackInfo.setRequestId(requestId);
        trackInfo.setAdUnitString(adUnitString);
        trackInfo.setCurrentHierarchy(currentHierarchy);
        trackInfo.setRefresh(refresh);
        trackInfo.setHybridType(hybridType);
        {
            if (adPlacement != null) {
                {
                    trackInfo.abGroupNo = adPlacement.getAbGroupNo();
                    trackInfo.templateID = adPlacement.getTemplateID();
                    trackInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
                    trackInfo.trafficGroupID = adPlacement.getTrafficGroupID();
                    trackInfo.setFormat(adPlacement.getFormat());
                    trackInfo.setHierarchyLimit(adPlacement.getHierarchyLimit());
                    trackInfo.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
                }
            }
        }

        {
            if (adUnit != null) {
                {
                    trackInfo.setAdUnitShowInterval(adUnit.getShowIntervalMs());
                    trackInfo.sourceID = adUnit.getSourceID();
                    trackInfo.adVertiserID = adUnit.getAdVertiserID();
                    // sceneID is reset to 0 whenever unit data is copied, here and in the other
                    // unit-copying paths below, so any scene set earlier is cleared.
                    trackInfo.sceneID = 0;
                    trackInfo.adAppID = adUnit.getAppId();
                    trackInfo.adAppKey = adUnit.getAppKey();
                    trackInfo.adID = adUnit.adID;
                    trackInfo.setAdUnitId(adUnit.unitId);
                    trackInfo.setPrice(adUnit.getPrice());
                }
            }
        }

        return trackInfo;
    }


    /**
     * Prepares an existing record for a concrete unit in the waterfall and binds it to adHelper.
     * adUnit and trackInfo are dereferenced without checks and must be non-null; adPlacement may
     * be null. Provider type and version are taken from the unit and replace whatever the record
     * held before.
     */
    public static void initTrackingInfo(Context context, AdPlacement adPlacement, BaseHelper adHelper, AdTrackInfo trackInfo,
                                        AdUnit adUnit, int hierarchyIndex, boolean isBidding) {
        // Hour and day show counts for this placement and unit are read on a worker thread; the
        // rest of this method runs without waiting for them, so these two fields are written some
        // time after it returns.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                PlacementImpressionBean.AdSourceImpressionInfo unitImpressionInfo = AdLimitManager.getInstance(context)
                        .getAdUnitImpressionInfo(trackInfo.getPlacementId(), adUnit.unitId);
                // Both counts fall back to 0 when the limit manager has no entry for this
                // placement and unit.
                trackInfo.setHourShowTime(unitImpressionInfo != null ? unitImpressionInfo.hourShowCount : 0);
                trackInfo.setDayShowTime(unitImpressionInfo != null ? unitImpressionInfo.dayShowCount : 0);
            }
        });

        trackInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(),
                adUnit.getAdProviderType());
        if (adProvider != null) {
            trackInfo.setAdVersion(adProvider.getVersion());
        }

        trackInfo.setAdUnitId(adUnit.unitId);
        trackInfo.setCurrentHierarchy(hierarchyIndex);
        trackInfo.setHourShowLimit(adUnit.getCapsByHour());
        trackInfo.setDayShowLimit(adUnit.getCapsByDay());
        // Load status is reset to 0 for this attempt so a status left from an earlier unit does
        // not carry over.
        trackInfo.setLoadStatus(0);

        trackInfo.setHybridType(adUnit.getHybridType());
        // fromHB records whether this unit came through bidding, as passed by isBidding.
        trackInfo.setFromHB(isBidding);
        // 反向设置下
        adHelper.setPlacementId(trackInfo.getPlacementId());
        adHelper.setAdUnit(adUnit);
        adHelper.setRefresh(trackInfo.isRefresh());
        adHelper.setTrackingInfo(trackInfo);
        {
            trackInfo.setAdUnitShowInterval(adUnit.getShowIntervalMs());
            trackInfo.sourceID = adUnit.getSourceID();
            trackInfo.adVertiserID = adUnit.getAdVertiserID();
            trackInfo.sceneID = 0;
            trackInfo.adAppID = adUnit.getAppId();
            trackInfo.adAppKey = adUnit.getAppKey();
            trackInfo.adID = adUnit.adID;
            trackInfo.setAdUnitId(adUnit.unitId);
            trackInfo.setPrice(adUnit.getPrice());
        }
        // Placement fields are optional here; a null placement leaves them as they were.
        if (adPlacement != null) {
            trackInfo.abGroupNo = adPlacement.getAbGroupNo();
            trackInfo.templateID = adPlacement.getTemplateID();
            trackInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
            trackInfo.trafficGroupID = adPlacement.getTrafficGroupID();
            trackInfo.setFormat(adPlacement.getFormat());
            trackInfo.setHierarchyLimit(adPlacement.getHierarchyLimit());
            trackInfo.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
        }
    }

    /**
     * Reads the unit-level hourly request-failure count. The per-format map from FailCounter is
     * keyed by placement id and unit id joined by an underscore; for example placement "p1" and
     * unit "u9" give key "p1_u9". A missing map or entry stores 0, and a null record is ignored.
     */
    public static void fillSourceRequestFailCount(Context context, AdTrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        Map<String, FailBean> sourceRequestMap = FailCounter.getInstance(context).getFailInfoMap(trackInfo.getFormat());
        FailBean sourceRequestBean = null;
        if (sourceRequestMap != null) {
            sourceRequestBean = sourceRequestMap.get(trackInfo.getPlacementId() + "_" + trackInfo.getAdUnitId());
        }
        trackInfo.setSourceHourRequestFailTime(sourceRequestBean != null ? sourceRequestBean.hourSourceRequestCount : 0);
    }

    /**
     * Same lookup key as fillSourceRequestFailCount but reads the hourly show-failure count.
     */
    public static void fillSourceShowFailCount(Context context, AdTrackInfo trackInfo, int materialID) {
        if (trackInfo == null) {
            return;
        }
        Map<String, FailBean> failBeanMap = FailCounter.getInstance(context)
                .getFailInfoMap(trackInfo.getFormat());
        FailBean registerBean = null;
        if (failBeanMap != null) {
            registerBean = failBeanMap.get(trackInfo.getPlacementId() + "_" + trackInfo.getAdUnitId());
        }
        trackInfo.setSourceHourShowFailTime(registerBean != null ? registerBean.hourSourceShowCount : 0);
        // A materialID of 0 means none was given, so the existing value on the record is kept.
        if (materialID != 0) {
            trackInfo.materialID = materialID;
        }
    }

    /**
     * Null-tolerant combination of provider lookup, unit copy and placement copy. Each part runs
     * only when its argument is non-null, while trackInfo itself must be non-null.
     */
    public static void applyPlacementAndUnit(AdPlacement adPlacement, AdTrackInfo trackInfo, AdUnit adUnit) {
        if (adUnit != null) {
            trackInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(),
                    adUnit.getAdProviderType());
            if (adProvider != null) {
                trackInfo.setAdVersion(adProvider.getVersion());
            }

            trackInfo.setAdUnitId(adUnit.unitId);
            trackInfo.setHybridType(adUnit.getHybridType());
            trackInfo.setAdUnitShowInterval(adUnit.getShowIntervalMs());
            trackInfo.sourceID = adUnit.getSourceID();
            trackInfo.adVertiserID = adUnit.getAdVertiserID();
            trackInfo.sceneID = 0;
            trackInfo.adAppID = adUnit.getAppId();
            trackInfo.adAppKey = adUnit.getAppKey();
            trackInfo.adID = adUnit.adID;
            trackInfo.setAdUnitId(adUnit.unitId);
            trackInfo.setPrice(adUnit.getPrice());
        }

        if (adPlacement != null) {
            trackInfo.abGroupNo = adPlacement.getAbGroupNo();
            trackInfo.templateID = adPlacement.getTemplateID();
            trackInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
            trackInfo.trafficGroupID = adPlacement.getTrafficGroupID();
            trackInfo.setFormat(adPlacement.getFormat());
            trackInfo.setHierarchyLimit(adPlacement.getHierarchyLimit());
            trackInfo.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
        }
    }

    /**
     * Copies the material id from the loaded native content. Each link of the chain may be null
     * and then nothing changes; a material id of 0 is also ignored. trackInfo must be non-null
     * once a material id is present.
     */
    public static void applyMaterialId(AdTrackInfo trackInfo, BAdInfo loadInfo) {
        if (loadInfo != null && loadInfo.getAdNativeBean() != null && loadInfo.getAdNativeBean().getContent() != null) {

            if (loadInfo.getAdNativeBean().getContent().getMaterialId() != 0) {
                trackInfo.materialID = loadInfo.getAdNativeBean().getContent().getMaterialId();
            }
        }

    }

    /**
     * Copies only unit-level ids, price and show interval; provider type, version and hybrid type
     * are left untouched. A null unit does nothing.
     */
    public static void applyUnitInfo(AdTrackInfo trackInfo, AdUnit adUnit) {
        if (adUnit != null) {
            trackInfo.setAdUnitShowInterval(adUnit.getShowIntervalMs());
            trackInfo.sourceID = adUnit.getSourceID();
            trackInfo.adVertiserID = adUnit.getAdVertiserID();
            trackInfo.sceneID = 0;
            trackInfo.adAppID = adUnit.getAppId();
            trackInfo.adAppKey = adUnit.getAppKey();
            trackInfo.adID = adUnit.adID;
            trackInfo.setAdUnitId(adUnit.unitId);
            trackInfo.setPrice(adUnit.getPrice());
        }
    }


    /**
     * Unlike the other helpers, this one does not check for null: adPlacement and trackInfo must
     * both be non-null.
     */
    public static void applyPlacementInfo(AdTrackInfo trackInfo, AdPlacement adPlacement) {
        trackInfo.abGroupNo = adPlacement.getAbGroupNo();
        trackInfo.templateID = adPlacement.getTemplateID();
        trackInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
        trackInfo.trafficGroupID = adPlacement.getTrafficGroupID();
        trackInfo.setFormat(adPlacement.getFormat());
        trackInfo.setHierarchyLimit(adPlacement.getHierarchyLimit());
        trackInfo.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
    }

    /**
     * Reads the placement-level hourly request-failure count. The key is the placement id followed
     * by an underscore with no unit id (for example "p1_"), which separates it from the unit
     * entries keyed "p1_u9".
     */
    public static void fillPlacementRequestFailCount(Context context, AdTrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        Map<String, FailBean> sourceRequestMap = FailCounter.getInstance(context).getFailInfoMap(trackInfo.getFormat());
        FailBean sourceRequestBean = null;
        if (sourceRequestMap != null) {
            sourceRequestBean = sourceRequestMap.get(trackInfo.getPlacementId() + "_");
        }
        trackInfo.setPlacementHourRequestFailTime(sourceRequestBean != null ? sourceRequestBean.hourPlacementRequestCount : 0);
    }

    /**
     * Does nothing if either argument is null.
     */
    public static void applyShowRevenue(AdTrackInfo trackInfo, AdUnit adUnit) {
        if (adUnit != null && trackInfo != null) {
            trackInfo.setShowRevenue(adUnit.getShowRevenue());
        }
    }

    /**
     * Reads placement-level day and hour show counts from the per-format map, keyed by placement
     * id alone. Counts are 0 when the map or entry is missing; trackInfo must be non-null.
     */
    public static void fillPlacementShowTime(Context context, AdTrackInfo trackInfo) {

        Map<String, PlacementImpressionBean> map = AdLimitManager.getInstance(context)
                .getFormatShowTime(trackInfo.getFormat());
        PlacementImpressionBean impressionBean = null;
        if (map != null) {
            impressionBean = map.get(trackInfo.getPlacementId());
        }

        trackInfo.setPlacementDayShowTime(impressionBean != null ? impressionBean.dayShowCount : 0);
        trackInfo.setPlacementHourShowTime(impressionBean != null ? impressionBean.hourShowCount : 0);

    }

    /**
     * Creates a request-level record with placement data only; provider, unit and hierarchy fields
     * stay at their defaults until initTrackingInfo or applyPlacementAndUnit fills them.
     */
    public static AdTrackInfo createTrackInfo(String requestId, String placementId, AdPlacement adPlacement,
                                              boolean isRefresh, boolean isPreLoad) {
        AdTrackInfo trackInfo = new AdTrackInfo();
        trackInfo.setRequestId(requestId);
        trackInfo.setPlacementId(placementId);
        trackInfo.setRefresh(isRefresh);
        trackInfo.setPreLoad(isPreLoad);

        if (adPlacement != null) {
            {
                trackInfo.abGroupNo = adPlacement.getAbGroupNo();
                trackInfo.templateID = adPlacement.getTemplateID();
                trackInfo.trafficPlatFormID = adPlacement.getTrafficPlatFormID();
                trackInfo.trafficGroupID = adPlacement.getTrafficGroupID();
                trackInfo.setFormat(adPlacement.getFormat());
                trackInfo.setHierarchyLimit(adPlacement.getHierarchyLimit());
                trackInfo.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
            }
        }
        return trackInfo;
    }
}
