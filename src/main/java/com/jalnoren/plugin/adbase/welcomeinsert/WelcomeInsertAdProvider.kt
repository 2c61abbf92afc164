/*
 * Adapts the welcome insert placement to BaseAdLoader while WelcomeInsertHelper.provider owns the
 * actual ad. Loading, load status, showing and closing all go through the helper, and the ad field
 * is refreshed only when setListener runs.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugin.adbase.base.BaseAdLoader
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 欢迎页插屏（广告位 4）的加载器：加载与展示交给 WelcomeInsertHelper（其 WelcomeInsertProvider 持有广告）
 */
class WelcomeInsertAdProvider : BaseAdLoader<BInterstitial>(ADPlacementIdType.WELCOME_INSERT) {

    override fun getAdTag(): String = "WelcomeInsert"

    /** 以给定监听加载广告 */
    fun setListener(listener: BInterstitialListener) {
        WelcomeInsertHelper.provider.load(listener)
        // ad is read from the helper right after the load call, so it refers to the helper's bAd
        // as of this call.
        ad = WelcomeInsertHelper.provider.bAd
    }

    override fun load() {
        setListener(WelcomeInsertListener())
    }

    override fun isEnabled(): Boolean = WelcomeInsertHelper.isCanLoad(false)

    /**
     * Load status comes from the helper's provider, not from the ad field.
     */
    override fun isLoaded(): Boolean = WelcomeInsertHelper.provider.isLoaded()

    fun showWith(activity: Activity) {
        WelcomeInsertHelper.provider.show(activity)
    }

    fun dismissWith(activity: Activity) {
        WelcomeInsertHelper.close(activity)
    }
}
