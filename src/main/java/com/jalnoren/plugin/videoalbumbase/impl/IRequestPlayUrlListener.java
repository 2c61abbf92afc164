package com.jalnoren.plugin.videoalbumbase.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Describe:获取播放地址Listener
 */
public interface IRequestPlayUrlListener {

    /**
     * 开始获取链接
     *
     * @param callback 回调函数
     */
    void onStart(Function0<Unit> callback);

    /**
     * 获取链接成功
     *
     * @param url 播放地址
     */
    void onSucceed(String url);

}
