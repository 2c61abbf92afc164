/*
 * Passes exit requests and exit analytics to the plugin under ModuleNameConstants.shutdown, looked
 * up on each call. When no plugin is found, both calls do nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 退出游戏插件
 */
public class ShutdownPao extends BasePao {

    public interface IShutdown {
        void exitGameForSuperApp();

        void setExitGameAnalysis(int oldPage, String oldAd, String newPage, String newAd);
    }

    public static void exitGameForSuperApp() {
        IShutdown plugin = getPlugin(ModuleNameConstants.shutdown);
        if (plugin != null) {
            plugin.exitGameForSuperApp();
        }
    }

    /**
     * 退出游戏上报：退出前后的页面与广告
     */
    public static void setExitGameAnalysis(int oldPage, String oldAd, String newPage, String newAd) {
        // oldPage is an int and newPage is a String. Both go through unchanged, so no mapping
        // between them happens here.
        IShutdown plugin = getPlugin(ModuleNameConstants.shutdown);
        if (plugin != null) {
            plugin.setExitGameAnalysis(oldPage, oldAd, newPage, newAd);
        }
    }
}
