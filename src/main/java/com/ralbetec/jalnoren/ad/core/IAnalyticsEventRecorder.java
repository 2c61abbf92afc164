/*
 * Host-supplied sink for analytics events and for tracked stat codes with label maps.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** 宿主提供的统计记录器 */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String value);

    void recordEvent(String eventId, String value, String extra);

    void startTrack(String statCode, Map<String, String> labelMap);

    /** 计数事件：记为一次事件 */
    default void calculateEvent(String eventId) {
        recordEvent(eventId);
    }

    default void calculateEvent(String eventId, String value) {
        recordEvent(eventId, value);
    }

    default void calculateEvent(String eventId, String value, String extra) {
        recordEvent(eventId, value, extra);
    }
}
