/*
 * Reports login state from the user data and starts the account login flow from an activity.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Activity
import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 家长中心的登录：是否已登录，以及从家长中心打开登录窗口（from 为入口编号）
 */
object LoginManager {

    @JvmStatic
    fun isLogin(): Boolean = AccountManager.getUserData().isLogin

    @JvmStatic
    fun login(activity: Activity?, from: Int) {
        // A null activity makes the call do nothing.
        activity ?: return
        AccountManager.login().start(activity)
    }
}
