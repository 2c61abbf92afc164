/*
 * Posted to the UI thread by SendAllTask when it cannot send; it calls that task's callback if one
 * was given, without touching the finish flag or queued callbacks.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

class FinishCallbackTask implements Runnable {
    final SendAllTask sendTask;

    FinishCallbackTask(SendAllTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void run() {
        if (sendTask.callback != null) {
            sendTask.callback.onFinish();
        }
    }
}
