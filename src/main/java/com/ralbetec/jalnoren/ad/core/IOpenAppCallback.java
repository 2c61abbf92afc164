/*
 * Notified when launching an external app fails.
 */
package com.ralbetec.jalnoren.ad.core;

/** 拉起外部应用失败的回调 */
public interface IOpenAppCallback {
    void onFailed();
}
