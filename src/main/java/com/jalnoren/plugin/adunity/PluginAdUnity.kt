/*
 * Registers the Unity ad component as an app module that serves as its own implementation, keyed
 * by the AD_Unity module name, with auto-registration decided by ActivityHelper.
 */
package com.jalnoren.plugin.adunity

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.ModuleNameConstants
import com.ralbetec.jalnoren.base.ActivityHelper

/**
 * 类描述：Unity广告组件插件
 */
class PluginAdUnity(context: Context?) : AppModule<Any>(context) {

    override fun autoRegister() = ActivityHelper.shouldAutoRegister()

    override fun getModuleImpl(): Any {
        return this
    }

    override fun getModuleName(): String {
        return ModuleNameConstants.adUnity
    }

    override fun desc(): String {
        return "Unity广告组件"
    }

}
