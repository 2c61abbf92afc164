package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background work: one worker thread for data and files, one for the stats database. */
public class WMRThreadUtil {
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor();
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    public static void postWorkThread(Runnable runnable) {
        WORK.execute(runnable);
    }

    public static void postDbWorkThread(Runnable runnable) {
        DB.execute(runnable);
    }
}
