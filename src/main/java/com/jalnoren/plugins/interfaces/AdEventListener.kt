package com.jalnoren.plugins.interfaces

/**
 * 广告展示事件：展示、点击、关闭
 */
interface AdEventListener {
    fun onAdShow() {}
    fun onAdClick() {}
    fun onAdClose() {}
}
