/*
 * Eagerly created singleton whose post forwards each Runnable unchanged to HandlerUtil.post, so
 * thread and ordering follow that helper.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 主线程任务投递
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    public static ThreadManager getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        HandlerUtil.post(runnable);
    }
}
