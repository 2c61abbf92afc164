package com.jalnoren.plugin.videoalbumbase.impl;

import com.jalnoren.plugin.videoalbumbase.bean.VideoBean;

/**
 * Describe:视频播放Listener
 */
public interface IVideoPlayListener {

    /**
     * 已有播放地址链接
     */
    void onVideoHasPlayUrl(VideoBean videoBean);

    /**
     * 获取播放地址
     */
    void onRequestPlayUrl(VideoBean videoBean);

    /**
     * 无网络
     */
    void onNoNet();

    /**
     * 校验验证失败
     */
    default void onVerifyFailure() {

    }

    /**
     * VIP视频
     */
    default void onVipVideo() {

    }

    /**
     * 视频已缓存
     */
    void onVideoCache(VideoBean videoBean);

}
