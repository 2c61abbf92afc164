/*
 * Handles the purchases from one buy flow. It closes the loading dialog on either outcome and
 * reports success only when some purchase contains the requested skuId.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.Purchase
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayRequest
import com.jalnoren.widgets.LoadingDialog2
import rx.Observer

/**
 * 一次购买的结果：关闭等待框；买到所购商品时刷新已购并回调成功，否则回调失败
 */
internal class PurchaseResultObserver(
    private val dialog: LoadingDialog2?,
    private val observer: Observer<String>?,
    private val skuId: String,
    private val data: PayRequest
) : Observer<List<Purchase>> {

    override fun onNext(purchases: List<Purchase>?) {
        dialog?.dismiss()
        // A null or empty list, or purchases of other products only, count as failure.
        if (purchases?.any { it.products.contains(skuId) } == true) {
            // Owned purchases are queried again with no listener before the caller is told of
            // success.
            PurchaseManager.queryOwnedPurchases(null)
            observer?.onNext(JalnorenPayManager.PURCHASE_TYPE_NONE)
            observer?.onCompleted()
        } else {
            // The error's message is "0", and the product id is carried in its cause.
            observer?.onError(Throwable("0", Throwable("no verified purchase of ${data.productId}")))
        }
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        dialog?.dismiss()
        observer?.onError(e)
    }
}
