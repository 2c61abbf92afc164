package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件入口：记录每个事件及其取值
 */
public class AnalysisManager {

    private static final List<String[]> events = new ArrayList<>();

    public static void recordEvent(String eventId, String value) {
        synchronized (events) {
            events.add(new String[]{eventId, value});
        }
        Log.i("AnalysisManager", eventId + " = " + value);
    }

    /**
     * 已记录的事件（事件 id, 取值）
     */
    public static List<String[]> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
