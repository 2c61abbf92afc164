/*
 * Callback through which a shown interstitial tells its hosting page to close.
 */
package com.jalnoren.plugin.adbase.interstitial

/**
 * 插屏广告页面的结束回调：广告关闭或展示失败
 */
interface InterstitialPageListener {
    fun onPageClose()
}
