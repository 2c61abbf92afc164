/*
 * Waits once for the looper to go idle, then posts WebViewCreateTask; returning false from
 * queueIdle removes the handler, so each registration starts at most one probe.
 */
package com.jalnoren.plugin.webgame.core;

import android.app.Activity;
import android.os.MessageQueue;

import com.ralbetec.jalnoren.utils.HandlerUtil;

class WebViewIdleHandler implements MessageQueue.IdleHandler{

    final WebGameManager2 manager;
    final Activity activity;

    WebViewIdleHandler(WebGameManager2 manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        HandlerUtil.runOnUiThread(new WebViewCreateTask(this));
        return false;
    }
}
