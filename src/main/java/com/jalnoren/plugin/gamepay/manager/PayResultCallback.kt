/*
 * Wraps the caller's observer for a direct purchase. On success it shows a toast, sets the union
 * VIP flag and stores the bought SKU as an owned purchase, then forwards the result. On error it
 * shows a failure toast before forwarding. The wrapped observer may be null, in which case only
 * the local side effects happen.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.baseservice.R
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil

import rx.Observer

internal class PayResultCallback(
    private val observer: Observer<String>?,
    private val data: PayMethodData
) : Observer<String> {

    override fun onNext(s: String) {
        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
        BBPayHelper.setIsUnionVip(true)
        //总之就是要保存一份购物信息在本地
        val sku = data.sku!!
        val list = data.moduleIDList
        // addOwnedPurchase ignores a SKU that is already owned, so a repeated success does not add
        // a duplicate.
        PurchaseManager.addOwnedPurchase(OwnPurchaseBean(sku, list))
        observer?.onNext(s)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
        observer?.onError(e)
    }

}
