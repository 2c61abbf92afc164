package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止快速重复点击：同一视图在间隔内的再次点击视为快速点击
 */
public class ClickUtil {

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static boolean isFastClick(View v) {
        return isFastClick(v, 500);
    }

    public static boolean isFastClick(View v, long interval) {
        if (v == null) return false;
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.put(v, now);
        return last != null && now - last < interval;
    }

    public static boolean isDoubleClick(View v) {
        return isFastClick(v, 800);
    }
}
