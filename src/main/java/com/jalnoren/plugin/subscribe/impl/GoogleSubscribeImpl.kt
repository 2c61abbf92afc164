/*
 * Implements the Google side of the subscription SDK. getSkuDetail queries store details for the
 * packages' product ids and maps each one into SubscribeProductGoogleBean. pay starts a purchase
 * through GooglePlayPurchasesPao. Both report SUCCESS or FAIL to the caller's callback.
 */
package com.jalnoren.plugin.subscribe.impl

import android.app.Activity
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.subscribe.api.ISubscribeGoogle
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import rx.Observer

/**
 * 谷歌商店的订阅：套餐的商品 id 查订阅商品价格，购买走谷歌内购模块
 */
class GoogleSubscribeImpl : ISubscribeGoogle {

    override fun getSkuDetail(
        list: List<VipPackageInfoBean>,
        callback: (SubscribePayStatus, List<SubscribeProductGoogleBean>?) -> Unit
    ) {
        // Each package's apple_ProductID is used as the product id, with the constant type 2.
        PurchaseManager.querySkuDetails(list.map { PurchaseBean(it.apple_ProductID, 2) }, object : Observer<List<SkuDetailBean>> {
            override fun onNext(details: List<SkuDetailBean>?) {
                // A null details list is reported as SUCCESS with null products.
                callback(SubscribePayStatus.SUCCESS, details?.map { detail ->
                    // 订阅的价格在计费阶段里；最后一个阶段是原价（之前的为试用、优惠）
                    val phase = detail.pricingPhases?.lastOrNull()
                    // Example: phases [free trial, 4.99 monthly] give 4.99. With no phases the
                    // price falls back to detail.price, and the phases bean is null.
                    SubscribeProductGoogleBean(
                        detail.sku, detail.name, phase?.formattedPrice ?: detail.price,
                        phase?.let { SubscribeProductGoogleBean.PricingPhasesBean(it.priceAmountMicros, it.billingPeriod, it.priceCurrencyCode) }
                    )
                })
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                // A failed query passes null products together with FAIL.
                callback(SubscribePayStatus.FAIL, null)
            }
        })
    }

    override fun pay(activity: Activity, productId: String, callback: (SubscribePayStatus) -> Unit) {
        // Only productId is supplied; it fills two of the slots, the other strings are empty, and
        // the type is 2.
        val data = PayMethodData.createPurchasingData("", "", productId, "", productId, 2, null)
        GooglePlayPurchasesPao.pay(data, object : Observer<String> {
            // Every value reports SUCCESS, whatever purchaseType contains.
            override fun onNext(purchaseType: String?) = callback(SubscribePayStatus.SUCCESS)
            // A stream that completes without a value never calls the callback.
            override fun onCompleted() {}
            override fun onError(e: Throwable?) = callback(SubscribePayStatus.FAIL)
        })
    }
}
