package com.jalnoren.managers;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务投递
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
