/*
 * Adapts Retrofit's Callback into two hooks: onSuccess for HTTP 2xx replies, and onError with a
 * numeric code and a readable message for everything else. Code 3000 covers transport failures and
 * non-2xx statuses; 9999 covers exceptions thrown from onSuccess. Exceptions thrown from onError
 * are caught and logged or printed rather than passed back to Retrofit.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRNetUtil;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onError(3000, getErrorMessage(t));
        } catch (Exception e) {
            WMRLog.e("WMR_请求", e.getMessage());
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                try {
                    // A 404 becomes onError(3000, "404_resopnse error"), and the body is not read.
                    onError(3000, response.code() + "_resopnse error");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Failures inside onSuccess, such as a caller's callback throwing, are reported as
                // 9999 with that exception's message.
                onError(9999, e.getMessage());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static String getErrorMessage(Throwable t) {
        String errorMsg = "未知错误";
        // Starts from t's own message, or a generic unknown-error text when that is empty; the
        // type checks below replace it.
        if (!TextUtils.isEmpty(t.getMessage())) {
            errorMsg = t.getMessage();
        }
        // Order matters: ConnectException is a subclass of SocketException, so it is tested first
        // to get the connect-failure text instead of the disconnect one.
        if (t instanceof UnknownHostException) {
            // The unknown-host text depends on whether the device has an active network.
            errorMsg = WMRNetUtil.isNetActive() ? "网络错误" : "当前无网络，请检查网络设置";
        } else if (t instanceof HttpException) {
            errorMsg = "请求失败";
        } else if (t instanceof MalformedJsonException
                || t instanceof JsonParseException
                || t instanceof JSONException) {
            errorMsg = "解析错误:" + t.getMessage();
        } else if (t instanceof ConnectException) {
            errorMsg = "连接失败";
        } else if (t instanceof TimeoutException) {
            errorMsg = "请求超时";
        } else if (t instanceof SocketTimeoutException) {
            errorMsg = "连接超时";
        } else if (t instanceof SocketException) {
            errorMsg = "连接断开";
        } else if (t instanceof EOFException) {
            errorMsg = "解析异常";
        } else if (t instanceof SSLException) {
            errorMsg = "证书错误";
        }

        return errorMsg;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(int errCode, String errMsg);

}
