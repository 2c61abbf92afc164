package com.jalnoren.plugin.videoalbumbase.impl

/**
 * Describe：动画回调接口
 */
interface IAlbumAnimationListener {

    /**
     * Description: 开始播放
     */
    fun onAnimationStart()

    /**
     * Description: 播放结束
     */
    fun onAnimationEnd()
}
