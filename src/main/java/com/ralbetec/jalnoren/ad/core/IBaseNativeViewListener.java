/*
 * Callbacks from a native view; only show and click must be implemented, since render failure and
 * close default to doing nothing.
 */
package com.ralbetec.jalnoren.ad.core;

/** 原生视图展示、点击、渲染失败回调 */
public interface IBaseNativeViewListener {
    void onAdShow();

    void onAdClick();

    default void onAdRenderFail(int code, String msg) {
    }

    default void onAdClose() {
    }
}
