package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.eshop.manager.ProductDetailManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 商品卡片的基类：保存绑定的商品，子类负责展示
 */
abstract class BaseGoodsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRelativeLayout(context, attrs, defStyleAttr) {

    private var itemData: GoodsData? = null

    fun getItemData(): GoodsData? = itemData

    open fun bindGoodsData(data: GoodsData) {
        itemData = data
    }

    /** 商品列表刷新后更新名称 */
    fun refreshGoods() {
        val data = itemData ?: return
        ProductDetailManager.INSTANCE.getDetail(data.goodsId)?.goodsName?.let { data.goodsName = it }
    }

    abstract fun stateLabel(): String

    abstract fun buttonText(): String

    abstract fun reportPurchasedShow()
}
