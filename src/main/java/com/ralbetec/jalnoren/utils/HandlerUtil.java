/*
 * Static helpers around one Handler bound to the main looper, for queuing, delaying, cancelling
 * and running tasks on the main thread.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class HandlerUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** 排到主线程队列末尾执行 */
    public static void postEnqueue(Runnable runnable) {
        handler.post(runnable);
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在主线程执行：已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously when already on the main thread, so the task finishes before this
            // returns; otherwise it is queued as post does.
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
