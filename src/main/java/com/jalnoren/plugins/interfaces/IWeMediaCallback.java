/*
 * Every method has an empty default. The load, show, click and close events carry an ADMediaBean,
 * and onFail carries a message string.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.ADMediaBean;

/**
 * 自媒体原生广告的事件：请求、加载、展示、点击、关闭、失败
 */
public interface IWeMediaCallback {
    default void onRequest() {
    }

    default void onLoad(ADMediaBean bean) {
    }

    default void onShow(ADMediaBean bean) {
    }

    default void onClick(ADMediaBean bean) {
    }

    default void onClose(ADMediaBean bean) {
    }

    default void onFail(String msg) {
    }
}
