package com.jalnoren.plugins.ad

/**
 * 广告位（AdRegistry 的插屏、横幅、激励槽）：minimal version, owned by the ad team;
 * Default 不加载任何广告
 */
interface InterstitialProvider {
    fun load()
    fun show(tag: String)
    fun close()
    fun remove()

    object Default : InterstitialProvider {
        override fun load() {}
        override fun show(tag: String) {}
        override fun close() {}
        override fun remove() {}
    }
}
