/*
 * Exposes interstitial operations through IInterstitial by delegating to InterstitialHelp, and
 * preload and load are the same call. The show overload that takes an activity wraps the caller's
 * InterstitialCallback in an InterstitialPageListener, so onPageClose becomes onFinish.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugins.ad.IInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst

/**
 * 插屏广告（广告位 21）：plugins.ad.AdManager.interstitial 的实现；预加载，以及在 AdBridgeActivity 中展示并在结束时回调
 */
object InterstitialLoader : IInterstitial {

    fun preload() {
        InterstitialHelp.load()
    }

    override fun load() {
        InterstitialHelp.load()
    }

    override fun show(isShowLoading: Boolean): Boolean = InterstitialHelp.show(isShowLoading)

    override fun isLoaded(): Boolean = InterstitialHelp.isLoaded()

    /**
     * Records one entry plus one logic-error reason through TrackUtil, without attempting to show
     * anything.
     */
    override fun entryAdSceneLogicError() {
        TrackUtil.AppStatEntryAdScene(ADPlacementIdType.INTERSTITIAL, false, StatConst.ShowFailReason.LOGIC_ERROR)
    }

    fun show(activity: Activity, callback: InterstitialCallback) {
        InterstitialHelp.showByBridge(activity, object : InterstitialPageListener {
            override fun onPageClose() {
                callback.onFinish()
            }
        })
    }
}
