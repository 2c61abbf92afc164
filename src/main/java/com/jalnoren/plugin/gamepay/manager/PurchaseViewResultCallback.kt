/*
 * Receives the preview view's result. Any value other than the string "5" is stored as a reward
 * purchase before being forwarded. Completion and errors are forwarded unchanged, and a null
 * observer is allowed.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethodData

import rx.Observer

/**
 * @des 购买结果回调 <br></br>
 */
internal class PurchaseViewResultCallback(
    private val observer: Observer<String>?,
    private val data: PayMethodData
) : Observer<String> {

    override fun onNext(s: String) {
        if ("5" != s) {
            //总之就是要保存一份购物信息在本地
            val sku = data.sku!!
            val list = data.moduleIDList
            // Stored with the current purchase type and time; a SKU already unlocked keeps its
            // earlier entry.
            PurchaseManager.addRewardPurchase(OwnPurchaseBean(sku, list))
        }
        observer?.onNext(s)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }

}
