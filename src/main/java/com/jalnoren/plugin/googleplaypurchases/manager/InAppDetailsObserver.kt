/*
 * Observer that only logs one-time product details: each non-null entry logs its product id and
 * formatted price, and a failure logs the message of the error's cause.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.ProductDetails
import com.ralbetec.jalnoren.base.proxy.LogUtil
import rx.Observer

/**
 * 单次购买商品的详情：只记日志（商品 id 与价格）
 */
internal class InAppDetailsObserver : Observer<List<ProductDetails?>> {

    override fun onNext(list: List<ProductDetails?>?) {
        list?.filterNotNull()?.forEach {
            // Details with no one-time offer log null as their price.
            LogUtil.d("GooglePlayPurchases", "${it.productId}: ${it.oneTimePurchaseOfferDetails?.formattedPrice}")
        }
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        LogUtil.e("GooglePlayPurchases", "product details failed: ${e?.cause?.message}")
    }
}
