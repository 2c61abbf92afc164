/*
 * Sends log calls to android.util.Log only when BBHelper.isDebug is true. The single-argument
 * forms use the tag LogUtils, and every method except warn logs at debug level.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 带标签的调试日志，仅调试包输出
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf prints a null message as the text null.
        if (BBHelper.isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (BBHelper.isDebug()) Log.w(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String msg) {
        d("LogUtils", msg);
    }

    public static void i(String msg) {
        d("LogUtils", msg);
    }

    public static void log(String msg) {
        d("LogUtils", msg);
    }

    /** 自动化测试包开关：正式包为 false */
    public static boolean isAutoTest = false;
}
