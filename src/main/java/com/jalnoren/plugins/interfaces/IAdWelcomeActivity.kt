/*
 * Declares preloading a welcome-page ad and showing it into a parent view; DEFAULT reports nothing
 * loaded and ignores the load and show calls.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.view.ViewGroup

/**
 * Description：新的欢迎页预加载
 */
interface IAdWelcomeActivity {
    fun isLoadAdWelcomeActivity(): Boolean
    fun loadAdWelcomeActivity()
    fun showAdWelcomeActivity(activity: Activity?,parenView:ViewGroup?)

    object DEFAULT : IAdWelcomeActivity {
        override fun isLoadAdWelcomeActivity(): Boolean = false

        override fun loadAdWelcomeActivity() {

        }

        override fun showAdWelcomeActivity(activity: Activity?, parenView: ViewGroup?) {

        }

    }
}
