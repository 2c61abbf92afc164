/*
 * Listener for a merged upload from SendAllTask, holding every row that went into it. On success
 * the rows are deleted on the worker thread and callbacks are notified without waiting for that.
 * On failure rows are deleted only when deleteOnFail is set; otherwise the flag drops at once and
 * the rows stay.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.server.AdNetManager;

import java.util.List;

class UploadResultCallback implements AdNetManager.StatsListener {
    final SendAllTask sendTask;
    final List records;

    UploadResultCallback(SendAllTask sendTask, List records) {
        this.sendTask = sendTask;
        this.records = records;
    }

    @Override
    public void onSuccess() {
        ThreadHelper.postWorkThread(new OnSuccessCleanupTask(this));
        sendTask.manager.notifyCallbacks(sendTask.finished, sendTask.callback);
    }

    @Override
    public void onFailure2() {
        if (sendTask.deleteOnFail) {
            ThreadHelper.postWorkThread(new OnFailCleanupTask(this));
        } else {
            sendTask.manager.sending = false;
        }
        sendTask.manager.notifyCallbacks(sendTask.finished, sendTask.callback);
    }
}
