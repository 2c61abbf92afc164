/*
 * Fallback handling for BaseCallback events; it logs request errors.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import android.util.Log;

import com.ralbetec.jalnoren.network.bean.NetworkErrorBean;

/**
 * BaseCallback 的默认处理
 */
public class BaseCallbackDefaults {

    /** 请求出错：记下错误 */
    public static void onRequestError(BaseCallback callback, NetworkErrorBean error) {
        // A null error logs an empty detail. Otherwise the error's code and message follow the
        // callback's own string form.
        Log.w("AccountRequest", callback + " request error " + (error == null ? "" : error.getCode() + " " + error.getMessage()));
    }
}
