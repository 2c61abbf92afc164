/*
 * Plays a video URL through the module found under the literal name MusicBoxCustom, or does
 * nothing.
 */
package com.jalnoren.plugins.pao

/**
 * 音乐盒个性游戏插件
 */
object MusicBoxCustomPao {

    interface IMusicBoxCustom {
        fun playVideo(url: String?)
    }

    /**
     * 播放音乐盒视频；插件不存在时不做任何事
     */
    fun playVideo(url: String?) {
        BasePao.getPlugin<IMusicBoxCustom>("MusicBoxCustom")?.playVideo(url)
    }
}
