/*
 * Turns tracking events into AnalysisManager.record calls tagged "sharjah". The event comes either
 * from a SharjahDataBean or from separate arguments.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.SharjahDataBean;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Sharjah 埋点：事件连同取值记入 AnalysisManager（来源标记 "sharjah"）
 */
public class SharjahPao extends BasePao {

    public static void recordEvent(SharjahDataBean bean) {
        // Null beans and beans flagged by isErrorParam are dropped without recording anything.
        if (bean == null || bean.isErrorParam()) {
            return;
        }
        AnalysisManager.record("sharjah", bean.getEventName(), bean.getPageCode(), bean.getAreaCode(), bean.getSectionCode(),
                String.valueOf(bean.getCustomMap()));
    }

    public static void recordEvent(String eventName, String source, String[] tags, java.util.Map<String, String> data) {
        // Arrays.toString gives "[a, b]" for tags {"a","b"} and "null" for a null array, and
        // String.valueOf turns a null map into "null".
        AnalysisManager.record("sharjah", eventName, source, java.util.Arrays.toString(tags), String.valueOf(data));
    }
}
