/*
 * Shows the rest page through the plugin registered under ModuleNameConstants.rest, and does
 * nothing when getPlugin finds none.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 休息页插件：模块不存在时不显示
 */
public class RestPao extends BasePao {

    public interface IRest {
        void showRest();
    }

    /**
     * 显示休息页
     */
    public static void showRest() {
        IRest plugin = getPlugin(ModuleNameConstants.rest);
        if (plugin != null) {
            plugin.showRest();
        }
    }
}
