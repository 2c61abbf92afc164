/*
 * Thin facade over WelcomeActivityHelper for the welcome-activity placement. preload and load are
 * the same call, and show passes the activity and container through as given.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.app.Activity
import android.view.ViewGroup

/**
 * 欢迎页活动广告（广告位 5）：AdRegistry.primaryProvider 的加载、展示，交给 WelcomeActivityHelper
 */
object WelcomeActivityLoader {

    fun preload() {
        WelcomeActivityHelper.load()
    }

    fun load() {
        WelcomeActivityHelper.load()
    }

    fun show(activity: Activity?, parenView: ViewGroup?) {
        WelcomeActivityHelper.show(activity, parenView)
    }

    fun isLoaded(): Boolean = WelcomeActivityHelper.isLoaded()
}
