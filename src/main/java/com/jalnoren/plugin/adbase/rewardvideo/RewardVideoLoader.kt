/*
 * Implements IRewordVideo by forwarding every call to RewardVideoHelper, and preload and load are
 * the same call.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.plugins.ad.IRewordVideo

/**
 * 激励视频（广告位 23）：plugins.ad.AdManager.rewordVideo 的实现，交给 RewardVideoHelper
 */
object RewardVideoLoader : IRewordVideo {

    fun preload() {
        RewardVideoHelper.load()
    }

    override fun load() {
        RewardVideoHelper.load()
    }

    override fun retryLoad() {
        RewardVideoHelper.retryLoad()
    }

    override fun show() {
        // The no-argument show is the two-flag show with both verifications off.
        RewardVideoHelper.show(false, false)
    }

    override fun show(isNetVerify: Boolean, isTrafficVerify: Boolean) {
        RewardVideoHelper.show(isNetVerify, isTrafficVerify)
    }

    override fun isLoaded(): Boolean = RewardVideoHelper.isLoaded()

    override fun isOpen(): Boolean = RewardVideoHelper.provider.isShowing()

    override fun stopSound() {
        // Pauses the current ad against the current activity. Nothing happens when there is no ad
        // or no current activity.
        RewardVideoHelper.provider.bAd?.let { ad ->
            com.jalnoren.app.App.get().getCurAct()?.let { ad.pause(it) }
        }
    }
}
