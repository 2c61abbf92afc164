/*
 * Host storage behind the full settings page. setVerifyType reports through its result callback
 * whether the new type was taken, while the other setters return nothing.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

/**
 * 完整设置页（NORMAL/COURSE）向宿主取存的设置：家长验证方式（0 图文，1 乘法，2 密码；null 表示不提供）、
 * 流量保护策略（"need"/"no_need"/"undefined"）、修改密码、视听备案号
 */
interface NormalTypeConfigCallback {

    fun getVerifyType(): Int?

    fun setVerifyType(type: Int, result: (Boolean) -> Unit)

    fun getVerifyStrategyType(): String

    fun setVerifyStrategyType(type: String)

    fun modifyPassword()

    fun getMovieCaseNumber(): String?
}
