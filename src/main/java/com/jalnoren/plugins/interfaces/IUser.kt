/*
 * A single synchronous call returning whether a user is logged in.
 */
package com.jalnoren.plugins.interfaces

/**
 * 用户模块：登录状态
 */
interface IUser {
    fun isLogin(): Boolean
}
