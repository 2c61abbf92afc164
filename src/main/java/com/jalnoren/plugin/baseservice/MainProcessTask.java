/*
 * start sets a flag once, and is synchronized so only one concurrent caller is first.
 */
package com.jalnoren.plugin.baseservice;

/**
 * 主进程的启动任务，每个进程一次（树中没有别处说明任务内容）
 */
public class MainProcessTask {

    private static boolean started = false;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
    }
}
