package com.ralbetec.jalnoren.eshop.page.shop.bean

import com.ralbetec.jalnoren.eshop.R
import java.util.Locale

/** 商品卡片的刷新事件：key 为刷新方式，goodsId 为商品 id 或 TAG_REFRESH_ALL_ITEM */
class Action(val key: String, val goodsId: String)

/** 商品的限时免费配置：免费类型、起止时间（毫秒）、适用用户（0 全部，1 非会员，2 会员） */
class GoodsFreeConfigBean {
    var freeType = 0
    var startDate = 0L
    var endDate = 0L
    var userTag = 0
    var freeConfig: String? = null
}

/** 商城卡片上的一件商品 */
class GoodsData {
    var goodsId: String = ""
    var moduleId: String = ""
    var inAppProductID: String = ""
    var version: String = "0"
    var goodsName: String = ""
    var goodsImage: String? = null
    var goodsType = 0
    var price: String? = null
    var originPrice: String? = null
    var priceTag: String = ""
        private set
    var isShowOriginPrice = false
    var isBroad = false
    var tag: Tag? = null

    /** 标签 + 价格，如 "USD 1.99" */
    val goodsPrice: String
        get() = if (price.isNullOrEmpty()) "" else "$priceTag $price".trim()

    val goodsOriginPrice: String
        get() = if (originPrice.isNullOrEmpty()) "" else "$priceTag $originPrice".trim()

    fun priceTag(tag: String?) {
        priceTag = tag ?: ""
    }

    /** 价格文本（如 "USD 1.99"）里的币种部分 */
    fun parsePriceTag(price: String?): String =
        price?.trim()?.takeWhile { !it.isDigit() }?.trim() ?: ""

    /** 原价（百万分之一单位）换成文本 */
    fun setFormatOriginPrice(micros: Long) {
        originPrice = if (micros <= 0) null else String.format(Locale.US, "%.2f", micros / 1000000.0)
    }

    enum class Tag(val iconInland: Int, val iconOverseas: Int) {
        LIMITED_TIME_FREE(R.drawable.eshop_tag_limited_free, R.drawable.eshop_tag_limited_free),
        FREE_TRY(R.drawable.eshop_tag_free_try, R.drawable.eshop_tag_free_try),
        RECOMMEND(R.drawable.eshop_tag_recommend, R.drawable.eshop_tag_recommend)
    }
}
