package com.jalnoren.plugin.gamepay.bean

import com.jalnoren.bean.SkuDetailBean

/**
 * 商品服务器（InAppApi/GetInAppGoods）返回的应用内购商品列表
 */
class GetInAppGoodsBean {

    var inAppGoodsInfoList: List<InAppGoodsDetailBean>? = null

    /**
     * 一件商品：商品 id、谷歌商店 sku、名称、说明、价格、解锁的模块
     */
    class InAppGoodsDetailBean {
        var id: String? = null
        var sku: String? = null
        var name: String? = null
        var desc: String? = null
        var price: String? = null
        var moduleIDList: List<String>? = null

        fun toSkuDetailBean(): SkuDetailBean =
            SkuDetailBean(id, sku, name, desc, price, "", moduleIDList ?: emptyList(), "", 0L)
    }
}
