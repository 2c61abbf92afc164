/*
 * Registers a plugin module whose implementation is the module instance itself; its module name
 * and its description both return the same WELCOME_INSERT constant, and callbackOnUIThread always
 * reports true.
 */
package com.jalnoren.plugin.welcomeinsert

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.ModuleNameConstants
import com.jalnoren.plugins.interfaces.IPlugin

/**
 * Describe: 启动页-插屏插件开关
 */
class PluginWelcomeInsert(contextWelcome: Context?) : AppModule<IPlugin>(contextWelcome), IPlugin {

    override fun callbackOnUIThread(): Boolean {
        return true
    }

    override fun getModuleName(): String = ModuleNameConstants.welcomeInsert

    override fun getModuleImpl(): IPlugin = this

    override fun desc(): String {
        return ModuleNameConstants.welcomeInsert
    }
}
