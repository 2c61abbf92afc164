/*
 * Preloads the banner through plugins.ad.AdManager when the home page is created.
 */
package com.jalnoren.plugin.bannermanager

import com.jalnoren.plugins.ad.AdManager

/**
 * 首页创建时预加载 Banner
 */
object BannerHomeHandler {
    fun handleHomePageCreate() {
        AdManager.banner.preLoad()
    }
}
