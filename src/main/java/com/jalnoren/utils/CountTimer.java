/*
 * Counts elapsed time with a main-thread Handler: start records a resume timestamp and posts tick,
 * and tick adds the uptime since then to the stored elapsed time, reports it and reposts itself
 * every interval. pause folds the running span into elapsed and removes the pending tick; cancel
 * also clears elapsed. When the total time is above zero, the tick that reaches it reports exactly
 * the total, calls onFinish and stops.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 计时器：每个间隔在主线程回调已走过的时间；给了总时长时到点回调 onFinish 并停止。可暂停、继续、取消。
 */
public class CountTimer {

    public interface OnCountListener {
        /** @param time 已计时毫秒 */
        void onCount(long time, long hour, long minute, float second);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalTime;
    private long interval = 1000L;
    private long elapsed;
    private long resumedAt;
    private boolean running;
    private OnCountListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Skips a tick that was already queued when pause or cancel cleared the flag.
            if (!running) return;
            long time = currentTime();
            if (totalTime > 0 && time >= totalTime) {
                running = false;
                // Clamping to totalTime makes the last onCount report the exact total even when
                // the tick ran late.
                elapsed = totalTime;
                notifyCount(totalTime);
                if (listener != null) listener.onFinish();
                return;
            }
            notifyCount(time);
            handler.postDelayed(this, interval);
        }
    };

    protected CountTimer(long totalTime) {
        this.totalTime = totalTime;
    }

    /** 不限时长的计时器 */
    public static CountTimer create() {
        return new CountTimer(0);
    }

    /** 倒计时 totalTime 毫秒 */
    public static CountTimer create(long totalTime) {
        return new CountTimer(totalTime);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    private long currentTime() {
        // While running, adds the uptime since the last start to the stored total; uptimeMillis
        // does not advance while the device is in deep sleep.
        return running ? elapsed + SystemClock.uptimeMillis() - resumedAt : elapsed;
    }

    private void notifyCount(long time) {
        if (listener == null) return;
        // Example: time 3725500 ms gives hour 1, minute 2 (62 % 60) and second 5.5.
        listener.onCount(time, time / 3600000, time / 60000 % 60, time % 60000 / 1000f);
    }

    public void start() {
        if (running) return;
        // A countdown that already finished restarts from zero instead of finishing again at once.
        if (totalTime > 0 && elapsed >= totalTime) elapsed = 0;
        running = true;
        resumedAt = SystemClock.uptimeMillis();
        // The first tick waits one interval, or totalTime when that is shorter, so a short
        // countdown finishes without waiting a full interval.
        handler.postDelayed(tick, Math.min(interval, totalTime > 0 ? totalTime : interval));
    }

    public void pause() {
        if (!running) return;
        elapsed = currentTime();
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        running = false;
        elapsed = 0;
        handler.removeCallbacks(tick);
    }
}
