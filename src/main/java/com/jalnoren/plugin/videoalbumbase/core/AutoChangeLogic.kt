/*
 * Runs a single three-second countdown and, once it ends, marks itself stopped and calls
 * finishCallback on the UI thread. After the countdown finishes or stop is called, start returns
 * without doing anything. release cancels the timer but leaves stopped false, so a later start
 * builds a fresh timer.
 */
package com.jalnoren.plugin.videoalbumbase.core

import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.CountTimer

/**
 * 描述：自动切换逻辑
 */
class AutoChangeLogic {

    private val tag = "AutoChangeBigLogic"

    //是否停止
    private var stopped = false

    //倒计时
    private var countTimer: CountTimer? = null

    //倒计时完成后回调
    var finishCallback: (() -> Unit)? = null

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        // An existing timer is reused, and a new one is built only when none exists. If
        // CountTimer.create returns null, countTimer stays null and the start call below does
        // nothing.
        countTimer ?: let {
            countTimer = CountTimer.create(3000)?.apply {
                setOnCountListener(object : CountTimer.OnCountListener {
                    override fun onCount(
                        time: Long,
                        hour: Long,
                        minute: Long,
                        second: Float
                    ) {

                    }

                    override fun onFinish() {
                        // onFinish hands off to the UI thread, so countFinished and finishCallback
                        // always run there.
                        ActivityUtil.runOnUiThread { countFinished() }
                    }
                })
            }
        }
        countTimer?.start()
    }

    /**
     * 倒计时结束
     */
    private fun countFinished() {
        log { "倒计时结束" }
        // stopped is set before the callback runs, so a start call made from inside finishCallback
        // is ignored.
        stopped = true
        finishCallback?.invoke()
    }

    private fun log(funLogMsg: () -> String) {
        VideoAlbumConfig.logLazy { "$tag，${funLogMsg()}" }
    }

    /**
     * 开始
     */
    fun start() {
        if (stopped) return
        log { "开始" }
        startCountdown()
    }

    /**
     * 停止计时
     */
    fun stop() {
        log { "停止" }
        stopped = true
        // Unlike release alone, this path also sets stopped, which blocks any later start.
        release()
    }

    /**
     * 释放倒计时
     */
    fun release() {
        log { "释放" }
        countTimer?.cancel()
        countTimer = null
    }

}
