/*
 * Plain data holders for the shop: page config, click analytics, pay data, store price info, the
 * goods server's product list, unlock notices, button style and banner config. Only EshopAnalyse
 * holds logic, building event strings from fromView.
 */
package com.ralbetec.jalnoren.eshop.bean

import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean

/** 打开商城或详情页的配置 */
class EshopConfigBean {
    var goodsId: String? = null
    var moduleId: String? = null
    var needClear = false
    var showReward = false
    var rewardType: String? = null
    var rewardTime = 0L
    var propsTotalNum = 0
    var gameFreeConfig: String? = null
    var sharjahConfig: EshopSharjahBean? = null
}

/** 埋点来源 */
class EshopSharjahBean {
    @JvmField
    var source: String? = null
}

/** 一次点击的埋点信息：首页或详情页、来源控件、统计键 */
class EshopAnalyse(
    val isHomePage: Boolean,
    val fromView: String,
    val aioKey: String
) {
    /**
     * Derived on every read: fromView "banner" gives "banner:支付".
     */
    val payEvent: String
        get() = "$fromView:支付"

    /**
     * Joins fromView and the action with a colon: fromView "detail" and action "buy" give
     * "detail:buy".
     */
    fun getActionEvent(action: String): String = "$fromView:$action"

    /**
     * Appends the message to payEvent: fromView "banner" and message "timeout" give
     * "banner:支付:timeout".
     */
    fun getPayEventWithFailMsg(msg: String): String = "$payEvent:$msg"
}

/** 已购的商品（组合商品下展示） */
class EshopPurchasedBean(var goodsID: Long = 0, var goodsName: String? = null)

/** 商品的支付信息 */
class EshopPayDataBean {
    var goodId: String? = null
    /**
     * PayDataFactory sets this to the same value as goodId.
     */
    var rxGoodsId: String? = null
    var goodsName: String? = null
    var sku: String? = null
    var price: String? = null
    var originPrice: String? = null
    var currencyCode: String? = null
    var moduleIdList: List<String>? = null
    /**
     * Filled by PayDataFactory from ProductDetailManager.isFreeNow when the pay data is built.
     */
    var isLimitFree = false
    var freeConfig: GoodsFreeConfigBean? = null
    var originGoodsType = 0
    var purchasedDataList: List<EshopPurchasedBean>? = null
}

/** 商店（谷歌）返回的商品价格信息 */
class EshopComInfoBean {
    var originPrice: String? = null
    var price: String? = null
    /**
     * Non-null with empty defaults, unlike the nullable price fields.
     */
    var priceTag: String = ""
    var name: String = ""
    var des: String? = null
    var priceAmountMicros = 0L
}

/** 通知游戏解锁的商品 */
class EshopUnlockBean(var goodsId: String?, var moduleIdList: List<String>?, var state: Int)

/** 按钮的样式：文案、描边色、网络图与默认图 */
class EshopStateUiBean(
    var btnText: String? = null,
    var homeTextStroke: String = "#B25A00",
    var homeBtnImg: String? = null,
    var homeLongImg: String? = null,
    var defaultHomeBtn: Int = 0,
    var defaultHomeLongBtn: Int = 0
)

/** 商品的谷歌商店详情 */
class EshopSkuDetailBean(var sku: String? = null, var price: String? = null)

/** 商品的子价格（另一个商店商品） */
class EshopGoodsPriceInfo {
    var inAppProductID: String? = null
}

/** 商品服务器（InAppApi/GetInAppGoods）的一件商品 */
class ProductDetailBean {
    var goodsID = 0L
    var goodsName: String? = null
    var goodsDesc: String? = null
    var goodsImage: String? = null
    /**
     * PayDataFactory copies this into originGoodsType and lists only goodsType 0 products as
     * already purchased.
     */
    var goodsType = 0
    var inAppProductID: String? = null
    var moduleIDList: List<String>? = null
    var cornerMark: String? = null
    var isRecommend = false
    var isDefault = false
    var userType = 0
    var goodsFreeConfig: GoodsFreeConfigBean? = null
    var priceList: List<EshopGoodsPriceInfo>? = null
}

/** 商品服务器的商品列表 */
class InAppProductBean {
    var inAppGoodsInfoList: List<ProductDetailBean>? = null
}

/** 底部会员横幅的配置（matrix_InAppShop_VipLink） */
class EshopVipConfigBean {
    class VipConfigBean {
        /**
         * Kotlin would name the getter of this is-prefixed property isShow(); the annotation makes
         * it getIsShow() for Java. The value is an Int, not a Boolean.
         */
        @get:JvmName("getIsShow")
        var isShow = 0
        var bgPic: String? = null
        var btnPic: String? = null
        var link: String? = null
        var text: String? = null
        var fontColor: String? = null
        var isShowBtnTxt = false
        var isShowDefaultText = false
    }
}

/** 游戏限免配置 */
class GameFreeConfigBean
