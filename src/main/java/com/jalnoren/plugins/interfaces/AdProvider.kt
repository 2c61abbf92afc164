/*
 * Default inherits every body: loading and showing do nothing and readiness is false, so
 * implementers override only what they support.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.ViewGroup

/**
 * 广告提供方（AdRegistry.primaryProvider / fallbackProvider：欢迎页活动广告、右下角广告）；Default 从不就绪
 */
interface AdProvider {
    fun loadAd() {}
    fun showAd(activity: Activity?, parenView: ViewGroup?) {}
    fun isAdReady(): Boolean = false

    object Default : AdProvider
}
