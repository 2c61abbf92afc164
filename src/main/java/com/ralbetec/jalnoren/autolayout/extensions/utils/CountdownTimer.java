/*
 * Drives a Runnable on a main-looper Handler. Each run reports the remaining time, then either
 * finishes or subtracts one second and posts itself again. start resets the remaining time from
 * the total. cancel removes pending runs, so calling start again restarts from the full duration.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：从给定的秒数起，每秒在主线程报一次剩余时间（毫秒，及其时、分、秒），到 0 时报完再结束。
 * 由 create 建好后需 start 才开始；cancel 停下，不再报。
 */
public class CountdownTimer {

    public interface OnCountListener {
        void onFinish();

        void onCount(long minus, long hour, long minute, float second);
    }

    private static final long TICK_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalMillis;
    private long leftMillis;
    private OnCountListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = leftMillis;
            if (listener != null) {
                // With 3,725,000 ms left, this passes 1 hour, 2 minutes and 5.0 seconds.
                listener.onCount(left, left / 3600000L, left / 60000L % 60, (left % 60000L) / 1000f);
            }
            if (left <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            // Clamped at zero, so the next run reports 0 and finishes.
            leftMillis = Math.max(0, left - TICK_MILLIS);
            handler.postDelayed(this, Math.min(TICK_MILLIS, left));
        }
    };

    private CountdownTimer(long seconds) {
        // Negative seconds become zero, so such a timer reports 0 once and finishes on its first
        // run.
        totalMillis = Math.max(0, seconds) * 1000L;
    }

    /** 倒计时秒数 */
    public static CountdownTimer create(long seconds) {
        return new CountdownTimer(seconds);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    /** 从头开始计时 */
    public void start() {
        // Removes any run still pending from an earlier start, so two chains never tick together.
        cancel();
        leftMillis = totalMillis;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
