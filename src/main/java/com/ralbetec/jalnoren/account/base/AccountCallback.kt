/*
 * Sends account events to registered IAccountListener objects kept in a copy-on-write list, so a
 * listener can add or remove itself during a notification without breaking the loop. Adding a
 * listener that is already registered leaves a single entry.
 */
package com.ralbetec.jalnoren.account.base

import com.ralbetec.jalnoren.account.base.base.BaseUserData
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 账号变化的通知：登录状态、订单、用户数据
 */
object AccountCallback {

    private val listeners = CopyOnWriteArrayList<IAccountListener>()

    fun addAccountListener(listener: IAccountListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeAccountListener(listener: IAccountListener) {
        listeners.remove(listener)
    }

    fun loginStateChange(isLogin: Boolean, isSyncData: Boolean, userData: BaseUserData) {
        // Each listener gets the login state first and then the user data, before the next
        // listener is called.
        listeners.forEach {
            it.loginStateChange(isLogin, isSyncData)
            it.onChangeUserData(userData)
        }
    }

    fun inAppOrderChange() {
        listeners.forEach { it.onChangeInAppOrder() }
    }
}
