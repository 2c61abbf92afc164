/*
 * Only SUCCESS lets SubscribeActivity go on to purchase; FAIL and CANCEL both end the attempt
 * silently.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/** 家长验证结果 */
enum class SubscribeVerifyStatus {
    SUCCESS, FAIL, CANCEL
}
