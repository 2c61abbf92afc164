/*
 * Reports whether a click came less than 500 ms after the previous call, using one app-wide
 * timestamp.
 */
package com.ralbetec.jalnoren.eshop.utils;

/**
 * 防连点：500 毫秒内的第二次点击算连点
 */
public class CommonUtil {

    private static long lastClick = 0;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
