/*
 * Reports clicks and impressions of recommended apps, each identified by a source string, to the
 * Google ad module. Both reports are dropped when the module is not found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 谷歌广告插件（自媒体推荐位）：游戏对推荐应用的点击与曝光
 */
public class GoogleAdPao extends BasePao {

    public interface IGoogleAd {
        void clickApp(String src);

        void exposureApp(String src);
    }

    public static void clickApp(String src) {
        IGoogleAd plugin = getPlugin(ModuleNameConstants.googleAd);
        if (plugin != null) {
            plugin.clickApp(src);
        }
    }

    public static void exposureApp(String src) {
        // The module is looked up again on each call rather than cached.
        IGoogleAd plugin = getPlugin(ModuleNameConstants.googleAd);
        if (plugin != null) {
            plugin.exposureApp(src);
        }
    }
}
