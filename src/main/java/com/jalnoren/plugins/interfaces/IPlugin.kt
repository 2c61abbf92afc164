/*
 * callbackOnUIThread defaults to false; an implementer overrides it to return true.
 */
package com.jalnoren.plugins.interfaces

/**
 * 插件对外接口的基类型：只表示插件存在（开关型插件）
 */
interface IPlugin {
    fun callbackOnUIThread(): Boolean = false
}
