/*
 * Wraps Google Play in-app purchase calls in null-safe lookups of the purchases module. Async
 * calls still finish their observer when the module is not found: payments and SKU queries end
 * with an error, and purchase queries end with an empty list. Sync queries fall back to false or
 * an empty list.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNameConstants
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.utils.SpUtil
import rx.Observer

/**
 * 谷歌内购：模块不存在时没有购买记录，支付以失败结束
 */
object GooglePlayPurchasesPao {

    @JvmStatic
    fun getPlugin(): IGooglePlayPurchases? {
        // The safe cast treats a registered module of another type the same as a missing one.
        return BasePao.getPlugin<Any>(ModuleNameConstants.googlePlayPurchases) as? IGooglePlayPurchases
    }

    @JvmStatic
    fun pay(data: PayMethodData, observer: Observer<String>?) {
        val plugin = getPlugin()
        if (plugin == null) {
            // The observer's error path runs here; a null observer is skipped.
            observer?.onError(Throwable("GooglePlayPurchases module is absent"))
            return
        }
        plugin.pay(data, observer)
    }

    /**
     * 谷歌商店的商品详情（价格）；模块不存在时回调错误
     */
    @JvmStatic
    fun getSkuDetails(skuList: List<String?>, observer: Observer<List<SkuDetailBean>>?) {
        val plugin = getPlugin()
        if (plugin == null) {
            observer?.onError(Throwable("GooglePlayPurchases module is absent"))
            return
        }
        plugin.getSkuDetails(skuList, observer)
    }

    @JvmStatic
    fun isNoAd(): Boolean {
        return getPlugin()?.isNoAd() ?: false
    }

    @JvmStatic
    fun queryPurchases(): MutableList<OwnPurchaseBean> {
        // Returns a new mutable list each time, so callers may add to it without touching shared
        // state.
        return getPlugin()?.queryPurchases() ?: ArrayList()
    }

    @JvmStatic
    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        val plugin = getPlugin()
        if (plugin == null) {
            // Emits an empty list and then completes, so the caller sees a normal finish rather
            // than an error.
            observer?.onNext(ArrayList())
            observer?.onCompleted()
            return
        }
        plugin.queryPurchasesAsync(observer)
    }

    /**
     * 是否订阅会员（谷歌内购插件记录的订阅状态）
     */
    @JvmStatic
    fun isSubscribeVip(): Boolean {
        // Short-circuits before reading the stored flag, which defaults to false when it was never
        // written.
        return getPlugin() != null && SpUtil.getBoolean("plugin_google_purchases_subscribe_vip", false)
    }

    @JvmStatic
    fun isUnlockAll(): Boolean {
        return getPlugin()?.isUnlockAll() ?: false
    }
}
