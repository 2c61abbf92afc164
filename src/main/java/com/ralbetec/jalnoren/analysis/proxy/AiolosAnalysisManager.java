/*
 * Forwards analytics calls to AnalysisManager.record as string arrays whose first element is a
 * kind tag (aiolos, aiolos_end, aiolos_view, aiolos_track or aiolos_cs), followed by the caller's
 * values, with counts turned into strings. User attributes passed to setCS are also kept in an
 * in-memory header map. getAiolosHeader copies that map and adds the recent-visit string. One
 * shared instance holds the header.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.jalnoren.managers.AppRunTimeManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Aiolos 统计入口：每个事件连同取值记入 AnalysisManager（来源标记 "aiolos"）
 */
public class AiolosAnalysisManager {

    private static final AiolosAnalysisManager instance = new AiolosAnalysisManager();
    /**
     * A later setCS call with the same key replaces the earlier text.
     */
    private final Map<String, String> header = new HashMap<>();

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Prepends the kind tag: with("aiolos", "a", "b") gives ["aiolos", "a", "b"], and with no
     * values the result holds only the tag.
     */
    private static String[] with(String kind, String... values) {
        String[] parts = new String[values.length + 1];
        parts[0] = kind;
        System.arraycopy(values, 0, parts, 1, values.length);
        return parts;
    }

    public void recordEvent(String... values) {
        AnalysisManager.record(with("aiolos", values));
    }

    public void calculateEvent(String eventName, int count) {
        AnalysisManager.record("aiolos", eventName, String.valueOf(count));
    }

    public void calculateEvent(String eventName, String key, int count) {
        AnalysisManager.record("aiolos", eventName, key, String.valueOf(count));
    }

    public void calculateEvent(String eventName, String key, String value, int count) {
        AnalysisManager.record("aiolos", eventName, key, value, String.valueOf(count));
    }

    public void endEventAction(String... values) {
        AnalysisManager.record(with("aiolos_end", values));
    }

    public void viewActivating(String... values) {
        AnalysisManager.record(with("aiolos_view", values));
    }

    public void startTrack(String eventId, Map<String, ?> map) {
        // The map is flattened by String.valueOf, so its entries are recorded as one text and a
        // null map becomes "null".
        AnalysisManager.record("aiolos_track", eventId, String.valueOf(map));
    }

    /**
     * 设置用户属性（如作息设置 eut/ert/nst/net）：记入统计公共头并记一条事件
     */
    public void setCS(String key, Object value) {
        // String.valueOf turns a null value into the text "null" instead of failing.
        String text = String.valueOf(value);
        header.put(key, text);
        AnalysisManager.record("aiolos_cs", key, text);
    }

    /**
     * 统计公共头（含活跃信息 visitLastDay：最近 7 天每天一位，最早的在前，当天运行过为 1）
     */
    public Map<String, String> getAiolosHeader() {
        // Returns a copy, so callers can change the result without touching the stored header;
        // visitLastDay overwrites any header entry of the same name.
        Map<String, String> result = new HashMap<>(header);
        result.put("visitLastDay", AppRunTimeManager.get().getVisitLastDay(7));
        return result;
    }

    public String getDeviceInitInfo() {
        return "{}";
    }
}
