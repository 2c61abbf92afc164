/*
 * Plays a video URL through the module found under the literal name MathCustom, or does nothing.
 */
package com.jalnoren.plugins.pao

/**
 * 数学个性游戏插件
 */
object MathCustomPao {

    interface IMathCustom {
        fun playVideo(url: String?)
    }

    /**
     * 播放数学视频；插件不存在时不做任何事
     */
    fun playVideo(url: String?) {
        BasePao.getPlugin<IMathCustom>("MathCustom")?.playVideo(url)
    }
}
