/*
 * Process-wide concurrent map of each unit's latest request start time. A later call for the same
 * unit overwrites the earlier time.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告源最近一次开始请求的时间
 */
public class AdLimitTimer {
    private static final AdLimitTimer instance = new AdLimitTimer();
    private final Map<String, Long> unitTimes = new ConcurrentHashMap<>();

    public static AdLimitTimer getInstance() {
        return instance;
    }

    public void recordUnitTime(String unitId, long time) {
        // Null ids are skipped because ConcurrentHashMap rejects null keys.
        if (unitId != null) {
            unitTimes.put(unitId, time);
        }
    }
}
