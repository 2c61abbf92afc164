/*
 * Builds a banner view for ad placement 17. createBanner returns an empty FrameLayout at once and
 * fills it when the BBanner load succeeds. Load, close and failure events go to the caller's
 * BBAdListener. The loaded BBanner is kept in internationalAd until it closes, so
 * getInternationalAd can return it. initAd stores the config list.
 */
package com.jalnoren.plugin.bannermanager.delegate

import android.view.View
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener

/**
 * Banner 管理插件的广告：保存配置，按需创建一个 Banner 视图，在其中加载并展示广告位 17 的横幅（国际化广告 SDK）
 */
object BannerAdDelegate {

    private const val PLACEMENT_ID = 17

    private var configList: List<AdConfigItemBean>? = null

    private var internationalAd: BBanner? = null

    fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        configList = adConfigItemList
    }

    fun createBanner(listener: BBAdListener): View {
        val activity = App.get().getCurAct()
        // The container and the load both use the getCurAct() result as their context, or App when
        // that result is null.
        val container = FrameLayout(activity ?: App.get())
        val ad = BBanner()
        ad.setParam(AdParam.Banner())
        ad.setAdPlacementId(PLACEMENT_ID)
        ad.setListener(object : BBannerListener {
            override fun onLoad(result: BAdInfo) {
                internationalAd = ad
                // With no activity the banner loads but is not shown, and onLoad is still reported
                // to the caller.
                activity?.let { ad.show(it, container) }
                listener.onLoad()
            }

            override fun onShow(result: BAdInfo) {
            }

            override fun onClick(result: BAdInfo) {
            }

            override fun onClose(result: BAdInfo) {
                // Clearing the field makes getInternationalAd return null after a close. onShow
                // and onClick are not passed on.
                internationalAd = null
                listener.onClose()
            }

            override fun onFail(error: AdError) {
                listener.onFail(error.toString())
            }
        })
        ad.load(activity ?: App.get())
        return container
    }

    fun getInternationalAd(): BBanner? = internationalAd
}
