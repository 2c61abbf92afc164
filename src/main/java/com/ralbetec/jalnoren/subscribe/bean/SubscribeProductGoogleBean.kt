package com.ralbetec.jalnoren.subscribe.bean

/**
 * 商店里的订阅商品：商品 id、名称、价格文字与原价计费阶段
 */
class SubscribeProductGoogleBean(
    val productId: String,
    val title: String?,
    val price: String?,
    val originalBilling: PricingPhasesBean?
) {
    /** 计费阶段：价格（微单位）、计费周期（ISO 8601，如 P1M）、币种 */
    class PricingPhasesBean(val priceAmountMicros: Long, val billingPeriod: String?, val priceTag: String?)
}
