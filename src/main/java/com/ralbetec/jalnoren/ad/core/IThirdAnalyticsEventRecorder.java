/*
 * Host hook for logging events, optionally with string parameters, to a third-party analytics
 * service.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** 宿主提供的第三方统计记录器 */
public interface IThirdAnalyticsEventRecorder {
    void logEvent(String eventId);

    void logEvent(String eventId, Map<String, String> params);
}
