/*
 * Each default reads AdManager.banner when it is called, so a newly registered banner takes effect
 * at once. close and remove are identical.
 */
package com.jalnoren.plugins.ad

/**
 * 广告位（AdRegistry 的横幅、插屏、激励槽）：同 AdManager.banner 的横幅广告，
 * load 预加载，show 按页面展示，close/remove 移除全部横幅
 */
interface InterstitialProvider {
    fun load() {
        AdManager.banner.preLoad()
    }

    fun show(tag: String) {
        AdManager.banner.showBanner(tag)
    }

    fun close() {
        AdManager.banner.removeAllBanner()
    }

    fun remove() {
        AdManager.banner.removeAllBanner()
    }

    object Default : InterstitialProvider
}
