/*
 * Removes the startup view through the "StartupView" plugin, but only if one exists and implements
 * IStartupView.
 */
package com.jalnoren.plugins.pao

/**
 * 启动页插件：模块 "StartupView" 不存在时什么也不做
 */
object StartupViewPao {

    interface IStartupView {
        fun removeStartupView()
    }

    fun removeStartupView() {
        (BasePao.getPlugin<Any>("StartupView") as? IStartupView)?.removeStartupView()
    }
}
