/*
 * Turns the outcome of a report request into a success or fail call on an IRequestCallback. It
 * clears the ReportDispatcher's requesting flag on every path so that another report can be sent.
 * Transport errors come through onError. HTTP responses are checked first for their status and
 * body, then for the body's own success flag.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 上报callback
 */
public class ReportDataCallback extends BaseCallback<ReportDataResultBean> {
    public final ReportDispatcher requestState;
    public final IRequestCallback callback;

    public ReportDataCallback(ReportDispatcher requestState, IRequestCallback callback) {
        this.requestState = requestState;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        WMRLog.i("WMR_请求", "onFail:" + code + "_" + msg);
        callback.fail(code + "_" + msg);
        // Like every other exit of this class, this error path resets the requesting flag after
        // notifying the caller.
        ReportDispatcher.setRequesting(requestState, false);
    }

    @Override
    public void onSuccess(Call<ReportDataResultBean> call, Response<ReportDataResultBean> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // A non-2xx code or an empty body fails with the HTTP code and the body as JSON; for
            // example, a 500 with no body gives "500_null", because Gson writes null as "null".
            callback.fail(response.code() + "_" + WMRGsonUtil.getGson().toJson(response.body()));
            ReportDispatcher.setRequesting(requestState, false);
            return;
        }
        ReportDataResultBean body = response.body();
        if (body.isSuccess()) {
            ResultDataBean data = body.getData();
            if (NetworkImpl.getInstance().getConfig().isDebug() && data != null) {
                WMRLog.i("WMR_请求", "上报成功");
            }
            WMRLog.i("WMR_请求", "上报成功:" + WMRGsonUtil.getGson().toJson(response.body()));
            callback.success(body.getData());
        } else {
            // The server answered but flagged a failure, so its own result code and message form
            // the text, as code_message.
            callback.fail(response.body().getResultCode() + "_" + response.body().getResultMessage());
        }
        // Reached after both the success branch and the server-failure branch.
        ReportDispatcher.setRequesting(requestState, false);
    }

}
