/*
 * Gives a silent-download request one second, then cancels it if it is still live and marks the
 * shared state as finished. Any failure while cancelling is reported through the callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * 请求超时后取消请求
 */
public class CancelTimeoutTask implements Runnable {
    public final SilentDownloadState state;
    public final IRequestSilentDownloadCallback callback;

    public CancelTimeoutTask(SilentDownloadState state, IRequestSilentDownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Blocks whichever thread runs this task for the full second before checking.
            Thread.sleep(1000);
            // SilentDownloadCallback also writes status 2 when the response arrives, so the
            // request has already finished and nothing is cancelled.
            if (state.status == 2) {
                return;
            }
            if (state.request != null && !state.request.isCanceled()) {
                state.request.cancel();
                state.request = null;
                state.status = 2;
                WMRLog.i("WMR_请求", "请求超过1s，关闭请求");
            }
        } catch (Exception e) {
            e.printStackTrace();
            state.status = 2;
            callback.fail("关闭请求失败");
        }
    }
}
