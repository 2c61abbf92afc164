/*
 * Reads environment facts from App, ApkUtil, SubscribePao and ProjectUtil.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.SubscribePao;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

/**
 * 应用环境：屏幕方向、渠道、订阅是否可用与产品 id
 */
public class AppEnvUtils {

    /** 竖屏产品 */
    public static boolean isPortrait() {
        return App.get().isScreenVertical;
    }

    /** Google Play 渠道包 */
    public static boolean isGooglePlayChannel() {
        return ApkUtil.isGoogleChannelApp();
    }

    /** 订阅可用：订阅模块存在 */
    public static boolean isSubscribeEnabled() {
        // "Enabled" only means a subscription plugin is found; it says nothing about whether the
        // user has subscribed.
        return SubscribePao.Companion.getPlugin() != null;
    }

    public static int getProductId() {
        return ProjectUtil.getProductId();
    }
}
