/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package com.jalnoren.plugins.interfaces

/**
 * 退出前广告数据上报完成的回调
 */
fun interface SendDataCallback {
    fun onFinish()
}
