/*
 * Registers as the module named "RemoveAds". It answers remove-ads queries from the purchase state
 * in PurchaseManager and from the rewarded-video unlock in RemoveAdsHelper. init starts the
 * subscription config fetch; destroy stops RemoveAdsHelper's countdown and drops its listener.
 * show and showToSubscribeDialog act on App's current activity and do nothing when there is none.
 */
package com.jalnoren.plugin.removeads

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.removeads.activity.PurchaseActivity
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugin.removeads.manager.SubConfigManager
import com.jalnoren.plugins.interfaces.IRemoveAdsView
import com.jalnoren.plugins.pao.PurchaseManager
import com.jalnoren.plugins.pao.SubscribePao
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 去广告内购模块（"RemoveAds"）：RemoveAdsPao 经它打开去广告页（PurchaseActivity），并回答去广告状态
 */
class PluginRemoveAds(context: Context) : AppModule<IRemoveAdsView>(context), IRemoveAdsView {

    override fun getModuleName(): String = "RemoveAds"

    override fun getModuleImpl(): IRemoveAdsView = this

    override fun desc(): String = "去广告内购"

    /** 预取订阅配置，去广告页按它选样式 */
    override fun init() {
        SubConfigManager.getInstance().fetchConfig()
    }

    override fun destroy() {
        // Clears the helper's pending ticks and its listener; the stored unlock end time stays in
        // place.
        RemoveAdsHelper.reset()
    }

    /** 已去广告、已解锁全部或订阅会员时不再展示去广告入口 */
    override fun needShowAdView(): Boolean =
        !PurchaseManager.isRemoveAdsPurchased() && !PurchaseManager.isUnlockAllPurchased() && !PurchaseManager.isVipSubscribed()

    /**
     * Checks only the remove-ads purchase, unlike needShowAdView, which also counts unlock-all and
     * the subscription.
     */
    override fun hasRemoveAd(): Boolean = PurchaseManager.isRemoveAdsPurchased()

    override fun hasRemoveAll(): Boolean = PurchaseManager.isUnlockAllPurchased()

    /** 看激励视频得到的免广告时间还没用完 */
    override fun isCanRemoveAds(): Boolean = RemoveAdsHelper.isUnlocked()

    override fun show(sourceRoute: SubscribeSourceRouteBean) {
        // curAct may be null, for example when no activity is current; the launch is then skipped
        // without any notice.
        App.get().curAct?.let { PurchaseActivity.launch(it, sourceRoute) }
    }

    /** 去订阅引导：直接拉起订阅 */
    override fun showToSubscribeDialog() {
        // The route is built here from fixed values rather than passed in by the caller.
        App.get().curAct?.let { SubscribePao.toSubscribe(it, SubscribeSourceRouteBean("其他", "首页去广告入口")) }
    }
}
