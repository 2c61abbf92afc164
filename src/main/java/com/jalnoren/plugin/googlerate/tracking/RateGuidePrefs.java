/*
 * Decides whether the rating guide may show: a remote switch can veto it, and otherwise a locally
 * stored flag that stays true until it is disabled.
 */
package com.jalnoren.plugin.googlerate.tracking;

import com.jalnoren.bean.CommonConfig;
import com.jalnoren.utils.SpUtil;

/**
 * 评分弹窗本地标记的工具类
 */
public class RateGuidePrefs {


    private static final String KEY_ACTIVATE = "PLUGIN_MAGIC_VIEW_RATE_GUIDE_ACTIVATE";

    public static boolean isRateGuideEnabled() {

        if (!CommonConfig.get().switch_rate) {
            // 接口控制浮层弹窗
            return  false;
        }

        // Defaults to true when the flag was never stored.
        return SpUtil.getBoolean(KEY_ACTIVATE, true);
    }

    public static void disableRateGuide() {
        SpUtil.putBoolean(KEY_ACTIVATE, false);
    }
}
