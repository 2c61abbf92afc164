/*
 * Builds a fresh snapshot on every read of info, telling the game which ad placements can show
 * right now.
 */
package com.jalnoren.plugin.adbase.immersive

import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType

/**
 * 沉浸式广告信息（给游戏）：当前可展示的插屏、Banner、激励视频广告位
 */
object ImmersiveAdManager {

    class ImmersiveAdInfo(
        val isPaid: Boolean,
        val interstitial: Boolean,
        val banner: Boolean,
        val rewardVideo: Boolean,
    )

    val info: ImmersiveAdInfo
        get() {
            // Payment is read once per snapshot. Paid users get false for interstitial and banner
            // without AdManager being consulted, while the reward video is checked regardless of
            // payment.
            val paid = BBPayHelper.isPaid()
            return ImmersiveAdInfo(
                paid,
                !paid && AdManager.canShowAd(ADPlacementIdType.INTERSTITIAL),
                !paid && AdManager.canShowAd(ADPlacementIdType.BANNER_A),
                AdManager.canShowAd(ADPlacementIdType.REWARD_VIDEO),
            )
        }
}
