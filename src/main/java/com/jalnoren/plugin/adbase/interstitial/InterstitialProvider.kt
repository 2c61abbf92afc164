/*
 * Loads and shows the interstitial placement through one BInterstitial, created on the first
 * request and reused afterward. Listener events drive the state: onShow stamps lastShowTime for
 * frequency capping, and onClose finishes the page and starts the next load. onFail, when the ad
 * is not showing, finishes the page and schedules a delayed load. show stores the caller's page
 * listener, and finishPage clears it before notifying, so a stored listener is notified at most
 * once.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 插屏广告（广告位 21）：加载、展示与展示频次（两次展示间隔不少于 CommonConfig.interstitial_interval_seconds_show 秒）
 */
class InterstitialProvider : BaseProvider<BInterstitial>(ADPlacementIdType.INTERSTITIAL) {

    /**
     * Set by show and cleared by finishPage.
     */
    private var pageListener: InterstitialPageListener? = null

    /** 上次展示插屏的时间 */
    private var lastShowTime = 0L

    override fun log(msg: String) {
        DebugHelper.logIn(msg)
    }

    override fun request() {
        // A request while the ad is displaying is ignored, so no load starts during a showing.
        if (bAd?.isShowing == true) {
            return
        }
        val activity = App.get().getCurAct()
        // The ad and its listener are built once; later requests only call load again.
        if (bAd == null) {
            bAd = BInterstitial().apply {
                setParam(AdParam.Interstitial())
                setAdPlacementId(mPlacementId)
                setListener(object : BInterstitialListener {
                    override fun onLoad(bAdInfo: BAdInfo?) {
                        log("onLoad")
                        cleanDelayLoad()
                    }

                    override fun onShow(bAdInfo: BAdInfo?) {
                        log("onShow")
                        // The show time is stamped, not the load time, so the interval in
                        // isCanShow counts from when an interstitial last appeared.
                        lastShowTime = System.currentTimeMillis()
                    }

                    override fun onClick(bAdInfo: BAdInfo?) {
                        log("onClick")
                    }

                    override fun onClose(bAdInfo: BAdInfo?) {
                        log("onClose")
                        finishPage()
                        // 关闭后预加载下一条
                        load()
                    }

                    override fun onFail(adError: AdError?) {
                        log("onFail $adError")
                        // A failure while the ad is showing neither closes the page nor reloads.
                        // Only failures outside a showing finish the page and schedule a delayed
                        // load.
                        if (!this@apply.isShowing) {
                            finishPage()
                            startDelayLoad()
                        }
                    }
                })
            }
        }
        // The current activity is used for loading when one exists; otherwise the application is
        // passed.
        bAd?.load(activity ?: App.get())
    }

    private fun finishPage() {
        // The field is cleared before the call, so a repeated close or fail event finds nothing to
        // notify. A listener stored by a show started inside onPageClose is also kept.
        val listener = pageListener
        pageListener = null
        listener?.onPageClose()
    }

    /**
     * 展示频次：距上次展示不足配置的间隔时不展示
     */
    override fun isCanShow(): Boolean {
        // For example, with interstitial_interval_seconds_show at 30 the gap is 30000 ms: a check
        // 20 s after the last show returns false, and one at 30 s returns true. A lastShowTime of
        // 0 means nothing has shown yet, so the first show is allowed.
        val interval = CommonConfig.get().interstitial_interval_seconds_show * 1000L
        return lastShowTime == 0L || System.currentTimeMillis() - lastShowTime >= interval
    }

    /** 以独立页面嵌入原生插屏：本程序直接展示插屏 */
    fun isShowActivity(): Boolean = false

    fun show(activity: Activity, listener: InterstitialPageListener?) {
        val ad = bAd
        // With no loaded ad the listener is told to close at once and is never stored.
        if (ad == null || !ad.isLoaded) {
            listener?.onPageClose()
            return
        }
        // The listener is stored before show is called, so close or fail events raised during that
        // call still reach it.
        pageListener = listener
        // When show returns false, finishPage releases the stored listener and notifies it.
        if (!ad.show(activity)) {
            finishPage()
        }
    }

    fun close(activity: Activity) {
        bAd?.close(activity)
    }

    fun onDestroy() {
        onDestroy(App.get().getCurAct())
    }
}
