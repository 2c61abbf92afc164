package com.jalnoren.plugins.ad

/**
 * 开屏广告位（AdRegistry.splashAd）：minimal version, owned by the ad team
 */
interface RewardProvider {
    object Default : RewardProvider
}
