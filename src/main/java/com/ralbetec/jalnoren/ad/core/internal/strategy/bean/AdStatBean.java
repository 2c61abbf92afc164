/*
 * Collects ad statistics for one period: request counters, per-placement and per-source records,
 * and raw error messages. Records are identified by string keys built from their identity fields.
 * Each distribution entry is a value plus a count that starts at 1. Entries compare equal by value
 * alone, so List.contains or indexOf with a new entry finds the existing bucket for the same
 * value. The constructors copy identity from an AdTrackInfo.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 一段时间内的广告统计：按广告位与按广告源计数，存库后合并上传
 */
public class AdStatBean {
    /** 数据库行 id，未入库时为 0 */
    public transient long id;
    /**
     * The top-level request counters start at zero.
     */
    public int requestCount;
    public int requestSuccessCount;
    public int requestFailCount;
    /**
     * The lists start empty rather than null, so records and messages can be appended straight
     * away.
     */
    public List<AdPlacementStat> adPlaces = new ArrayList<>();
    public List<AdSourceStat> adSources = new ArrayList<>();
    public List<String> errorMessage = new ArrayList<>();

    /** 广告位统计，按（广告位, 形式, 分组）区分 */
    public static class AdPlacementStat {
        public String adPlaceID;
        public int format;
        public int trafficGroupID;
        public int abGroupNo;
        public long lastTimeStamp;
        public int showCount;
        public int showAdCount;
        public int clickCount;
        public int entryAdScene;
        public int entryAdSceneShowed;
        public int manualCloseCount;
        public int requestFailCount;
        public int requestFailureLimitHourCount;
        public int rewardVideoCompleteCount;
        public int showIntervalCount;
        public int showLimitDayCount;
        public int showLimitHourCount;
        public int showRequestCount;
        public int trafficFillAdCount;
        public int trafficFillCount;
        public int trafficRequestCount;
        public int adCanShowTime;
        public int adShowedTime;
        public List<EntryAdSceneInfo> entryAdSceneInfo = new ArrayList<>();
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        public List<FillTime> trafficTimes = new ArrayList<>();

        /**
         * Copies the four fields that make up the placement key. Counters start at zero and lists
         * start empty, and a null trackInfo throws NullPointerException.
         */
        public AdPlacementStat(AdTrackInfo trackInfo) {
            adPlaceID = trackInfo.getPlacementId();
            format = trackInfo.getFormat();
            trafficGroupID = trackInfo.trafficGroupID;
            abGroupNo = trackInfo.abGroupNo;
        }

        public String getStatPlacementKey() {
            // Example: placement p1, format 2, traffic group 3 and AB group 0 give p1_2_3_0. A
            // null placement id appears as the text null.
            return adPlaceID + "_" + format + "_" + trafficGroupID + "_" + abGroupNo;
        }
    }

    /** 广告源统计，按（广告位, 平台, 应用, 广告源）区分 */
    public static class AdSourceStat {
        public String adPlaceID;
        public String adVertiserID;
        public String adAppID;
        public int adID;
        public int sourceID;
        public String adUnitID;
        public int format;
        public String objectType;
        public String objectID;
        public String objectTwoID;
        public long lastTimeStamp;
        public int adVertiserErrorCount;
        public int clickCount;
        public int fillCount;
        public int lossCount;
        public int manualCloseCount;
        public int requestCount;
        public int requestFailCount;
        public int requestFailureLimitHourCount;
        public int requestPriceCount;
        public int requestPriceFailCount;
        public int requestPriceSuccessCount;
        public int rewardVideoCompleteCount;
        public int showAfterWinCount;
        public int showCount;
        public int showFailCount;
        public int showFailureLimitHourCount;
        public int showIntervalCount;
        public int showLimitDayCount;
        public int showLimitHourCount;
        public int showRequestCount;
        public int winCount;
        public int showLevel;
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        public List<FillStatus> fillStatus = new ArrayList<>();
        public List<FillTime> fillTimes = new ArrayList<>();
        public List<PriceInfo> lossPriceInfo = new ArrayList<>();
        public List<LossReasonInfo> lossReasonInfo = new ArrayList<>();
        public List<PriceInfo> priceInfo = new ArrayList<>();
        public List<LossReasonInfo> requestPriceLossReasonInfo = new ArrayList<>();
        public List<PriceInfo> secondPriceInfo = new ArrayList<>();
        public List<PriceInfo> showRevenue = new ArrayList<>();
        public List<PriceInfo> winPriceInfo = new ArrayList<>();

        /**
         * Copies identity, sourceID and format included. Counters and distributions start at zero
         * and empty, and a null trackInfo throws NullPointerException.
         */
        public AdSourceStat(AdTrackInfo trackInfo) {
            adPlaceID = trackInfo.getPlacementId();
            adVertiserID = trackInfo.adVertiserID;
            adAppID = trackInfo.adAppID;
            adID = trackInfo.adID;
            sourceID = trackInfo.sourceID;
            adUnitID = trackInfo.getAdUnitId();
            format = trackInfo.getFormat();
        }

        public String getStatSourceKey() {
            // sourceID, format and the object fields are left out. p1, advertiser v, app a, ad 7
            // and unit u give p1_v_a_7_u, so records that differ only in sourceID share one key.
            return adPlaceID + "_" + adVertiserID + "_" + adAppID + "_" + adID + "_" + adUnitID;
        }
    }

    /** 错误分布 */
    public static class ErrorInfo {
        public String key;
        public int count;

        public ErrorInfo(String key) {
            this.key = key;
            // Starts at 1, since an entry is created on the first occurrence of its key.
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            // Only key is compared and count is ignored, so two entries with the same key and
            // different counts are equal; null keys match each other.
            return o instanceof ErrorInfo && Objects.equals(key, ((ErrorInfo) o).key);
        }

        @Override
        public int hashCode() {
            // Matches equals: the hash depends on key alone, and a null key hashes to 0.
            return Objects.hashCode(key);
        }
    }

    /** 填充状态分布 */
    public static class FillStatus {
        public int status;
        public int count;

        public FillStatus(int status) {
            this.status = status;
            // Starts at 1 for the first occurrence of this status.
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            // The boxed comparison is the same as comparing the two int statuses with ==.
            return o instanceof FillStatus && Objects.equals(status, ((FillStatus) o).status);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(status);
        }
    }

    /** 填充耗时分布 */
    public static class FillTime {
        public long time;
        public int count;

        public FillTime(long time) {
            this.time = time;
            // Starts at 1 for the first fill that took this exact time.
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            // Matches only on exactly equal times, so 120 and 121 fall into separate buckets.
            return o instanceof FillTime && Objects.equals(time, ((FillTime) o).time);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(time);
        }
    }

    /** 价格分布 */
    public static class PriceInfo {
        public float price;
        public int count;

        public PriceInfo(float price) {
            this.price = price;
            // Starts at 1 for the first occurrence of this price.
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            // Compares boxed Float values, so 0.0f and -0.0f land in different buckets while NaN
            // matches NaN; prices that differ only through float rounding are kept apart.
            return o instanceof PriceInfo && Objects.equals(price, ((PriceInfo) o).price);
        }

        @Override
        public int hashCode() {
            // Float hashCode keeps the hash consistent with the Float-based equals.
            return Objects.hashCode(price);
        }
    }

    /** 竞价失败原因分布 */
    public static class LossReasonInfo {
        public int reason;
        public int count;

        public LossReasonInfo(int reason) {
            this.reason = reason;
            // Starts at 1 for the first loss with this reason.
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the int reason only.
            return o instanceof LossReasonInfo && Objects.equals(reason, ((LossReasonInfo) o).reason);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(reason);
        }
    }

    /** 入口场景分布 */
    public static class EntryAdSceneInfo {
        public String scene;
        public int count;

        public EntryAdSceneInfo(String scene) {
            this.scene = scene;
            // Starts at 1 for the first entry into this scene.
            this.count = 1;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the scene text only, and two null scenes are equal.
            return o instanceof EntryAdSceneInfo && Objects.equals(scene, ((EntryAdSceneInfo) o).scene);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(scene);
        }
    }
}
