package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

/**
 * 带标签的日志
 */
public class LogUtil {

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

    public static Printer addTags(String... tags) {
        return new Printer(tags);
    }

    public static Printer printBorder() {
        return new Printer().printBorder();
    }

    /** 广告相关日志 */
    public static Printer ad() {
        return new Printer("ad");
    }

    /**
     * 链式日志：标签、边框，再把各段内容拼成一行输出
     */
    public static class Printer {
        private final String[] tags;
        private boolean border;

        Printer(String... tags) {
            this.tags = tags;
        }

        public Printer printBorder() {
            border = true;
            return this;
        }

        private String text(Object... msgs) {
            StringBuilder sb = new StringBuilder();
            if (tags != null && tags.length > 0) {
                sb.append(java.util.Arrays.toString(tags)).append(' ');
            }
            for (Object msg : msgs) {
                sb.append(msg).append(' ');
            }
            return border ? "|" + sb.toString().trim() + "|" : sb.toString().trim();
        }

        public void log(String tag, Object... msgs) {
            Log.i(tag, text(msgs));
        }

        public void e(String tag, Object... msgs) {
            Log.e(tag, text(msgs));
        }
    }
}
