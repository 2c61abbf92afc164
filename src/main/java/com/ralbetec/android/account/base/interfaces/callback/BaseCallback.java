/*
 * Lifecycle hooks for an account request. VipModelPresenter calls onNetworkUnavailable when
 * offline; otherwise it calls onRequestStart, then onRequestError on transport failure, then
 * onRequestFinish.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.NetworkErrorBean;

/**
 * 账号 SDK 请求的通用回调：开始、结束、无网络、请求出错、需要登录、取消
 */
public interface BaseCallback {

    void onRequestStart();

    void onRequestFinish();

    void onNetworkUnavailable();

    void onRequestError(NetworkErrorBean error);

    void onLoginRequired();

    void onCancel();
}
