/*
 * Wraps a Future so a background task can be cancelled; cancel interrupts the task if it is
 * already running.
 */
package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.Future;

/**
 * 可取消的后台任务
 */
public class TaskDisposable {

    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }
}
