/*
 * Keeps every recorded event in an in-memory list of string arrays, guarded by locking on that
 * list, and writes each one to the log at info level. The two-string recordEvent stores a pair
 * directly. The other overloads, the other entry classes and both channels go through record.
 * getEvents hands back a snapshot. aiolos and umeng return the same Channel object, so events from
 * either land in one list with no channel mark.
 */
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

    public static void recordEvent(String eventId) {
        record(eventId);
    }

    public static void recordEvent(String eventId, String key, String value) {
        record(eventId, key, value);
    }

    /** 记录一条带位置与参数的事件 */
    public static void recordEvent(com.ralbetec.jalnoren.base.analytics.AnalyticsEvent event) {
        // Parameters are copied into a TreeMap so they print sorted by key: {b=2, a=1} is stored
        // as "{a=1, b=2}". A null position stays null in the array.
        record(event.getEvent(), event.getPosition(), String.valueOf(new java.util.TreeMap<>(event.getParams())));
    }

    /**
     * 记录一条事件：事件 id 在前，其后为各个取值（各统计入口共用）
     */
    public static void record(String... parts) {
        synchronized (events) {
            // The caller's array itself is stored, not copied, so changing it afterwards changes
            // the recorded event.
            events.add(parts);
        }
        Log.i("AnalysisManager", java.util.Arrays.toString(parts));
    }

    private static final Channel channel = new Channel();

    /**
     * 自有统计通道
     */
    public static Channel aiolos() {
        return channel;
    }

    /**
     * 友盟统计通道
     */
    public static Channel umeng() {
        return channel;
    }

    /**
     * 统计通道：事件与页面浏览都记入同一份事件记录
     */
    public static class Channel {
        public void recordEvent(String eventId, String... values) {
            // eventId goes first, then the values, the same layout AiolosAnalysisManager builds.
            String[] parts = new String[values.length + 1];
            parts[0] = eventId;
            System.arraycopy(values, 0, parts, 1, values.length);
            record(parts);
        }

        /**
         * 页面浏览
         */
        public void viewActivating(String view) {
            record("viewActivating", view);
        }
    }

    /**
     * 已记录的事件（事件 id, 取值）
     */
    public static List<String[]> getEvents() {
        synchronized (events) {
            // The list is copied under the lock, but the arrays inside it are shared with the
            // store.
            return new ArrayList<>(events);
        }
    }
}
