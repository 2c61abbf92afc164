/*
 * Debug-only logging for the ad SDK. Each public method passes a LogRunnable and a tag to print.
 * print checks isDebug first, so a message is built only when the SDK config has debug on. The tag
 * joins a fixed prefix, an optional module and an optional placement id.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

/**
 * 广告 SDK 日志：消息由 LogRunnable 延迟生成，只在调试时才打印
 */
public class LogUtil {
    private static final String TAG = "JalnoRenAd";

    /** 生成一条日志消息 */
    public interface LogRunnable {
        String get();
    }

    public static boolean isDebug() {
        // Returns false while no config is set, so nothing logs before configuration.
        return JalnoRenAd.getInstance().getAdConfig() != null && JalnoRenAd.getInstance().getAdConfig().isDebug();
    }

    /** 调试时打印网络请求与应答 */
    public static boolean isEnableHttp() {
        return isDebug();
    }

    private static String text(LogRunnable runnable) {
        try {
            return runnable != null ? runnable.get() : "";
        } catch (Exception e) {
            // A message builder that throws turns into a text line, so logging never throws back
            // at the caller.
            return "log error:" + e;
        }
    }

    private static void print(boolean error, String tag, LogRunnable runnable, Throwable t) {
        // Checked before text() runs, so the lambda's work is skipped when not debugging.
        if (!isDebug()) {
            return;
        }
        if (error) {
            Log.e(tag, text(runnable), t);
        } else {
            Log.i(tag, text(runnable));
        }
    }

    private static String tag(String placementId, String module) {
        // Examples: ("p1","Net") gives "JalnoRenAd_Net_p1", (null,"Net") gives "JalnoRenAd_Net_",
        // and ("p1",null) gives "JalnoRenAd__p1".
        return TAG + "_" + (module == null ? "" : module) + "_" + (placementId == null ? "" : placementId);
    }

    public static void i(LogRunnable runnable) {
        print(false, TAG, runnable, null);
    }

    public static void i(String module, LogRunnable runnable) {
        print(false, tag(null, module), runnable, null);
    }

    public static void e(LogRunnable runnable) {
        print(true, TAG, runnable, null);
    }

    public static void e(LogRunnable runnable, Throwable t) {
        print(true, TAG, runnable, t);
    }

    public static void e(String module, LogRunnable runnable) {
        print(true, tag(null, module), runnable, null);
    }

    public static void iP(String placementId, LogRunnable runnable) {
        print(false, tag(placementId, null), runnable, null);
    }

    public static void iP(String placementId, String module, LogRunnable runnable) {
        print(false, tag(placementId, module), runnable, null);
    }

    public static void iP(String placementId, String module, LogRunnable runnable, int logType) {
        print(false, tag(placementId, module), runnable, null);
    }

    public static void iP_debug(String placementId, LogRunnable runnable) {
        print(false, tag(placementId, "Debug"), runnable, null);
    }

    public static void eP(String placementId, LogRunnable runnable) {
        print(true, tag(placementId, null), runnable, null);
    }

    public static void eP(String placementId, String module, LogRunnable runnable) {
        print(true, tag(placementId, module), runnable, null);
    }

    public static void eP(String placementId, String module, LogRunnable runnable, int logType) {
        print(true, tag(placementId, module), runnable, null);
    }

    public static void eP(String placementId, String module, LogRunnable runnable, Throwable t) {
        print(true, tag(placementId, module), runnable, t);
    }
}
