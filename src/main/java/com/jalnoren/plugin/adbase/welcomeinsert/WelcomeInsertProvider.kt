/*
 * Drives the SDK for the welcome interstitial. load builds a BInterstitial with a skip view, a
 * local render view and preload flags, wraps the caller's listener so each callback is logged
 * before it is forwarded, and loads the ad with the current activity. show displays the stored
 * bAd, and close closes it and then destroys it.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * Describe：[欢迎页插屏]对接 SDK，负责调用 SDK 接口
 */
class WelcomeInsertProvider : BaseProvider<BInterstitial>(
    4
) {

    //插屏自渲染布局
    var renderView: WelcomeInsertNativeRenderView? = null

    fun close(activity: Activity) {
        bAd?.close(activity)
        bAd?.destroy(activity)
    }

    fun load(bInterstitialListener: BInterstitialListener?) {
        // Without a current activity nothing is loaded, and renderView and bAd keep their previous
        // values.
        val activity = App.get().curAct ?: return
        // Each load gets a fresh render view, kept in renderView and also used below as the
        // default native view.
        renderView = WelcomeInsertNativeRenderView()
        val param = AdParam.Interstitial().apply {
            baseSkipView = WelcomeInsertSkipView() //插屏的跳过按钮和倒计时按钮 View
            defaultBaseNativeView = renderView //插屏广告布局样式,本地模板渲染
            isPreloadRes = true //开启预载资源
            isForcePreloadResReady = true //强制预载结果返回
            isSelfLoadImage = true //需要自行管理图片加载和显示
            isShowSkipViewOnReady = true //是否在就绪时展示跳过按钮
        }
        bAd = BInterstitial().apply {
            setParam(param)
            adPlacementId = mPlacementId
            // Each callback is logged first and then passed to the caller's listener, if one was
            // given; with a null listener only the log remains.
            listener = object : BInterstitialListener {
                override fun onLoad(bAdInfo: BAdInfo?) {
                    log("onLoad")
                    bInterstitialListener?.onLoad(bAdInfo)
                }

                override fun onShow(adInfo: BAdInfo?) {
                    log("onShow")
                    bInterstitialListener?.onShow(adInfo)
                }

                override fun onClick(adInfo: BAdInfo?) {
                    log("onClick")
                    bInterstitialListener?.onClick(adInfo)
                }

                override fun onFail(adError: AdError?) {
                    log("onFail")
                    bInterstitialListener?.onFail(adError)
                }

                override fun onClose(adInfo: BAdInfo?) {
                    log("onClose")
                    bInterstitialListener?.onClose(adInfo)
                }
            }
        }
        bAd?.load(activity)
    }

    override fun log(msg: String) {
        DebugHelper.logWelcomeInsert(msg)
    }

    /**
     * 加载由 load 负责，这里不做处理
     */
    override fun request() {
    }

    /**
     * 展示广告
     */
    fun show(activity: Activity?) {
        // A null activity is logged and ignored; a null bAd turns show into a no-op.
        if (activity == null) {
            log("activity为空")
            return
        }
        bAd?.show(activity)
    }

}
