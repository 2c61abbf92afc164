/*
 * Writes the verify module's logs under one tag.
 */
package com.ralbetec.jalnoren.verify.base.util;

import android.util.Log;

/**
 * 验证模块日志
 */
public class VerifyLogUtils {

    private static final String TAG = "Verify";

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logDebug(String msg) {
        // String.valueOf lets a null message be logged as "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }
}
