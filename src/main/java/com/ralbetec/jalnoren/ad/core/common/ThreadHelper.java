/*
 * Routes SDK work to three places: the main thread through a handler, a cached pool of daemon
 * worker threads, and one lazily started handler thread whose queued tasks can be removed by
 * Runnable. Delayed pool work is timed on the handler thread and then handed to the pool, so
 * waiting never ties up a pool thread.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告 SDK 的线程：主线程、工作线程池，以及一个可按 Runnable 撤销的工作 Handler 线程
 */
public class ThreadHelper {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Threads are daemons and named for the SDK; the cached pool reuses idle ones.
     */
    private static final ExecutorService workPool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "JalnoRenAd-work");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler workHandler;

    /**
     * Synchronized so concurrent first calls start only one HandlerThread, which is never quit
     * afterwards.
     */
    private static synchronized Handler workHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("JalnoRenAd-handler");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static void postUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postUiThread(Runnable runnable, long delayMs) {
        uiHandler.postDelayed(runnable, delayMs);
    }

    public static void postWorkThread(Runnable runnable) {
        workPool.execute(runnable);
    }

    public static void postWorkThread(final Runnable runnable, long delayMs) {
        // A zero or negative delay runs the task in the pool at once.
        if (delayMs <= 0) {
            workPool.execute(runnable);
        } else {
            workHandler().postDelayed(() -> workPool.execute(runnable), delayMs);
        }
    }

    public static void postWorkHandleThread(Runnable runnable) {
        workHandler().post(runnable);
    }

    public static void postWorkHandleThread(Runnable runnable, long delayMs) {
        workHandler().postDelayed(runnable, delayMs);
    }

    /**
     * Removal only reaches tasks posted through postWorkHandleThread; a delayed postWorkThread
     * wraps the runnable in a lambda, so passing the original runnable here does not cancel it.
     */
    public static void removeWorkHandleThread(Runnable runnable) {
        if (runnable != null) {
            workHandler().removeCallbacks(runnable);
        }
    }
}
