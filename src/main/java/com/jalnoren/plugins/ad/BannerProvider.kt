/*
 * Every default method reads AdManager.rewordVideo at call time, so reassigning that field
 * redirects all implementers. load and loadAd do the same thing, stop calls stopSound, and
 * configure passes both flags on to show.
 */
package com.jalnoren.plugins.ad

/**
 * 原生/激励广告位（AdRegistry.nativeAd）：同 AdManager.rewordVideo 的激励视频；
 * configure 为带网络与流量验证的展示
 */
interface BannerProvider {
    fun load() {
        AdManager.rewordVideo.load()
    }

    fun loadAd() {
        AdManager.rewordVideo.load()
    }

    fun show() {
        AdManager.rewordVideo.show()
    }

    fun stop() {
        AdManager.rewordVideo.stopSound()
    }

    fun isLoaded(): Boolean = AdManager.rewordVideo.isLoaded()

    fun isOpen(): Boolean = AdManager.rewordVideo.isOpen()

    fun configure(isNetVerify: Boolean, isTrafficVerify: Boolean) {
        AdManager.rewordVideo.show(isNetVerify, isTrafficVerify)
    }

    object Default : BannerProvider
}
