/*
 * Mutable record of one ad source's path from request to show, which statistics and logs draw on.
 * It holds the ids of app, placement, unit and request, the bidding prices and whether the bid
 * won, and the load, refresh and tracking state. It also holds the frequency-control limits next
 * to the counts reached. It has no logic, so each value is whatever the code filling it last set,
 * and instances share no state. Many fields share names and types with AdPlacement, AdUnit and
 * AdBiddingResult.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 一次广告源请求到展示的跟踪信息，统计与日志由它汇总
 */
public class AdTrackInfo {
    /**
     * Public fields with no accessors, read and written directly; like every field here they start
     * at 0 or null.
     */
    public int abGroupNo;
    public String adAppID;
    public String adAppKey;
    public int adID;
    public String adVertiserID;
    public int materialID;
    public int sceneID;
    public int sourceID;
    public int templateID;
    public int trafficGroupID;
    public int trafficPlatFormID;

    private String placementId;
    private String adUnitId;
    private String requestId;
    private int format;
    /**
     * Held as a String, unlike the AdProviderType enum used in AdUnit and AdBiddingResult. An enum
     * value must be converted, for example through name(), before it is set here.
     */
    private String adProviderType;
    private String adVersion;
    private String adUnitString;
    private int hybridType;
    /**
     * Pairs with hierarchyLimit below; AdPlacement carries a hierarchyLimit of the same name and
     * int type.
     */
    private int currentHierarchy;
    private int hierarchyLimit;
    /**
     * Float values of the same type as AdUnit.price and AdBiddingResult's price and secondPrice,
     * so values copy over without conversion.
     */
    private float price;
    private float secondPrice;
    private float showRevenue;
    private long fillTime;
    private int loadStatus;
    /**
     * lossReason and reason are separate int codes. This class interprets neither, and both stay 0
     * until set.
     */
    private int lossReason;
    private int reason;
    private int trackingType;
    /**
     * Primitive flags default to false, so an unset value cannot be told apart from an explicit
     * false.
     */
    private boolean fromHB;
    private boolean preLoad;
    private boolean refresh;
    private boolean win;
    private boolean load;
    /**
     * Both intervals are long, matching AdPlacement.showIntervalLimitMs and AdUnit.showIntervalMs.
     */
    private long placementShowInterval;
    private long adUnitShowInterval;
    /**
     * The limits sit beside the day and hour show counts for the source and for the placement.
     * Nothing in this class compares or updates them, so they hold only what was last set.
     */
    private int dayShowLimit;
    private int hourShowLimit;
    private int dayShowTime;
    private int hourShowTime;
    private int placementDayShowTime;
    private int placementHourShowTime;
    /**
     * Hourly failure counts are kept separately for the placement's requests and for the source's
     * requests and shows.
     */
    private int placementHourRequestFailTime;
    private int sourceHourRequestFailTime;
    private int sourceHourShowFailTime;
    private String appStatShowSceneReason;
    /**
     * Null until setAdError is called; the setter keeps the reference it is given rather than a
     * copy.
     */
    private AdError adError;

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public String getAdProviderType() { return adProviderType; }
    public void setAdProviderType(String adProviderType) { this.adProviderType = adProviderType; }
    public String getAdVersion() { return adVersion; }
    public void setAdVersion(String adVersion) { this.adVersion = adVersion; }
    public String getAdUnitString() { return adUnitString; }
    public void setAdUnitString(String adUnitString) { this.adUnitString = adUnitString; }
    public int getHybridType() { return hybridType; }
    public void setHybridType(int hybridType) { this.hybridType = hybridType; }
    public int getCurrentHierarchy() { return currentHierarchy; }
    public void setCurrentHierarchy(int currentHierarchy) { this.currentHierarchy = currentHierarchy; }
    public int getHierarchyLimit() { return hierarchyLimit; }
    public void setHierarchyLimit(int hierarchyLimit) { this.hierarchyLimit = hierarchyLimit; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    public float getShowRevenue() { return showRevenue; }
    public void setShowRevenue(float showRevenue) { this.showRevenue = showRevenue; }
    public long getFillTime() { return fillTime; }
    public void setFillTime(long fillTime) { this.fillTime = fillTime; }
    public int getLoadStatus() { return loadStatus; }
    public void setLoadStatus(int loadStatus) { this.loadStatus = loadStatus; }
    public int getLossReason() { return lossReason; }
    public void setLossReason(int lossReason) { this.lossReason = lossReason; }
    public int getReason() { return reason; }
    public void setReason(int reason) { this.reason = reason; }
    public int getTrackingType() { return trackingType; }
    public void setTrackingType(int trackingType) { this.trackingType = trackingType; }
    public boolean isFromHB() { return fromHB; }
    public void setFromHB(boolean fromHB) { this.fromHB = fromHB; }
    public boolean isPreLoad() { return preLoad; }
    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }
    public boolean isRefresh() { return refresh; }
    public void setRefresh(boolean refresh) { this.refresh = refresh; }
    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    public boolean isLoad() { return load; }
    public void setLoad(boolean load) { this.load = load; }
    public long getPlacementShowInterval() { return placementShowInterval; }
    public void setPlacementShowInterval(long placementShowInterval) { this.placementShowInterval = placementShowInterval; }
    public long getAdUnitShowInterval() { return adUnitShowInterval; }
    public void setAdUnitShowInterval(long adUnitShowInterval) { this.adUnitShowInterval = adUnitShowInterval; }
    public int getDayShowLimit() { return dayShowLimit; }
    public void setDayShowLimit(int dayShowLimit) { this.dayShowLimit = dayShowLimit; }
    public int getHourShowLimit() { return hourShowLimit; }
    public void setHourShowLimit(int hourShowLimit) { this.hourShowLimit = hourShowLimit; }
    public int getDayShowTime() { return dayShowTime; }
    public void setDayShowTime(int dayShowTime) { this.dayShowTime = dayShowTime; }
    public int getHourShowTime() { return hourShowTime; }
    public void setHourShowTime(int hourShowTime) { this.hourShowTime = hourShowTime; }
    public int getPlacementDayShowTime() { return placementDayShowTime; }
    public void setPlacementDayShowTime(int placementDayShowTime) { this.placementDayShowTime = placementDayShowTime; }
    public int getPlacementHourShowTime() { return placementHourShowTime; }
    public void setPlacementHourShowTime(int placementHourShowTime) { this.placementHourShowTime = placementHourShowTime; }
    public int getPlacementHourRequestFailTime() { return placementHourRequestFailTime; }
    public void setPlacementHourRequestFailTime(int placementHourRequestFailTime) { this.placementHourRequestFailTime = placementHourRequestFailTime; }
    public int getSourceHourRequestFailTime() { return sourceHourRequestFailTime; }
    public void setSourceHourRequestFailTime(int sourceHourRequestFailTime) { this.sourceHourRequestFailTime = sourceHourRequestFailTime; }
    public int getSourceHourShowFailTime() { return sourceHourShowFailTime; }
    public void setSourceHourShowFailTime(int sourceHourShowFailTime) { this.sourceHourShowFailTime = sourceHourShowFailTime; }
    public String getAppStatShowSceneReason() { return appStatShowSceneReason; }
    public void setAppStatShowSceneReason(String appStatShowSceneReason) { this.appStatShowSceneReason = appStatShowSceneReason; }
    public AdError getAdError() { return adError; }
    public void setAdError(AdError adError) { this.adError = adError; }
}
