/*
 * Debounces clicks with one static last-click time and view id shared by every caller; view-less
 * calls all share the NO_ID slot.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.view.View;

/**
 * 防连点：与上一次被接受的点击相隔不足间隔（默认 500 毫秒）的点击算连点
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_INTERVAL);
    }

    /** 换了一个视图点击时不算连点 */
    public static synchronized boolean isFastDoubleClick(View view, long intervalMillis) {
        long now = System.currentTimeMillis();
        int viewId = view == null ? View.NO_ID : view.getId();
        // The now - last >= 0 check stops a clock set backwards from blocking clicks. A rejected
        // click does not restart the timer, so steady tapping every 300 ms lets every other tap
        // through.
        if (viewId == lastViewId && now - lastClickTime >= 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        lastViewId = viewId;
        return false;
    }
}
