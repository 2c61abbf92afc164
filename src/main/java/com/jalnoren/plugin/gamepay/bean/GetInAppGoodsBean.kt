/*
 * Holds the goods list returned by the goods server and converts each item to a SkuDetailBean.
 */
package com.jalnoren.plugin.gamepay.bean

import com.jalnoren.bean.SkuDetailBean

/**
 * 商品服务器（InAppApi/GetInAppGoods）返回的应用内购商品列表
 */
class GetInAppGoodsBean {

    var inAppGoodsInfoList: List<InAppGoodsDetailBean>? = null

    /**
     * 一件商品：商品 id、谷歌商店商品 id、名称、说明、解锁的模块
     */
    class InAppGoodsDetailBean {
        var goodsID: Long = 0
        var inAppProductID: String? = null
        var goodsName: String? = null
        var goodsDesc: String? = null
        var moduleIDList: List<String>? = null

        /**
         * The id becomes a string, for example 42 becomes "42", and a null module list becomes
         * empty. The remaining arguments are empty strings and 0L.
         */
        fun toSkuDetailBean(): SkuDetailBean =
            SkuDetailBean(goodsID.toString(), inAppProductID, goodsName, goodsDesc, "", "", moduleIDList ?: emptyList(), "", 0L)
    }
}
