/*
 * Observer that sends each emitted product list to the game as JSON under getSkuDetails with tag
 * RESULT. A null list is sent as an empty array, and completion and errors send nothing.
 */
package com.jalnoren.managers

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import rx.Observer

/**
 * 支付模块（谷歌商品信息）返回的商品信息，回调给游戏（回调名同路由 getSkuDetails）
 */
internal class SetSkuFromGpObserver : Observer<List<SkuDetailBean>> {
    override fun onNext(list: List<SkuDetailBean>?) {
        GameCallbackManager.gameCallback("getSkuDetails", "RESULT", JsonUtil.toJson(list ?: emptyList<SkuDetailBean>()))
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {}
}
