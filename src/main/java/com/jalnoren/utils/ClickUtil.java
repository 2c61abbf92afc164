/*
 * Debounces clicks by remembering the identity hash of the last clicked view and its time in
 * shared static state; every check also overwrites that state.
 */
package com.jalnoren.utils;

import android.view.View;

/**
 * 防连点：同一视图两次点击相隔不足 FAST_CLICK_TIME 时算快速点击
 */
public class ClickUtil {

    private static final long FAST_CLICK_TIME = 500;

    private static int lastView;
    private static long lastClickTime;

    /** 不分视图的快速点击 */
    public static boolean isFastClick() {
        return isFastClick(null);
    }

    public static boolean isFastClick(View view) {
        return isFastClick(view, FAST_CLICK_TIME);
    }

    /** 同一视图两次点击相隔不足 interval 毫秒 */
    public static synchronized boolean isFastClick(View view, long interval) {
        long now = android.os.SystemClock.elapsedRealtime();
        // A null view hashes to 0, so all calls made without a view count as the same view.
        int current = System.identityHashCode(view);
        // Example: clicks on the same view at 1000 and 1400 ms differ by 400, which is under 500,
        // so the second click is fast; a click on another view in between breaks the match.
        boolean fast = current == lastView && now - lastClickTime < interval;
        lastView = current;
        lastClickTime = now;
        return fast;
    }

    /** 双击：同一视图两次点击相隔不足 800 毫秒 */
    public static boolean isDoubleClick(View view) {
        return isFastClick(view, 800);
    }
}
