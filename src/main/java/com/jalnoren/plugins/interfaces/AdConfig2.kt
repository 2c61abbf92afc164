/*
 * Every method has an empty or false body, so an implementer overrides only the hooks it uses and
 * the rest stay inert.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity

/**
 * 广告配置钩子（AdRegistry.adConfig）：欢迎页插屏的加载、展示与生命周期；DEFAULT 不加载、从不就绪
 */
interface AdConfig2 {
    fun loadInsert() {}
    fun isInsertReady(): Boolean = false
    fun showInsert(activity: Activity?) {}
    fun resumeInsert(activity: Activity?) {}
    fun onInsertNoop() {}
    fun onInsertShown() {}
    fun onInsertPause(activity: Activity?) {}
    fun preloadInsert() {}

    object DEFAULT : AdConfig2
}
