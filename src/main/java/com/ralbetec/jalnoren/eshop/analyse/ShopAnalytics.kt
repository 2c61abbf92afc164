/*
 * Two recorders of shop events. SharjahEventManager forwards each event to an ISharjahEvent the
 * app registers, tagged "eshop", with null values turned into empty strings. While nothing is
 * registered it drops events. EshopAioManager sends to AnalysisManager with positional arguments,
 * likewise replacing a null source, category or url with an empty string.
 */
package com.ralbetec.jalnoren.eshop.analyse

import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent

/**
 * 商城事件埋点：交给应用注册的记录方
 */
class SharjahEventManager private constructor() {

    /**
     * Replaced by each registerShajiahImp call; while null, record does nothing.
     */
    private var imp: ISharjahEvent? = null

    companion object {
        private val instance = SharjahEventManager()

        @JvmStatic
        fun get() = instance
    }

    fun registerShajiahImp(imp: ISharjahEvent) {
        this.imp = imp
    }

    /**
     * The pairs become the data map, and with duplicate keys the last pair wins. For example,
     * recordBottomClick(null, "vip") sends {page: "", category: "vip"}.
     */
    private fun record(event: String, vararg pairs: Pair<String, String?>) {
        imp?.recordEvent(event, arrayOf("eshop"), pairs.associate { it.first to (it.second ?: "") })
    }

    fun recordHomeItemClickFeedback(fromView: String, action: String) =
        record("eshop_home_item_click", "fromView" to fromView, "action" to action)

    fun recordDetailClickFeedback(action: String) = record("eshop_detail_click", "action" to action)

    fun recordPaySuccess(fromView: String, event: String) =
        record("eshop_pay_success", "fromView" to fromView, "event" to event)

    fun recordPayFail(fromView: String, event: String) =
        record("eshop_pay_fail", "fromView" to fromView, "event" to event)

    /**
     * Spreads the caller's map into pairs, so its null values also become empty strings.
     */
    fun recordPurchasedShow(map: Map<String, String?>) =
        record("eshop_purchased_show", *map.entries.map { it.key to it.value }.toTypedArray())

    fun recordBottomClick(sourcePage: String?, category: String?) =
        record("eshop_bottom_click", "page" to sourcePage, "category" to category)

    fun recordBottomShow(sourcePage: String?, category: String?) =
        record("eshop_bottom_show", "page" to sourcePage, "category" to category)
}

/**
 * 商城的统计事件（应用的统计）
 */
object EshopAioManager {
    @JvmStatic
    fun recordHomeItemClickFeedback(aioKey: String, action: String) =
        AnalysisManager.recordEvent("eshop_home_item", aioKey, action)

    @JvmStatic
    fun recordPaySuccess(aioKey: String) = AnalysisManager.recordEvent("eshop_pay_success", aioKey)

    @JvmStatic
    fun recordPayFail(msg: String) = AnalysisManager.recordEvent("eshop_pay_fail", msg)

    @JvmStatic
    fun recordImageLoad(success: Boolean, url: String?) =
        AnalysisManager.recordEvent("eshop_image_load", success.toString(), url ?: "")

    @JvmStatic
    fun recordHomeImageRequest() = AnalysisManager.recordEvent("eshop_image_request")

    @JvmStatic
    fun recordBottomBannerClick(sourcePage: String?, category: String?) =
        AnalysisManager.recordEvent("eshop_bottom_banner_click", sourcePage ?: "", category ?: "")

    @JvmStatic
    fun recordBottomBannerShow(sourcePage: String?, category: String?) =
        AnalysisManager.recordEvent("eshop_bottom_banner_show", sourcePage ?: "", category ?: "")
}

