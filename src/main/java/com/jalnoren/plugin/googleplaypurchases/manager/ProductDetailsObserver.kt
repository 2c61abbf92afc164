/*
 * Handles one product type's details in a chained query. Non-null details become SkuDetailBean
 * entries appended to the shared result list, and then PurchaseManager is asked to handle the next
 * type from the remaining map. The same result list, remaining map and listener pass along the
 * chain.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import rx.Observer

/**
 * 一类商品的详情：转成 SkuDetailBean 加入结果，再查下一类
 */
internal class ProductDetailsObserver(
    private val listener: Observer<List<SkuDetailBean>>?,
    private val result: ArrayList<SkuDetailBean>,
    private val remaining: HashMap<String, ArrayList<PurchaseBean>>
) : Observer<List<ProductDetails?>> {

    override fun onNext(list: List<ProductDetails?>?) {
        list?.filterNotNull()?.forEach { detail ->
            if (detail.productType == BillingClient.ProductType.SUBS) {
                PurchaseManager.buildSubscriptionSkus(detail, result)
            } else {
                PurchaseManager.buildOneTimeSku(detail, result)
            }
        }
        // Runs even when the list is null or empty, so an empty type does not stop the chain.
        PurchaseManager.queryProductDetailsThenNotify(remaining, result, listener)
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        // An error goes straight to the listener, and no further type is queried from here.
        listener?.onError(e)
    }
}
