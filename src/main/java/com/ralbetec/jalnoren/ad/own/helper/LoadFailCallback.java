/*
 * Runnable posted to the UI thread when a loaded ad fails the native element check; it reports a
 * request failure to the task's listener.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.List;

class LoadFailCallback implements Runnable {

    final OwnNativeLoadTask task;
    final List failedList;

    LoadFailCallback(OwnNativeLoadTask task, List failedList) {
        this.task = task;
        this.failedList = failedList;
    }

    @Override
    public void run() {
        // The failed element list is turned into text and placed in the error message.
        task.helper.callbackRequestFail(task.nativeParam, task.listener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(failedList)));
    }
}
