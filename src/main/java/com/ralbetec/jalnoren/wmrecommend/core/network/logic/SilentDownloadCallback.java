/*
 * Handles the response to a silent-download request. It reports the app URL on success or a
 * code_message text on failure. In every case it sets the shared SilentDownloadState status to 2,
 * which CancelTimeoutTask checks before deciding to cancel.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestSilentDownloadResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SilentDownloadData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 静默下载回调
 */
public class SilentDownloadCallback extends BaseCallback<RequestSilentDownloadResultBean> {
    public final SilentDownloadState state;
    public final IRequestSilentDownloadCallback callback;

    public SilentDownloadCallback(SilentDownloadState state, IRequestSilentDownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        callback.fail(code + "_" + msg);
        WMRLog.i("WMR_请求", "onFail:" + code + "_" + msg);
        state.status = 2;
    }

    @Override
    public void onSuccess(Call<RequestSilentDownloadResultBean> call, Response<RequestSilentDownloadResultBean> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // A non-2xx code or a null body fails with the HTTP code plus the body as JSON, then
            // returns early once the status is marked.
            callback.fail(response.code() + "_" + WMRGsonUtil.getGson().toJson(response.body()));
            state.status = 2;
            return;
        }
        RequestSilentDownloadResultBean body = response.body();
        if (body.isSuccess()) {
            SilentDownloadData requestData = body.getData();
            // Only the app URL from the data is logged and handed to the callback.
            WMRLog.i("WMR_请求", "请求成功:" + WMRGsonUtil.getGson().toJson(requestData.getAppUrl()));
            callback.success(requestData.getAppUrl());
        } else {
            callback.fail(response.body().getResultCode() + "_" + response.body().getResultMessage());
        }
        // Set after both the success branch and the server-failure branch, so the timeout task
        // sees the request as done and leaves it alone.
        state.status = 2;
    }
}
