/*
 * Passes the ad-removal page's in-app purchase work to GooglePlayPurchasesPao without keeping any
 * state of its own: price queries, purchases built from a PayRequest, and purchased-state checks
 * all delegate directly.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayRequest
import rx.Observer

/**
 * 去广告页的内购：商店价格、购买与已购状态，经谷歌内购模块（GooglePlayPurchasesPao）
 */
object PurchaseManager {

    @JvmStatic
    fun querySku(skuList: List<String>, observer: Observer<List<SkuDetailBean>>) {
        // The caller's observer is handed on unchanged, so SKU details arrive from the Google Play
        // module itself.
        GooglePlayPurchasesPao.getSkuDetails(skuList, observer)
    }

    /**
     * 购买商品：成功时 onNext 收到购买类型，失败时 onError
     */
    @JvmStatic
    fun pay(request: PayRequest, observer: Observer<String>) {
        // Only productId and productType come from the request; productId fills two slots, and the
        // other slots get empty strings or null.
        val data = PayMethodData.createPurchasingData("", "", request.productId, "", request.productId, request.productType, null)
        GooglePlayPurchasesPao.pay(data, observer)
    }

    /** 已去广告（内购的去广告状态） */
    @JvmStatic
    fun isRemoveAdsPurchased(): Boolean = GooglePlayPurchasesPao.isNoAd()

    /** 已解锁全部 */
    @JvmStatic
    fun isUnlockAllPurchased(): Boolean = GooglePlayPurchasesPao.isUnlockAll()

    /** 订阅会员 */
    @JvmStatic
    fun isVipSubscribed(): Boolean = GooglePlayPurchasesPao.isSubscribeVip()
}
