/*
 * Mutable holder for one event's name, position and string parameters, which
 * AnalysisManager.recordEvent turns into a recorded event.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条统计事件：事件名、位置与参数
 */
public class AnalyticsEvent {

    private String event;
    private String position;
    private Map<String, String> params = new HashMap<>();

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // Null is replaced by an empty map, so getParams never returns null. A non-null map is
        // kept as given, not copied, so later changes to it show in the event.
        this.params = params == null ? new HashMap<>() : params;
    }
}
