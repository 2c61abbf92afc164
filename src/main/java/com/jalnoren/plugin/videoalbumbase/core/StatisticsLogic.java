/*
 * Records analytics for the video playback page and holds process-wide VIP and subscription flags
 * used during playback. Each send method drops a null or empty id or path, then reports to
 * AiolosAnalysisManager. Keyed button and recommendation events go through recordEvent, and page
 * paths go through viewActivating under a fixed page name. A click on either VIP button also
 * reports its label as a page path before the event. The flags and the album-name supplier live in
 * static fields behind a single instance with a private constructor, and reset clears the four
 * flags.
 */
package com.jalnoren.plugin.videoalbumbase.core;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.jvm.functions.Function0;

/**
 * @Description: 统计业务逻辑
 */

public final class StatisticsLogic {
    public static final StatisticsLogic INSTANCE = new StatisticsLogic();

    /**
     * 页面名称
     */
    private static final String PAGE_NAME = "视频播放页面";
    /**
     * 推荐视频的key
     */
    private static final String KEY_RECOMMEND_CLICK = "QMW0066";
    /**
     * 开通会员按钮的key
     */
    private static final String KEY_VIP_PURCHASE_BUTTON_CLICK = "QMW0099";
    /**
     * VIP免广告按钮的key
     */
    private static final String KEY_VIP_ENTRY_BUTTON_CLICK = "QMW0100";

    /**
     * 发送 VIP 免广告按钮点击的状态
     */
    public final void sendVipEntryButtonClick(String videoId, @SubscriptionType int subscriptionType) {
        // Starts empty so a subscriptionType outside the three listed constants still records the
        // event, with an empty value.
        String value = "";
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // For example, CLICK sends the button label as a path and then records the event with that
        // label, while SUBSCRIPTION_SUCCEED or SUBSCRIPTION_FAIL records only the event.
        switch (subscriptionType) {
            case SubscriptionType.CLICK:
                value = "VIP免广告按钮";
                sendPath(value);
                break;
            case SubscriptionType.SUBSCRIPTION_SUCCEED:
                value = "订阅成功";
                break;
            case SubscriptionType.SUBSCRIPTION_FAIL:
                value = "订阅失败";
                break;
        }

        AiolosAnalysisManager.getInstance().recordEvent(KEY_VIP_ENTRY_BUTTON_CLICK, videoId, value);
    }

    /**
     * 发送 VIP 购买按钮点击的状态
     */
    public final void sendVipPurchaseButtonClick(String videoId, @SubscriptionType int subscriptionType) {
        String value = "";
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // Same mapping as the entry button, with the purchase label and the purchase event key.
        switch (subscriptionType) {
            case SubscriptionType.CLICK:
                value = "开通会员按钮";
                sendPath(value);
                break;
            case SubscriptionType.SUBSCRIPTION_SUCCEED:
                value = "订阅成功";
                break;
            case SubscriptionType.SUBSCRIPTION_FAIL:
                value = "订阅失败";
                break;
        }

        AiolosAnalysisManager.getInstance().recordEvent(KEY_VIP_PURCHASE_BUTTON_CLICK, videoId, value);
    }

    /**
     * 发送推荐视频点击的统计
     */
    public final void sendRecommendClick(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        // Records the click event first, then reports the video id itself as the page path.
        AiolosAnalysisManager.getInstance().recordEvent(KEY_RECOMMEND_CLICK, videoId);
        sendPath(videoId);
    }

    /**
     * 发送页面路径
     */
    public final void sendPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        AiolosAnalysisManager.getInstance().viewActivating(PAGE_NAME, path);
    }

    /**
     * Private so INSTANCE is the only instance; the state below is static and so shared by every
     * caller.
     */
    private StatisticsLogic() {
    }

    /**
     * 是否点击了VIP购买按钮
     */
    private static boolean isClickVipPurchaseButton;
    /**
     * 是否点击了VIP免广告按钮
     */
    private static boolean isClickVipEntryButton;
    /**
     * 是否订阅成功
     */
    private static boolean isPaySucceed;
    /**
     * 是否是 VIP
     */
    private static boolean isLoginVip;

    /**
     * 重置状态
     */
    public final void reset() {
        // Clears the four flags but leaves the album-name supplier as it was.
        isClickVipPurchaseButton = false;
        isClickVipEntryButton = false;
        isPaySucceed = false;
        isLoginVip = false;
    }

    /**
     * 判断是否在有权限时候播放
     */
    public final boolean isPlayByVip() {
        // True when either the subscription succeeded or the user is already VIP, so a successful
        // purchase counts even if isLoginVip was never set.
        return isPaySucceed || isLoginVip;
    }

    /**
     * 获取点击了VIP购买按钮
     */
    public final boolean isClickVipPurchaseButton() {
        return isClickVipPurchaseButton;
    }

    /**
     * 设置是否点击了VIP购买按钮
     */
    public final void setClickVipPurchaseButton(boolean clickVipPurchaseButton) {
        isClickVipPurchaseButton = clickVipPurchaseButton;
    }

    /**
     * 是否点击了VIP免广告按钮
     */
    public final boolean isClickVipEntryButton() {
        return isClickVipEntryButton;
    }

    /**
     * 设置是否点击了VIP免广告按钮
     */
    public final void setClickVipEntryButton(boolean clickVipEntryButton) {
        isClickVipEntryButton = clickVipEntryButton;
    }

    /**
     * 是否订阅成功
     */
    public final boolean isPaySucceed() {
        return isPaySucceed;
    }

    /**
     * 设置是否订阅成功
     */
    public final void setPaySucceed(boolean paySucceed) {
        isPaySucceed = paySucceed;
    }

    /**
     * 是否是 VIP
     */
    public final boolean isLoginVip() {
        return isLoginVip;
    }

    /**
     * 设置是否是 VIP
     */
    public final void setLoginVip(boolean loginVip) {
        isLoginVip = loginVip;
    }

    /**
     * Supplier of the album name, stored and returned as set; it stays null until
     * setGetAlbumNameFunction is called and reset does not touch it.
     */
    private static Function0<String> getAlbumNameFunction;

    public final Function0<String> getGetAlbumNameFunction() {
        return getAlbumNameFunction;
    }

    public final void setGetAlbumNameFunction(Function0<String> getAlbumNameFunction) {
        StatisticsLogic.getAlbumNameFunction = getAlbumNameFunction;
    }

    /**
     * 订阅状态类型
     */
    @IntDef(
            value = {
                    SubscriptionType.CLICK,
                    SubscriptionType.SUBSCRIPTION_SUCCEED,
                    SubscriptionType.SUBSCRIPTION_FAIL
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscriptionType {
        // Source retention means the IntDef check happens only in lint; any int can still reach
        // the send methods at runtime.
        int CLICK = 0,
                SUBSCRIPTION_SUCCEED = 1,
                SUBSCRIPTION_FAIL = 2;

    }
}
