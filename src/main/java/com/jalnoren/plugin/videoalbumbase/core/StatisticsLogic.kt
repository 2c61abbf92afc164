/*
 * Collects analytics for the video play page in one singleton, forwarding path views and button
 * events to AiolosAnalysisManager. Mutable flags, which other code sets, carry VIP purchase, login
 * and payment state between calls. When the page resumes after a purchase button click,
 * onPageResume reports success or failure under the album name from getAlbumNameFunction, then
 * clears the flags.
 */
package com.jalnoren.plugin.videoalbumbase.core

import android.text.TextUtils
import androidx.annotation.IntDef
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 描述：统计逻辑
 *
 */
object StatisticsLogic {

    /**
     * 获取专辑名称的函数
     */
    var getAlbumNameFunction: (() -> String)? = null

    /**
     * 是否点击 VIP 购买按钮
     */
    var isClickVipPurchaseButton = false

    /**
     * 是否点击 VIP 入口按钮
     */
    var isClickVipEntryButton = false

    /**
     * 是否购买 VIP 权益成功
     */
    var isPaySucceed = false

    /**
     * 是否登录 VIP
     */
    var isLoginVip = false

    /**
     * 是否是以 VIP 权益播放的视频
     */
    val isPlayByVip: Boolean
        get() = isPaySucceed || isLoginVip

    /**
     * 重置为最初值
     */
    fun reset() {
        // Clears all four flags but leaves getAlbumNameFunction as set.
        isClickVipPurchaseButton = false
        isClickVipEntryButton = false
        isPaySucceed = false
        isLoginVip = false
    }

    /** 回到播放页：点过开通会员按钮时上报订阅结果，然后重置 */
    fun onPageResume() {
        // A report is sent only after a purchase button click; otherwise the flags are left
        // untouched.
        if (!isClickVipPurchaseButton) return
        // Either a payment or a VIP login counts as success. For example, isPaySucceed false and
        // isLoginVip true gives SUBSCRIPTION_SUCCEED.
        val result = if (isPlayByVip) SubscriptionType.SUBSCRIPTION_SUCCEED else SubscriptionType.SUBSCRIPTION_FAIL
        // If the function is null or returns an empty name, the send call records nothing, and
        // reset below still runs.
        sendVipPurchaseButtonClick(getAlbumNameFunction?.invoke(), result)
        reset()
    }

    private const val PAGE_NAME = "视频播放页面"

    /**
     * 推荐按钮点击
     */
    private const val KEY_RECOMMEND_CLICK = "QMW0066"

    /**
     * VIP入口按钮
     */
    private const val KEY_VIP_ENTRY_BUTTON_CLICK = "QMW0100"

    /**
     * VIP购买按钮
     */
    private const val KEY_VIP_PURCHASE_BUTTON_CLICK = "QMW0099"

    // ====================================接口调用===============================================
    // ======== 这些方法仅负责向渠道商发起数据上报，不负责处理任何统计逻辑  ==========================================

    /**
     * 发送 path
     *
     * @param element
     */
    fun sendPath(element: String?) {
        // Null and empty elements are dropped before they reach the manager.
        if (TextUtils.isEmpty(element)) return
        AiolosAnalysisManager.getInstance().viewActivating(PAGE_NAME, element)
    }

    /**
     * 发送 推荐 按钮点击
     *
     * @param name
     */
    fun sendRecommendClick(name: String?) {
        if (TextUtils.isEmpty(name)) return
        AiolosAnalysisManager.getInstance().recordEvent(KEY_RECOMMEND_CLICK, name)

        // A recommend click yields two records: an event under KEY_RECOMMEND_CLICK and a path view
        // of the same name.
        sendPath(name)
    }

    /**
     * 发送 VIP 入口点击
     *
     * @param name
     */
    fun sendVipEntryButtonClick(
        name: String?,
        @SubscriptionType subscriptionType: Int
    ) {
        if (TextUtils.isEmpty(name)) return
        // Only CLICK also sends a path view. Any other int outside the three constants gets an
        // empty event value that is still recorded.
        val eventValue = when (subscriptionType) {
            SubscriptionType.CLICK -> {
                sendPath("VIP免广告按钮")
                "VIP免广告按钮"
            }
            SubscriptionType.SUBSCRIPTION_SUCCEED -> "订阅成功"
            SubscriptionType.SUBSCRIPTION_FAIL -> "订阅失败"
            else -> ""
        }
        AiolosAnalysisManager.getInstance().recordEvent(KEY_VIP_ENTRY_BUTTON_CLICK, name, eventValue)
    }

    /**
     * 发送 VIP 购买按钮点击
     *
     * @param name
     */
    fun sendVipPurchaseButtonClick(
        name: String?,
        @SubscriptionType subscriptionType: Int
    ) {
        // Mirrors sendVipEntryButtonClick under KEY_VIP_PURCHASE_BUTTON_CLICK, and onPageResume
        // uses it for subscription results.
        if (TextUtils.isEmpty(name)) return
        val eventValue = when (subscriptionType) {
            SubscriptionType.CLICK -> {
                sendPath("开通会员按钮")
                "开通会员按钮"
            }
            SubscriptionType.SUBSCRIPTION_SUCCEED -> "订阅成功"
            SubscriptionType.SUBSCRIPTION_FAIL -> "订阅失败"
            else -> ""
        }
        AiolosAnalysisManager.getInstance().recordEvent(KEY_VIP_PURCHASE_BUTTON_CLICK, name, eventValue)
    }

    @IntDef(
        SubscriptionType.CLICK,
        SubscriptionType.SUBSCRIPTION_SUCCEED,
        SubscriptionType.SUBSCRIPTION_FAIL
    )
    /**
     * With SOURCE retention the annotation only guides lint checks on Int arguments and is gone
     * after compilation.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SubscriptionType {
        companion object {
            /**
             * 点击
             */
            const val CLICK = 0

            /**
             * 订阅成功
             */
            const val SUBSCRIPTION_SUCCEED = 1

            /**
             * 订阅失败
             */
            const val SUBSCRIPTION_FAIL = 2
        }
    }
}
