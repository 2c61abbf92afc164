package com.ralbetec.jalnoren.verify.base.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速连续点击
 */
public class ClickUtils {

    private static final long INTERVAL = 500L;
    private static long lastTime;
    private static int lastId;

    /** 同一控件 500 ms 内的再次点击算作连击 */
    public static boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = System.identityHashCode(view);
        boolean fast = id == lastId && now - lastTime < INTERVAL;
        lastId = id;
        lastTime = now;
        return fast;
    }
}
