/*
 * Forwards the store's purchase list to the caller, then hands it to PurchaseManager. needsSync is
 * the force flag, and it is cleared after the first result, so only the first result in the
 * process replaces the owned map and later ones merge into it.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean

import rx.Observer

/**
 * @des 购物信息请求回调 <br></br>
 */
internal class QueryPurchasesCallback(private val query: Observer<List<OwnPurchaseBean>>?) :
    Observer<List<OwnPurchaseBean>> {

    override fun onNext(t: List<OwnPurchaseBean>?) {
        query?.onNext(t)
        PurchaseManager.applyUnionVipPurchases(t, PurchaseManager.needsSync)
        if (PurchaseManager.needsSync) {
            PurchaseManager.needsSync = false
        }
    }

    override fun onCompleted() {
        query?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        query?.onError(e)
    }

}
