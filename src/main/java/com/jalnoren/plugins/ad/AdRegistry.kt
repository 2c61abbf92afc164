/*
 * Holds process-wide, replaceable ad provider slots and one ad config. Each slot starts from a
 * Default instance, so reads never see null. Any code may swap a slot at run time, and @JvmField
 * exposes each one to Java as a plain static field.
 */
package com.jalnoren.plugins.ad

import com.jalnoren.plugins.interfaces.AdConfig2
import com.jalnoren.plugins.interfaces.AdProvider

/**
 * 广告插件注册表，各字段持有默认实现
 */
object AdRegistry {

    @JvmField
    var interstitialAd: InterstitialProvider = InterstitialProvider.Default

    @JvmField
    var bannerAd: InterstitialProvider = InterstitialProvider.Default

    @JvmField
    var rewardAd: InterstitialProvider = InterstitialProvider.Default

    @JvmField
    var splashAd: RewardProvider = RewardProvider.Default

    @JvmField
    var nativeAd: BannerProvider = BannerProvider.Default

    @JvmField
    var adConfig: AdConfig2 = AdConfig2.DEFAULT

    @JvmField
    var primaryProvider: AdProvider = AdProvider.Default

    @JvmField
    var fallbackProvider: AdProvider = AdProvider.Default
}
