/*
 * Opens the audio play page for an album id through the audio-play module; the safe call makes it
 * a no-op when getPlugin returns null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNameConstants

/**
 * 音频播放插件
 */
class AudioPlayPao : BasePao() {

    interface IAudioPlay {
        fun openAudioPlayPage(albumId: Int)
    }

    companion object {
        /**
         * 打开音频播放详情页；插件不存在时不做任何事
         */
        fun openAudioPlayPage(albumId: Int) {
            getPlugin<IAudioPlay>(ModuleNameConstants.audioPlay)?.openAudioPlayPage(albumId)
        }
    }
}
