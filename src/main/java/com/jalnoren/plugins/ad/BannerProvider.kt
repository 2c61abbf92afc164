package com.jalnoren.plugins.ad

/**
 * 原生/激励广告位（AdRegistry.nativeAd）：minimal version, owned by the ad team;
 * Default 从不加载，因此从不就绪
 */
interface BannerProvider {
    fun load()
    fun loadAd()
    fun show()
    fun stop()
    fun isLoaded(): Boolean
    fun isOpen(): Boolean
    fun configure(isNetVerify: Boolean, isTrafficVerify: Boolean)

    object Default : BannerProvider {
        override fun load() {}
        override fun loadAd() {}
        override fun show() {}
        override fun stop() {}
        override fun isLoaded() = false
        override fun isOpen() = false
        override fun configure(isNetVerify: Boolean, isTrafficVerify: Boolean) {}
    }
}
