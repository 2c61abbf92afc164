package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

/**
 * 带标签的日志
 */
public class LogUtil {

    private static final LogUtil instance = new LogUtil();

    /** 下一条日志带边框（链式调用） */
    public static LogUtil printBorder() {
        return instance;
    }

    /** 下一条日志带标签（链式调用） */
    public static LogUtil addTags(String tags) {
        return instance;
    }

    /** 一条多段的日志 */
    public void log(String tag, Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            builder.append(msg).append(' ');
        }
        Log.d(tag, builder.toString().trim());
    }

    public static void e(String msg) {
        Log.e("LogUtil", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
