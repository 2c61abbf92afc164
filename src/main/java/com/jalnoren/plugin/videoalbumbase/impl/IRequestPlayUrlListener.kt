/*
 * Callbacks for a play-URL request, reporting its start and the URL received.
 */
package com.jalnoren.plugin.videoalbumbase.impl

/**
 * 播放点击的监听器
 */
interface IRequestPlayUrlListener {
    fun onStart(animationEndFunction: () -> Unit)
    fun onSucceed(playUrl: String)
}
