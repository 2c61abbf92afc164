package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 退出游戏插件
 */
public class ShutdownPao extends BasePao {

    public interface IShutdown {
        void exitGameForSuperApp();
    }

    public static void exitGameForSuperApp() {
        IShutdown plugin = getPlugin(ModuleNameConstants.shutdown);
        if (plugin != null) {
            plugin.exitGameForSuperApp();
        }
    }
}
