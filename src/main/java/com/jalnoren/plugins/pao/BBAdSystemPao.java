/*
 * Forwards recommended-ad and ad web view requests to the module registered as MODULE_NAME,
 * looking it up again on every call.
 */
package com.jalnoren.plugins.pao;

/**
 * 广告系统插件（"BBAdSystem"）：推荐广告与广告网页。本程序没有这个模块，故不展示、不打开
 */
public class BBAdSystemPao extends BasePao {

    public static final String MODULE_NAME = "BBAdSystem";

    public interface IBBAdSystem {
        boolean showRecommendAd(String path);

        void openAdWebView(String type, String url, String title, String dotTag, String extra, boolean isLandscape, boolean isShowTitle);
    }

    /** 展示某类推荐广告；模块不在时为 false */
    public static boolean showRecommendAd(String path) {
        IBBAdSystem plugin = getPlugin(MODULE_NAME);
        // Short-circuit: with no module the result is false and showRecommendAd is never called.
        return plugin != null && plugin.showRecommendAd(path);
    }

    public static void openAdWebView(String type, String url, String title, String dotTag, String extra, boolean isLandscape, boolean isShowTitle) {
        IBBAdSystem plugin = getPlugin(MODULE_NAME);
        // All seven arguments pass through unchanged; nothing happens when the module is not
        // found.
        if (plugin != null) {
            plugin.openAdWebView(type, url, title, dotTag, extra, isLandscape, isShowTitle);
        }
    }
}
