package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugins.ad.IBanner
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener

/**
 * Banner 广告（广告位 17）：按页面（activity.toString()）在页面底部展示、移除，并跟随页面的生命周期
 */
object BannerLifecycleManager : IBanner {

    private val provider = BannerProvider(ADPlacementIdType.BANNER_A)

    private var bannerView: BannerView? = null

    /** 当前展示 Banner 的页面 */
    private var activityName: String? = null

    private fun log(msg: String) {
        DebugHelper.logBa(msg)
    }

    private fun findActivity(activityName: String?): Activity? {
        val activity = App.get().getCurAct() ?: return null
        return if (activityName == null || activity.toString() == activityName) activity else null
    }

    override fun isCanLoad(): Boolean {
        // 付费用户不展示 Banner
        return !BBPayHelper.isPaid() && AdManager.canShowAd(ADPlacementIdType.BANNER_A)
    }

    override fun preLoad() {
        if (!isCanLoad()) return
        val activity = App.get().getCurAct() ?: return
        provider.preLoad(activity.toString(), listener)
    }

    override fun showBanner(activityName: String?) {
        if (!isCanLoad()) {
            log("showBanner 不可展示")
            return
        }
        val activity = findActivity(activityName) ?: return
        if (this.activityName != activityName) {
            removeBanner(this.activityName)
        }
        this.activityName = activityName
        val view = bannerView ?: BannerView().also {
            it.initView(ADPlacementIdType.BANNER_A, activity)
            bannerView = it
        }
        view.addBannerToActivity(activity)
        view.showBannerView()
        if (provider.hasAd() && provider.isShowView.not()) {
            view.adLayout?.let { provider.reDisplayBannerView(activity, it) }
        } else {
            provider.showBanner(activityName, listener)
        }
    }

    private val listener = object : BBannerListener {
        override fun onLoad(result: BAdInfo) {
            val activity = findActivity(activityName) ?: return
            val container = bannerView?.adLayout ?: return
            provider.show(activity, container)
            bannerView?.showBannerView()
        }

        override fun onShow(result: BAdInfo) {
            bannerView?.checkAdView()
        }

        override fun onClick(result: BAdInfo) {
        }

        override fun onClose(result: BAdInfo) {
        }

        override fun onFail(error: AdError) {
            log("onFail $error")
        }
    }

    override fun removeBanner(activityName: String?) {
        if (activityName == null || activityName != this.activityName) return
        removeAllBanner()
    }

    override fun removeAllBanner() {
        val view = bannerView
        bannerView = null
        val activity = findActivity(activityName) ?: App.get().getCurAct()
        // 移除时销毁广告，下次展示重新加载
        provider.bAd?.destroy(activity ?: App.get())
        provider.removeBanner()
        view?.removeBannerView(activity)
        activityName = null
    }

    override fun isLoaded(activityName: String?): Boolean {
        return provider.hasAd() && (activityName == null || activityName == this.activityName)
    }

    fun onActivityResumed(activity: Activity) {
        if (activity.toString() == activityName) provider.onResume(activity)
    }

    fun onActivityPaused(activity: Activity) {
        if (activity.toString() == activityName) provider.onPause(activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        if (activity.toString() == activityName) removeAllBanner()
    }
}
