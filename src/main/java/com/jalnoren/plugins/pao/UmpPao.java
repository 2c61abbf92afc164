/*
 * Works with the plugin under ModuleNameConstants.ump through the shared PluginModuleInterface,
 * not an interface of its own. When no plugin is found, the ad and privacy-button checks both
 * return false and the options form is not shown.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.interfaces.PluginModuleInterface;

/**
 * UMP 插件：没有插件时不能请求广告，不显示隐私按钮
 */
public class UmpPao extends BasePao {

    public static boolean canRequestAds() {
        // Missing plugin means false, so callers that check this before requesting ads request
        // none without the plugin.
        PluginModuleInterface plugin = getPlugin(ModuleNameConstants.ump);
        return plugin != null && plugin.canRequestAds();
    }

    public static boolean isPrivacySettingsButtonEnabled() {
        PluginModuleInterface plugin = getPlugin(ModuleNameConstants.ump);
        return plugin != null && plugin.isPrivacySettingsButtonEnabled();
    }

    public static void showPrivacyOptionsForm() {
        PluginModuleInterface plugin = getPlugin(ModuleNameConstants.ump);
        if (plugin != null) {
            plugin.showPrivacyOptionsForm();
        }
    }
}
