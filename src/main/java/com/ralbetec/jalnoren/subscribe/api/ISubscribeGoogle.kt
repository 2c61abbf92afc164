/*
 * Store bridge for subscriptions. getSkuDetail turns order-center packages into priced store
 * products, and pay buys one by product id. Both answer through callbacks, which SubscribeActivity
 * posts to the main thread before touching views.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.app.Activity
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean

/**
 * 谷歌商店的订阅（应用提供）：套餐的商店价格与购买
 */
interface ISubscribeGoogle {
    fun getSkuDetail(list: List<VipPackageInfoBean>, callback: (SubscribePayStatus, List<SubscribeProductGoogleBean>?) -> Unit)

    fun pay(activity: Activity, productId: String, callback: (SubscribePayStatus) -> Unit)
}
