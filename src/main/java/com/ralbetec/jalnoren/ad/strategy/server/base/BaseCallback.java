/*
 * Turns Retrofit's callback into two abstract hooks, onSuccess and onError. Transport failures and
 * non-2xx responses both report TYPE_INTERNET_ERROR. An exception thrown while handling a success
 * reports 9999 with that exception's message. Each onError call is wrapped in try/catch, so
 * subclass exceptions are logged and do not reach Retrofit. toErrorMessage maps common network and
 * parsing exceptions to short user-facing messages.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.util.NetworkStateMonitor;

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

/**
 * 请求返回接口
 */
public abstract class BaseCallback<T> implements Callback<T> {


    private static String tag() {
        return "Http";
    }

    /**
     * 网络错误
     */
    public static final int TYPE_INTERNET_ERROR = 3000;

    private static final int UnknowError = 9999;


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onError(TYPE_INTERNET_ERROR, toErrorMessage(t));
        } catch (Exception e) {
            // The log tag is passed as a method reference rather than as a string.
            LogUtil.e(BaseCallback::tag, e);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            // isSuccessful means a 2xx status. A 404, for example, becomes onError(3000,
            // "404_resopnse error").
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                try {
                    onError(TYPE_INTERNET_ERROR, response.code() + "_resopnse error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Reached when onSuccess throws. The message may be null if the exception carries
                // none.
                onError(UnknowError, e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onError(int errorCode, String message);

    public static String toErrorMessage(Throwable e) {
        String msg = "未知错误";

        // The fallback is the stack trace text for any throwable that no branch below matches; a
        // null throwable keeps the default message.
        if (e != null) {
            msg = StackTraceUtil.ex2String(e);
        }

        // ConnectException is a subclass of SocketException, so it must be tested before
        // SocketException to get its own message.
        if (e instanceof UnknownHostException) {
            // Depends on the network state at the moment of the call, so the same exception can
            // produce either message.
            msg = NetworkStateMonitor.isNetworkAvailable() ? "网络错误" : "当前无网络，请检查网络设置";
        } else if (e instanceof HttpException) {
            msg = "请求失败";
        } else if (e instanceof MalformedJsonException || e instanceof JsonParseException
                || e instanceof JSONException) {
            msg = "解析错误:" + StackTraceUtil.ex2String(e);
        } else if (e instanceof ConnectException) {
            msg = "连接失败";
        } else if (e instanceof TimeoutException) {
            msg = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (e instanceof SocketException) {
            msg = "连接断开";
        } else if (e instanceof EOFException) {
            msg = "解析异常";
        } else if (e instanceof SSLException) {
            msg = "证书错误";
        }
        return msg;
    }
}
