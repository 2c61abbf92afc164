/*
 * Static logging helpers for the video player that write to Android `Log` under one fixed tag at
 * debug, info, error and warn levels. Each call does nothing unless `LogConfig.enabled` is true
 * and the message is non-empty. The `WithTag` variants prefix the message as "tag | log" and
 * delegate to the plain method, which checks the flag again.
 */
package com.ralbetec.jalnoren.videoplayer.core.util;

import android.text.TextUtils;
import android.util.Log;

public class VideoLog {
    private static final String TAG = "[VideoPlayer]";

    public static void debug(String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            Log.d(TAG, log);
        }
    }


    /**
     * An empty `log` with a non-empty `tag` is still dropped, because the emptiness check runs on
     * `log` before the prefix is added.
     */
    public static void debugWithTag(String tag, String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            debug(tag + " | " + log);
        }
    }


    public static void info(String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            Log.i(TAG, log);
        }
    }

     public static void infoWithTag(String tag, String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            info(tag + " | " + log);
        }
    }


    public static void error(String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            Log.e(TAG, log);
        }
    }


    public static void errorWithTag(String tag, String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            error(tag + " | " + log);
        }
    }


    public static void warn(String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            Log.w(TAG, log);
        }
    }


    public static void warnWithTag(String tag, String log) {
        if (LogConfig.enabled && !TextUtils.isEmpty(log)) {
            warn(tag + " | " + log);
        }
    }


}
