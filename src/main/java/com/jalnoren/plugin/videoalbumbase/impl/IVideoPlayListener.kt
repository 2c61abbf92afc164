package com.jalnoren.plugin.videoalbumbase.impl

import com.jalnoren.plugin.videoalbumbase.bean.VideoBean

/**
 * Four callbacks must be implemented. Verify failure and VIP videos default to doing nothing.
 */
interface IVideoPlayListener {
    /**
     * Description: 播放缓存视频
     */
    fun onVideoCache(videoBean: VideoBean)

    /**
     * Description: 已经有播放地址了
     */
    fun onVideoHasPlayUrl(videoBean: VideoBean)

    /**
     * Description: 需要去请求播放地址了
     */
    fun onRequestPlayUrl(videoBean: VideoBean)

    /**
     * Description: 无网络
     */
    fun onNoNet()

    /**
     * Description: 校验失败
     */
    fun onVerifyFailure() {}

    /**
     * Description: vip视频
     */
    fun onVipVideo() {}
}
