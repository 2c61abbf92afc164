package com.ralbetec.jalnoren.eshop.detail

import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.page.shop.ShopActivity

/**
 * 商品详情页：打开时给定的商品（或含给定模块的第一件单品）
 */
class ShopDetailActivity : ShopActivity() {

    override val pageName = "详情页"

    override fun pick(products: List<ProductDetailBean>): List<ProductDetailBean> {
        val goodsId = config?.goodsId
        val byId = products.filter { !goodsId.isNullOrEmpty() && it.goodsID.toString() == goodsId }
        if (byId.isNotEmpty()) {
            return byId
        }
        val moduleId = config?.moduleId ?: return emptyList()
        return products.filter { it.moduleIDList?.contains(moduleId) == true }
            .sortedBy { it.goodsType }.take(1)
    }
}
