package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.interfaces.PluginModuleInterface;

/**
 * 同意管理（UMP）；模块不在时不需要征得同意：可以请求广告，没有隐私选项按钮
 */
public class UmpPao extends BasePao {

    private static PluginModuleInterface plugin() {
        return BasePao.getPlugin(ModuleNameConstants.ump);
    }

    public static boolean canRequestAds() {
        PluginModuleInterface plugin = plugin();
        return plugin == null || plugin.canRequestAds();
    }

    public static boolean isPrivacySettingsButtonEnabled() {
        PluginModuleInterface plugin = plugin();
        return plugin != null && plugin.isPrivacySettingsButtonEnabled();
    }

    public static void showPrivacyOptionsForm() {
        PluginModuleInterface plugin = plugin();
        if (plugin != null) {
            plugin.showPrivacyOptionsForm();
        }
    }
}
