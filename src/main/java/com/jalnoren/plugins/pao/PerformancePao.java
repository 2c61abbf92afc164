/*
 * Starts, annotates and stops performance traces through the firebase-performance module, and does
 * nothing when that module is not found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.interfaces.IPerformanceTrace;

/**
 * 性能追踪模块访问：模块不存在时不做事，startTrace 返回 null
 */
public class PerformancePao extends BasePao {

    /**
     * Takes no arguments, so it is a separate overload from BasePao.getPlugin(String), which the
     * body names explicitly.
     */
    private static IPerformanceTrace getPlugin() {
        return BasePao.getPlugin(ModuleNameConstants.firebasePerformance);
    }

    public static String startTrace(String name) {
        IPerformanceTrace plugin = getPlugin();
        // With no module the trace string is null, and callers must allow for that.
        return plugin == null ? null : plugin.startTrace(name);
    }

    public static void stopTrace(String key) {
        IPerformanceTrace plugin = getPlugin();
        if (plugin != null) {
            plugin.stopTrace(key);
        }
    }

    public static void tracePutAttribute(String key, String attributeKey, String attributeValue) {
        IPerformanceTrace plugin = getPlugin();
        if (plugin != null) {
            plugin.tracePutAttribute(key, attributeKey, attributeValue);
        }
    }
}
