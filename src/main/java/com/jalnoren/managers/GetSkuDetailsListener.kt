/*
 * Callback for a product list that keeps only products sharing a module id with the requested
 * list, then sends them to the game as JSON.
 */
package com.jalnoren.managers

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * 商城返回的商品信息：取出所请求模块的商品，回调给游戏（回调名同路由 getSkuDetails）
 */
internal class GetSkuDetailsListener(private val moduleIDList: List<String>) : (List<SkuDetailBean>) -> Unit {
    override fun invoke(list: List<SkuDetailBean>) {
        // A product with a null module list is dropped; with requested [a], a product listing [a,
        // b] is kept and one listing [c] is not.
        val details = list.filter { bean -> bean.moduleIDList?.any { it in moduleIDList } ?: false }
        GameCallbackManager.gameCallback("getSkuDetails", "RESULT", JsonUtil.toJson(details))
    }
}
