/*
 * Callback invoked when an interstitial's display ends, whether it was closed or never shown.
 */
package com.jalnoren.plugin.adbase.interstitial

/**
 * 插屏广告展示结束（关闭、失败或未展示）的回调，AdBridgeActivity 据此关闭页面
 */
interface InterstitialCallback {
    fun onFinish()
}
