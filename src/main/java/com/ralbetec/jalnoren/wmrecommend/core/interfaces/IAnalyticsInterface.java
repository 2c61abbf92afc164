/*
 * Lets the SDK pass event ids, with none, one or two attribute strings or with a map, to the
 * analytics the host supplies, and read its session id. The interface has no default behaviour.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** The host app's analytics, as the recommend SDK records its events. */
public interface IAnalyticsInterface {
    void startTrack(String eventId, Map<String, String> map);
    String getSessionId();
    void calculateEvent(String eventId);
    void calculateEvent(String eventId, String attributes);
    void calculateEvent(String eventId, String attributes, String attributes2);
    void recordEvent(String eventId);
    void recordEvent(String eventId, String attributes);
    void recordEvent(String eventId, String attributes, String attributes2);
}
