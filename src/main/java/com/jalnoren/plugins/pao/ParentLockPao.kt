/*
 * Reports the traffic-verify setting held by UserManager as the lock state.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.managers.UserManager

/**
 * Describe：大人锁（移动流量下播放前的家长验证开关，家长中心设置，默认开启）
 */
object ParentLockPao {
    @JvmStatic
    fun isOpen(): Boolean = UserManager.getTrafficVerifySettingValue()
}
