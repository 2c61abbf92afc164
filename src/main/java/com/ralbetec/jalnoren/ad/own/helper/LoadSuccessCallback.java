/*
 * Runnable posted to the UI thread after a successful load; it passes the built native beans, with
 * the task's parameters and listener, to the helper's load callback.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import java.util.List;

class LoadSuccessCallback implements Runnable {

    final OwnNativeLoadTask task;
    final List loadedList;

    LoadSuccessCallback(OwnNativeLoadTask task, List loadedList) {
        this.task = task;
        this.loadedList = loadedList;
    }

    @Override
    public void run() {
        task.helper.callbackNativeLoad(task.nativeParam, task.listener, loadedList);
    }
}
