/*
 * Contract between the shop and its host app. It holds no logic, and every member is abstract.
 * Results come back in three ways: return values, Kotlin function parameters (onVerify's two
 * lambdas and the unread-count listener), and an RxJava Consumer that receives a string map for
 * the requested ids. The shop reaches the implementation through ShopManager.callback.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import io.reactivex.functions.Consumer

/**
 * 商城与应用之间的约定：账号、支付、协议、广告、埋点、商城配置缓存与游戏回调由应用实现
 */
interface ShopCallback {
    fun hasCache(): Boolean
    fun reloadPayInfo(): Boolean
    fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit)
    fun onPay(activity: Activity, data: EshopPayDataBean?, shopAnalyse: EshopAnalyse)
    fun onTransactionRecord(activity: Activity)
    fun onTermsOfService(activity: Activity)
    fun onPrivacyPolicy(activity: Activity)
    fun isShowRestore(): Boolean
    fun isShowContactUs(): Boolean
    fun onRestorePurchases(activity: Activity)
    fun getPrice(packageID: String): String
    fun onRewardResult(bSuccess: Boolean)
    fun isRewardLoad(): Boolean
    fun showRewordVideo(bOption: Boolean, bFromGame: Boolean): Boolean
    fun preloadRewardVideo()
    /**
     * Paired with unregisterUnreadNumber; the refresh lambda receives a nullable count.
     */
    fun registerUnreadNumber(onRefresh: (Int?) -> Unit)
    fun unregisterUnreadNumber()
    fun onExposure(pPageType: Int, name: String)
    fun onPayCallback(pPayType: Int, bSuccess: Boolean, s: String)
    fun getShopPageJsonFromLocal(): String
    fun setShopPageJsonToLocal(json: String)
    fun getShopDetailJsonFromLocal(): String
    fun setShopDetailJsonFromLocal(json: String)
    fun needLimitMemoryUsage(): Boolean
    fun getComProductInfo(ids: List<String>, consumer: Consumer<Map<String, String>>)
    fun gameCallback(beanToPID: EshopUnlockBean)
    fun onCloseShop(page: String?, restore: Boolean)
    fun onUserFeedback(activity: Activity)
    fun openProtocol(url: String, linkType: Int, openType: Int)
}
