/*
 * Runs tasks on one cached thread pool, which creates threads as needed and reuses idle ones. The
 * returned Future holds any exception the task throws.
 */
package com.ralbetec.jalnoren.base.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台线程池
 */
public class ThreadManager {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Future<?> run(Runnable runnable) {
        return executor.submit(runnable);
    }
}
