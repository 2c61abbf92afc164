package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData

/**
 * 商品卡片的动作：状态（1 限免，2 会员，3 已购，4 购买，6 免费体验，其他不可用）、按钮点击、整块点击
 */
interface GoodsActionHandler {
    fun getState(version: String, isLimitFree: Boolean, payData: EshopPayDataBean?): Int
    fun onButtonClick(state: Int, payData: EshopPayDataBean?, moduleId: String, data: GoodsData, buttonText: String, stateLabel: String)
    fun onShare(state: Int, source: String, data: GoodsData, view: View)
}

/** 卡片的类别与样式 */
interface GoodsItemConfig {
    fun itemClass(): Int
    fun itemStyle(): Int
}
