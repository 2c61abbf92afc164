/*
 * By default onClosed calls onFinishPage, so overriding onFinishPage alone covers both.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

/**
 * 欢迎页插屏页面的监听：要求关闭页面（onFinishPage），广告已关闭（onClosed）
 */
interface IWelcomeInsertPageListener {
    fun onFinishPage() {}
    fun onClosed() {
        onFinishPage()
    }
}
