/*
 * Decides whether the rate guide should show, requiring both the global config switch and a stored
 * flag that starts on and is only turned off here.
 */
package com.jalnoren.plugin.googlerate.common;

import com.jalnoren.bean.CommonConfig;
import com.jalnoren.utils.SpUtil;

/**
 * 评分引导开关控制工具类
 */
public class RateGuidePrefs {

    private static final String activateKey = "PLUGIN_MAGIC_VIEW_RATE_GUIDE_ACTIVATE";

    /**
     * 评分引导是否有效
     */
    public static boolean isRateGuideActive() {
        if (!CommonConfig.get().switch_rate) {
            return false;
        }
        // With no stored value, this returns true.
        return SpUtil.getBoolean(activateKey, true);
    }

    /**
     * 屏蔽引导
     */
    public static void disableRateGuide() {
        SpUtil.putBoolean(activateKey, false);
    }
}
