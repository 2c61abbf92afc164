/*
 * Drives the SDK for the welcome-page illustration. request builds a fresh BNative with native
 * params and a listener that only logs, then loads it. show attaches a WelcomeActivityRenderView
 * for OWN ads and displays the ad in a parent view, and close closes it. All three act on the bAd
 * field from BaseProvider, so show and close work on whatever ad request last stored there.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/**
 * Describe：[欢迎页插图]对接 SDK，负责调用 SDK 接口
 */
class WelcomeActivityProvider : BaseProvider<BNative>(
    5
) {

    fun close(context: Context?) {
        bAd?.close(context)
    }

    override fun log(msg: String) {
        DebugHelper.logWelComeActivity(msg)
    }

    override fun request() {
        // Without a current activity no ad is built, and any earlier bAd stays in place.
        val activity = App.get().curAct ?: return
        val param = AdParam.Native().apply {
            isDisableOwnAudioAutoPlay = true //禁止自有广告音频自动播放
            isForcePreloadResReady = true //强制预载结果返回
            isPreloadRes = true //开启预载资源
            nativeElementLimit = WelcomeActivityNativeElementLimit()
        }
        val ad = BNative().apply {
            setParam(param)
            adPlacementId = mPlacementId
            // The callbacks only log; load results are not passed on to any caller.
            listener = object : BNativeListener {
                override fun onLoad(bAdInfo: BAdInfo?) {
                    log("onLoad")
                }

                override fun onShow(adInfo: BAdInfo?) {
                    log("onShow")
                }

                override fun onClick(adInfo: BAdInfo?) {
                    log("onClick")
                }

                override fun onFail(adError: AdError?) {
                    log("onFail:$adError")
                }

                override fun onClose(adInfo: BAdInfo?) {
                    log("onClose")
                }
            }
        }
        // Each call replaces bAd with the new ad; the previous ad is not closed here.
        this.bAd = ad
        this.bAd?.load(activity)
    }

    /**
     * 展示广告
     */
    fun show(activity: Activity?, parenView: ViewGroup?) {
        if (activity == null) {
            return
        }
        if (parenView == null) {
            return
        }
        bAd?.param?.apply {
            // A new map and a new render view are built on each show, replacing any map set
            // earlier on the same params. If bAd or its params are null, this step is skipped.
            val baseNativeVieMap: MutableMap<AdProviderType, BaseNativeView> = HashMap()
            //添加欢迎页插图 OWN-RenderView 到 BaseNativeViewMap
            baseNativeVieMap[AdProviderType.OWN] = WelcomeActivityRenderView()
            this.setBaseNativeViewMap(baseNativeVieMap)
        }
        bAd?.show(activity, parenView, null)
    }
}
