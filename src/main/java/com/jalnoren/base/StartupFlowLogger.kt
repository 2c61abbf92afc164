/*
 * Writes startup-step messages at debug level through LogUtils; @JvmStatic lets Java call log as a
 * plain static method.
 */
package com.jalnoren.base

import com.jalnoren.utils.LogUtils

/**
 * 启动流程日志：按标签记下引擎与游戏的启动步骤
 */
object StartupFlowLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        LogUtils.d(tag, msg)
    }
}
