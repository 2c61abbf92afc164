/*
 * Asks the game-fix module for the patch path of a given type, and gives an empty string when the
 * module is not found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.interfaces.IHotFix;

/**
 * 游戏修复插件
 */
public class HotFixPao extends BasePao {

    public static String getGamePatchPath(int type) {
        IHotFix plugin = getPlugin(ModuleNameConstants.gameFix);
        return plugin != null ? plugin.getGamePatchPath(type) : "";
    }
}
