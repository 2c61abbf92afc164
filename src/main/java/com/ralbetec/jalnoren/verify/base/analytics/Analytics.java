/*
 * Process-wide forwarder for verification analytics: each method checks whether a listener is set
 * and, if so, passes its arguments straight through; otherwise the event is dropped. setListener
 * can replace or clear the listener at any time.
 */
package com.ralbetec.jalnoren.verify.base.analytics;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * 验证框统计：交给验证模块设置的统计实现，未设置时不统计
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();
    private AnalyticListener listener;

    public static Analytics get() {
        return INSTANCE;
    }

    public void setListener(AnalyticListener listener) {
        this.listener = listener;
    }

    public void onVerifyShow(int verifyType, int requestCode, int titleKind) {
        // Arguments map by position onto the listener's type, verifyType and level, so verifyType
        // here arrives as the listener's type and requestCode as its verifyType.
        if (listener != null) listener.onVerifyShow(verifyType, requestCode, titleKind);
    }

    public void onVerifySuccess(int verifyType, int requestCode, int titleKind) {
        if (listener != null) listener.onVerifySuccess(verifyType, requestCode, titleKind);
    }

    public void onClickError(int verifyType, int requestCode, int titleKind) {
        if (listener != null) listener.onClickError(verifyType, requestCode, titleKind);
    }

    public void onLock(int verifyType, int requestCode, int titleKind) {
        if (listener != null) listener.onLock(verifyType, requestCode, titleKind);
    }

    public void cancel(int verifyType, int requestCode, int titleKind) {
        if (listener != null) listener.onCancel(verifyType, requestCode, titleKind);
    }

    public void trafficVerifySuccess() {
        if (listener != null) listener.trafficVerifySuccess();
    }

    public void viewActivating(String viewNo) {
        if (listener != null) listener.viewActivating(viewNo);
    }
}
