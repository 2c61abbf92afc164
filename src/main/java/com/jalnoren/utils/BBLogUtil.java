/*
 * Thin wrappers over android.util.Log, with a default tag and two fixed-tag channels, startup_flow
 * and BBAd.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * 应用日志
 */
public class BBLogUtil {

    private static final String TAG = "Jalnoren";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * 启动流程日志
     */
    public static void startupFlow(String msg) {
        Log.i("startup_flow", String.valueOf(msg));
    }

    /** 自动化调试包：正式包为 false */
    public static boolean isAutoDebug() {
        // Always false, so any branch guarded by this check is never taken in this build.
        return false;
    }

    /** 广告日志 */
    public static void ad(String msg) {
        // Goes through d, so ad logs are written at debug level under the tag BBAd.
        d("BBAd", msg);
    }
}
