/*
 * Handles a tapped recommendation: it reports whether the click opens an installed app or goes to
 * a channel, and it opens an activity page either in the in-app web view or in the browser, chosen
 * by type.
 */
package com.jalnoren.utils;

import com.jalnoren.base.webview.PushWebViewActivity;

/**
 * 推荐应用广告
 */
public class BusinessAdUtil {

    /**
     * 点击推荐应用时的操作（统计用）：已安装为"打开"，否则为"跳转渠道"
     */
    public static String getClickOperation(String appKey) {
        return ApkUtil.isInstalled(appKey) ? "打开" : "跳转渠道";
    }

    /**
     * 打开活动页：type 1 在应用内打开网页 param（可横屏），2 用浏览器打开 param；
     * 3 是本地活动页，本程序没有该模块，不打开
     */
    public static void openActivePage(String type, String param, boolean isLandscape) {
        if ("1".equals(type)) {
            PushWebViewActivity.toActivity(param, isLandscape, true);
        } else if ("2".equals(type)) {
            ApkUtil.openBrowser(param, 0);
        } else {
            // Calling equals on the literal keeps a null type from throwing, so null and any
            // unknown type only log.
            BBLogUtil.d("openActivePage: no active page of type " + type);
        }
    }
}
