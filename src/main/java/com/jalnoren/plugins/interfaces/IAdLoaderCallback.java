/*
 * All six methods are abstract; only onFail carries data, as a string.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 经 PaoPlugin.AdLoader 加载的广告的进度：请求、加载成功、展示、点击、关闭、失败
 */
public interface IAdLoaderCallback {
    void onRequest();

    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onFail(String data);
}
