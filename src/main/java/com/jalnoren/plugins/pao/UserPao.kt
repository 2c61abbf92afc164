/*
 * Reports the login state from the "User" module, and treats a missing module, or one that is not
 * an IUser, as logged out.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IUser

/**
 * Describe：用户（登录状态）；模块不在时视为未登录
 */
object UserPao {
    private val plugin: IUser?
        get() = BasePao.getPlugin<Any>("User") as? IUser

    @JvmStatic
    fun isLogin(): Boolean = plugin?.isLogin() ?: false
}
