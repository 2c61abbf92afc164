/*
 * Callback for a config request: a typed success result, an error message, or version data
 * reported separately.
 */
package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.VerData;

/**
 * 配置请求回调
 */
public interface IConfigCallback<T> {

    void onSuccess(T data);

    void onError(String errMsg);

    void onSuccessVerData(VerData verData);
}
