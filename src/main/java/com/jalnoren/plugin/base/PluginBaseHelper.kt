/*
 * Reads the app start info and records its first-install flag under "appStart", for example
 * "firstInstall=true".
 */
package com.jalnoren.plugin.base

import com.jalnoren.managers.AppStateManager

/**
 * 主进程中广告插件启动后的公共初始化：记下启动信息
 */
object PluginBaseHelper {
    @JvmStatic
    fun init() {
        val info = com.ralbetec.jalnoren.baseservice.BBAppHelper.getAppStartInfo()
        AppStateManager.record("appStart", "firstInstall=${info.isFirstInstall}")
    }
}
