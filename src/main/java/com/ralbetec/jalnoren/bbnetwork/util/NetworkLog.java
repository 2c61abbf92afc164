/*
 * Writes network debug messages to logcat under the BBNetwork tag, and only when BBHelper reports
 * a debug app.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 网络库日志：仅调试包输出
 */
public class NetworkLog {

    private static final String TAG = "BBNetwork";

    public static void debug(String msg) {
        if (BBHelper.isDebugApp()) {
            Log.d(TAG, msg);
        }
    }
}
