/*
 * Gates the rating guide on a config switch and a stored flag that defaults to true; shouldShow
 * stays true until markShown, called on the first star tap, stores false.
 */
package com.jalnoren.plugin.googlerate.common;

import com.jalnoren.bean.CommonConfig;
import com.jalnoren.utils.SpUtil;

public class RateGuideHelper {

    private static final String ACTIVATE_KEY = "PLUGIN_MAGIC_VIEW_RATE_GUIDE_ACTIVATE";

    public static boolean shouldShow() {
        if (!CommonConfig.get().switch_rate) {
            return false;
        }

        return SpUtil.getBoolean(ACTIVATE_KEY, true);
    }

    public static void markShown() {
        SpUtil.putBoolean(ACTIVATE_KEY, Boolean.FALSE);
    }
}
