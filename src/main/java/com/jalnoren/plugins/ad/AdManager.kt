/*
 * Four mutable slots start at their DEFAULT objects. @JvmField exposes them to Java as plain
 * static fields that a plugin can assign.
 */
package com.jalnoren.plugins.ad

/**
 * 广告入口：各类广告由广告插件注册，未注册时为不加载任何广告的默认实现
 */
object AdManager {

    @JvmField
    var bannerSplash: IBanner = IBanner.DEFAULT

    @JvmField
    var banner: IBanner = IBanner.DEFAULT

    @JvmField
    var interstitial: IInterstitial = IInterstitial.DEFAULT

    @JvmField
    var rewordVideo: IRewordVideo = IRewordVideo.DEFAULT
}
