/*
 * Entry point for the welcome-page illustration ad. It holds a single WelcomeActivityProvider
 * created with the object, forwards close and show to it, and routes its log messages to
 * DebugHelper.logWelComeActivity.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.app.Activity
import android.view.ViewGroup

import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.ralbetec.jalnoren.ad.strategy.api.BNative

/**
 * Describe：[欢迎页插图]统一入口
 */
object WelcomeActivityHelper : BaseHelper<BNative, WelcomeActivityProvider>(
    WelcomeActivityProvider()
) {

    fun close(activity: Activity) {
        provider.close(activity)
    }

    override fun isLoaded(isRecordEvent: Boolean): Boolean {
        // The isCanLoad gate runs first, so the provider is asked only when loading is allowed;
        // isRecordEvent is not used here.
        if (!isCanLoad()) {
            return false
        }
        return provider.isLoaded()
    }

    override fun log(msg: String) {
        DebugHelper.logWelComeActivity(msg)
    }

    fun show(activity: Activity?, parenView: ViewGroup?) {
        provider.show(activity, parenView)
    }
}
