/*
 * Singleton that sends app events to AiolosAnalysisManager as one string array.
 */
package com.jalnoren.analytics;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 应用层统计入口：事件记入 Aiolos 统计
 */
public class AnalyticsHelper {

    private static final AnalyticsHelper instance = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * 记录事件：事件 id 与各个取值
     */
    public void trackEvent(String eventId, String... values) {
        // The event id goes first: trackEvent("open", "home") records ["open", "home"].
        String[] parts = new String[values.length + 1];
        parts[0] = eventId;
        System.arraycopy(values, 0, parts, 1, values.length);
        AiolosAnalysisManager.getInstance().recordEvent(parts);
    }
}
