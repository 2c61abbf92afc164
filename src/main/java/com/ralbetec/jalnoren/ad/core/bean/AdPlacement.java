/*
 * Server-sent configuration of one ad placement: its request strategy, frequency caps and the
 * AdUnit sources it may load, where each unit can hold AdOwnData entries for own ads. AdUnit
 * orders itself by descending price and bases equality on provider type, unit id and placement id.
 * It also derives its cache time in milliseconds and its load key. Both nested types expose their
 * weight field through WeightHelper.IWeight's getWeight. toJson serializes the whole tree, nested
 * lists included, through Gson.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Objects;

/**
 * 服务端下发的一个广告位：请求策略、频控与其下的广告源
 */
public class AdPlacement {
    private String placementId;
    private int format;
    /**
     * Stored by reference and null until set; neither this list nor the units' own-ad lists are
     * copied by the setters, so later edits by the caller show through.
     */
    private List<AdUnit> adUnitList;
    private int abGroupNo;
    private int templateID;
    private int trafficGroupID;
    private int trafficPlatFormID;
    private int autoRefreshIntervalMs;
    private float biddingFloorPrice;
    private int biddingTotalTimeoutMs;
    private int capsByDay;
    private int capsByHour;
    private int requestFailureLimitHour;
    private String configValue;
    private int hierarchyIntervalMs;
    private int hierarchyLimit;
    private int requestMode;
    private long showIntervalLimitMs;
    private int totalOverLoadTimeMs;
    /**
     * These flags default to false because they are primitives, just as the int and float fields
     * default to 0, so an absent value cannot be told apart from an explicit false or 0.
     */
    private boolean disableCacheInOtherPlacement;
    private boolean disableRequestWhenHasCache;
    private boolean enableCache;
    private boolean preLoad;
    private boolean showLogo;
    /**
     * Takes part in no equality check. AdUnit has a requestId of its own, and nothing in this
     * class copies one into the other.
     */
    private String requestId;

    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    public List<AdUnit> getAdUnitList() { return adUnitList; }
    public void setAdUnitList(List<AdUnit> adUnitList) { this.adUnitList = adUnitList; }
    public int getAbGroupNo() { return abGroupNo; }
    public void setAbGroupNo(int abGroupNo) { this.abGroupNo = abGroupNo; }
    public int getTemplateID() { return templateID; }
    public void setTemplateID(int templateID) { this.templateID = templateID; }
    public int getTrafficGroupID() { return trafficGroupID; }
    public void setTrafficGroupID(int trafficGroupID) { this.trafficGroupID = trafficGroupID; }
    public int getTrafficPlatFormID() { return trafficPlatFormID; }
    public void setTrafficPlatFormID(int trafficPlatFormID) { this.trafficPlatFormID = trafficPlatFormID; }
    public int getAutoRefreshIntervalMs() { return autoRefreshIntervalMs; }
    public void setAutoRefreshIntervalMs(int autoRefreshIntervalMs) { this.autoRefreshIntervalMs = autoRefreshIntervalMs; }
    public float getBiddingFloorPrice() { return biddingFloorPrice; }
    public void setBiddingFloorPrice(float biddingFloorPrice) { this.biddingFloorPrice = biddingFloorPrice; }
    public int getBiddingTotalTimeoutMs() { return biddingTotalTimeoutMs; }
    public void setBiddingTotalTimeoutMs(int biddingTotalTimeoutMs) { this.biddingTotalTimeoutMs = biddingTotalTimeoutMs; }
    public int getCapsByDay() { return capsByDay; }
    public void setCapsByDay(int capsByDay) { this.capsByDay = capsByDay; }
    public int getCapsByHour() { return capsByHour; }
    public void setCapsByHour(int capsByHour) { this.capsByHour = capsByHour; }
    public int getRequestFailureLimitHour() { return requestFailureLimitHour; }
    public void setRequestFailureLimitHour(int requestFailureLimitHour) { this.requestFailureLimitHour = requestFailureLimitHour; }
    public String getConfigValue() { return configValue; }
    public void setConfigValue(String configValue) { this.configValue = configValue; }
    public int getHierarchyIntervalMs() { return hierarchyIntervalMs; }
    public void setHierarchyIntervalMs(int hierarchyIntervalMs) { this.hierarchyIntervalMs = hierarchyIntervalMs; }
    public int getHierarchyLimit() { return hierarchyLimit; }
    public void setHierarchyLimit(int hierarchyLimit) { this.hierarchyLimit = hierarchyLimit; }
    public int getRequestMode() { return requestMode; }
    public void setRequestMode(int requestMode) { this.requestMode = requestMode; }
    public long getShowIntervalLimitMs() { return showIntervalLimitMs; }
    public void setShowIntervalLimitMs(long showIntervalLimitMs) { this.showIntervalLimitMs = showIntervalLimitMs; }
    public int getTotalOverLoadTimeMs() { return totalOverLoadTimeMs; }
    public void setTotalOverLoadTimeMs(int totalOverLoadTimeMs) { this.totalOverLoadTimeMs = totalOverLoadTimeMs; }
    public boolean isDisableCacheInOtherPlacement() { return disableCacheInOtherPlacement; }
    public void setDisableCacheInOtherPlacement(boolean disableCacheInOtherPlacement) { this.disableCacheInOtherPlacement = disableCacheInOtherPlacement; }
    public boolean isDisableRequestWhenHasCache() { return disableRequestWhenHasCache; }
    public void setDisableRequestWhenHasCache(boolean disableRequestWhenHasCache) { this.disableRequestWhenHasCache = disableRequestWhenHasCache; }
    public boolean isEnableCache() { return enableCache; }
    public void setEnableCache(boolean enableCache) { this.enableCache = enableCache; }
    public boolean isPreLoad() { return preLoad; }
    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }
    public boolean isShowLogo() { return showLogo; }
    public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }

    /**
     * Gson writes every non-null, non-static field of this object, including nested units and
     * own-ad entries, to a JSON string, with enum values such as adProviderType written by name.
     * org.json then parses that string back. A parse failure yields an empty JSONObject, so
     * callers never get null. A new Gson is built on each call.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * 一个广告源（平台的一个广告单元）；比较时价格高的在前
     */
    public static class AdUnit implements Comparable<AdUnit>, WeightHelper.IWeight {
        /**
         * The public fields can be assigned directly. capsByDay and capsByHour have getters but no
         * setters, and adID, adTemplateIDs and the two failure limits have neither, so all of
         * these are set only through the fields.
         */
        public String unitId;
        public int adID;
        public String adTemplateIDs;
        public int capsByDay;
        public int capsByHour;
        public int requestFailureLimitHour;
        public int showFailureLimitHour;
        public String biddingErrorMsg;
        /**
         * Null unless set; getKeyForLoad handles a null value, and equals and hashCode accept one
         * too.
         */
        private AdProviderType adProviderType;
        private String adVertiserID;
        private String appId;
        private String appKey;
        private String placementId;
        private int biddingType;
        private int cacheTime;
        private int hybridType;
        private float price;
        private int priority;
        private int requestFailInterval;
        private long showIntervalMs;
        private float showRevenue;
        private int sourceID;
        private int styleID;
        private int unitOverLoadTimeMs;
        /**
         * Per-load bidding state that lives on the unit object itself, along with biddingWin,
         * requestId and biddingErrorMsg. Reusing one AdUnit across requests therefore carries the
         * last values until something resets them.
         */
        private boolean hasSendBiddingResult;
        private boolean biddingWin;
        private String requestId;
        private float highPrice;
        private float midPrice;
        private int highPriceAutoRefresh;
        private int midPriceAutoRefresh;
        private int refreshInterval;
        private int weight;
        /**
         * The full and filtered own-ad lists are independent references: setting one leaves the
         * other untouched, and nothing here keeps them in step.
         */
        private List<AdOwnData> adOwnDatatList;
        private List<AdOwnData> filterAdOwnDatatList;

        public AdProviderType getAdProviderType() { return adProviderType; }
        public void setAdProviderType(AdProviderType adProviderType) { this.adProviderType = adProviderType; }
        public String getAdVertiserID() { return adVertiserID; }
        public void setAdVertiserID(String adVertiserID) { this.adVertiserID = adVertiserID; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppKey() { return appKey; }
        public void setAppKey(String appKey) { this.appKey = appKey; }
        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }
        public int getBiddingType() { return biddingType; }
        public void setBiddingType(int biddingType) { this.biddingType = biddingType; }
        public int getCacheTime() { return cacheTime; }
        public void setCacheTime(int cacheTime) { this.cacheTime = cacheTime; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public float getPrice() { return price; }
        public void setPrice(float price) { this.price = price; }
        public int getPriority() { return priority; }
        public void setPriority(int priority) { this.priority = priority; }
        public int getRequestFailInterval() { return requestFailInterval; }
        public void setRequestFailInterval(int requestFailInterval) { this.requestFailInterval = requestFailInterval; }
        public long getShowIntervalMs() { return showIntervalMs; }
        public void setShowIntervalMs(long showIntervalMs) { this.showIntervalMs = showIntervalMs; }
        public float getShowRevenue() { return showRevenue; }
        public void setShowRevenue(float showRevenue) { this.showRevenue = showRevenue; }
        public int getSourceID() { return sourceID; }
        public void setSourceID(int sourceID) { this.sourceID = sourceID; }
        public int getStyleID() { return styleID; }
        public void setStyleID(int styleID) { this.styleID = styleID; }
        public int getUnitOverLoadTimeMs() { return unitOverLoadTimeMs; }
        public void setUnitOverLoadTimeMs(int unitOverLoadTimeMs) { this.unitOverLoadTimeMs = unitOverLoadTimeMs; }
        public boolean isHasSendBiddingResult() { return hasSendBiddingResult; }
        public void setHasSendBiddingResult(boolean hasSendBiddingResult) { this.hasSendBiddingResult = hasSendBiddingResult; }
        public boolean isBiddingWin() { return biddingWin; }
        public void setBiddingWin(boolean biddingWin) { this.biddingWin = biddingWin; }
        public String getRequestId() { return requestId; }
        public void setRequestId(String requestId) { this.requestId = requestId; }
        public float getHighPrice() { return highPrice; }
        public void setHighPrice(float highPrice) { this.highPrice = highPrice; }
        public float getMidPrice() { return midPrice; }
        public void setMidPrice(float midPrice) { this.midPrice = midPrice; }
        public int getHighPriceAutoRefresh() { return highPriceAutoRefresh; }
        public void setHighPriceAutoRefresh(int highPriceAutoRefresh) { this.highPriceAutoRefresh = highPriceAutoRefresh; }
        public int getMidPriceAutoRefresh() { return midPriceAutoRefresh; }
        public void setMidPriceAutoRefresh(int midPriceAutoRefresh) { this.midPriceAutoRefresh = midPriceAutoRefresh; }
        public int getRefreshInterval() { return refreshInterval; }
        public void setRefreshInterval(int refreshInterval) { this.refreshInterval = refreshInterval; }
        public int getWeight() { return weight; }
        public void setWeight(int weight) { this.weight = weight; }
        public List<AdOwnData> getAdOwnDatatList() { return adOwnDatatList; }
        public void setAdOwnDatatList(List<AdOwnData> adOwnDatatList) { this.adOwnDatatList = adOwnDatatList; }
        public List<AdOwnData> getFilterAdOwnDatatList() { return filterAdOwnDatatList; }
        public void setFilterAdOwnDatatList(List<AdOwnData> filterAdOwnDatatList) { this.filterAdOwnDatatList = filterAdOwnDatatList; }

        public String getUnitId() { return unitId; }
        public void setUnitId(String unitId) { this.unitId = unitId; }
        public int getCapsByDay() { return capsByDay; }
        public int getCapsByHour() { return capsByHour; }
        public String getBiddingErrorMsg() { return biddingErrorMsg; }
        public void setBiddingErrorMsg(String biddingErrorMsg) { this.biddingErrorMsg = biddingErrorMsg; }

        /** 配置的缓存分钟数换成毫秒 */
        public int getCacheTimeMs() {
            // Multiplies in int: 5 minutes gives 5 * 60 * 1000 = 300000 ms, and 0 gives 0. Above
            // 35791 minutes the product exceeds Integer.MAX_VALUE and wraps to a negative number.
            return cacheTime * 60 * 1000;
        }

        /** 一次加载的参数在策略层的键：平台名_广告源 id */
        public String getKeyForLoad() {
            // Uses the enum's name(). With a provider whose name() is P and unitId 987 the key is
            // P_987; a null provider gives _987 and a null unitId gives P_null. Units that differ
            // only in placementId share a key.
            return (adProviderType != null ? adProviderType.name() : "") + "_" + unitId;
        }

        /** 演示模式：用参数自带的演示 id 替换广告源 id */
        public <K extends AdParam.Base> void enableUseDemoId(K param) {
            // Overwrites unitId in place only when both the param and its unit id are non-null;
            // otherwise nothing changes. Because unitId feeds equals, hashCode and getKeyForLoad,
            // call this before the unit is put into a hash-based set or map.
            if (param != null && param.getAdUnitId() != null) {
                unitId = param.getAdUnitId();
            }
        }

        @Override
        public int compareTo(AdUnit other) {
            // The arguments are swapped so higher prices sort first: units priced 1.5, 3.0 and 2.0
            // sort to 3.0, 2.0, 1.5. Only price is compared, unlike equals, so a TreeSet or
            // TreeMap keyed on AdUnit keeps just one unit per price.
            return Float.compare(other.price, price);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AdUnit)) {
                return false;
            }
            AdUnit unit = (AdUnit) o;
            // Identity is provider type, unitId and placementId. Price, requestId, bidding flags
            // and the own-ad lists are ignored, so two unit objects for the same source are equal.
            // The enum is compared with == because each constant is a single instance.
            return adProviderType == unit.adProviderType && Objects.equals(unitId, unit.unitId)
                    && Objects.equals(placementId, unit.placementId);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields as equals. Any field added to one must be added to the
            // other, or equal units could land in different buckets.
            return Objects.hash(adProviderType, unitId, placementId);
        }

        @Override
        public String toString() {
            // Shows provider, unit id, price and bidding type only; app, placement and request ids
            // are left out.
            return "AdUnit{" + adProviderType + "," + unitId + ",price=" + price + ",biddingType=" + biddingType + "}";
        }

        /**
         * 自有广告的一条投放
         */
        public static class AdOwnData implements WeightHelper.IWeight {
            /**
             * All fields are public and set directly, and the class adds no checks. Values such as
             * startDate, endDate and the device view and click counts are whatever the assigning
             * code stores.
             */
            public int adID;
            public int weight;
            public String title;
            public String desc;
            public String icon;
            public String btnText;
            public String btnPic;
            public String adConfig;
            public String invokeTypeCode;
            public int materialType;
            public int showType;
            public String materialLandscapeConfig;
            public String materialVerticalConfig;
            public String audioLink;
            public float audioDuration;
            public String selfConfigValue;
            public String clickUrl;
            public String viewUrl;
            public String dotTag;
            public int isShowCheck;
            public int isShowMark;
            public int isRecommend;
            public String albumID;
            public String albumKey;
            public String singleID;
            public String singleKey;
            public long startDate;
            public long endDate;
            public int deviceViewCount;
            public int deviceDayViewCount;
            public int deviceClickCount;

            @Override
            public int getWeight() {
                // Passes the weight field to WeightHelper.IWeight as is, so a zero or negative
                // weight reaches the helper unchanged.
                return weight;
            }

            @Override
            public String toString() {
                // Limited to adID, title and materialType; links, dates and counts are left out.
                return "AdOwnData{adID=" + adID + ",title=" + title + ",materialType=" + materialType + "}";
            }
        }
    }
}
