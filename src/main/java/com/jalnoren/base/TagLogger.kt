/*
 * Debug log whose message is prefixed with the place in brackets: place "init" and msg "ok" give
 * "[init] ok".
 */
package com.jalnoren.base

import com.jalnoren.utils.LogUtils

/**
 * 按业务标签记日志：标签、内容与位置
 */
object TagLogger {
    fun log(tag: String, msg: String, place: String) {
        LogUtils.d(tag, "[$place] $msg")
    }
}
