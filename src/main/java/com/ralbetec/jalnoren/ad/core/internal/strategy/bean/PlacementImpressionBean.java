/*
 * Impression counts for one placement on a given day and hour, with per-unit counts and last show
 * times kept in sources.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个广告位今天与当前小时的展示次数，以及其下各广告源的次数与最后展示时间
 */
public class PlacementImpressionBean {
    public String placementId;
    public String day;
    public String hour;
    public int dayShowCount;
    public int hourShowCount;
    public Map<String, AdSourceImpressionInfo> sources = new HashMap<>();

    public AdSourceImpressionInfo getAdSourceImpressInfo(String unitId) {
        // Looks up by unit id. An unknown id returns null, so callers must check before reading
        // counts.
        return sources.get(unitId);
    }

    public static class AdSourceImpressionInfo {
        public int dayShowCount;
        public int hourShowCount;
        public long showTime;
    }
}
