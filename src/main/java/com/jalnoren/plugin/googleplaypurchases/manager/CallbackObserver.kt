/*
 * Observer that sends the product ids of the purchases it receives to the game through
 * GameCallbackManager, using the callback type and name fixed at construction.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.Purchase
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import rx.Observer

/**
 * 购买成功后把买到的商品 id 回调给游戏（回调类型、回调名由注册方给出）
 */
internal class CallbackObserver(
    private val callbackType: String,
    private val callbackName: String
) : Observer<List<Purchase>> {

    override fun onNext(purchases: List<Purchase>?) {
        // A null list still triggers the callback with an empty list, and a purchase holding
        // several products adds each of its ids.
        val products = purchases?.flatMap { it.products } ?: emptyList()
        GameCallbackManager.gameCallback(callbackType, callbackName, JsonUtil.toJson(products))
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {}
}
