/*
 * SubscribeActivity treats anything other than SUCCESS as failure, for both price lookups and
 * purchases.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/** 商店查询或购买的结果 */
enum class SubscribePayStatus {
    SUCCESS, FAIL
}
