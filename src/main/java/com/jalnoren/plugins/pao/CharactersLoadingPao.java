/*
 * Reports only whether a characters-loading module is registered, by testing the lookup result
 * against null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;

/**
 * 角色载入插件
 */
public class CharactersLoadingPao extends BasePao {

    public static boolean isExistCharactersLoadingPlugin() {
        return getPlugin(ModuleNameConstants.charactersLoading) != null;
    }
}
