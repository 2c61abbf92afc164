/*
 * Runs a three-second countdown and, when it ends, marks itself cancelled and calls finishFunction
 * through UIUtil.postTaskSafely. start() builds the CountTimeHelp lazily and starts it unless the
 * cancel flag is set. cancel() sets that flag and releases the timer, so later start() calls do
 * nothing. destory() alone releases the timer without setting the flag, so a later start() builds
 * a new one.
 */
package com.jalnoren.plugin.videoalbumbase.core

import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.UIUtil

/**
 * Describe：自动切换大尺寸Logic
 */
class AutoChangeBigLogic {
    private val TAG = "AutoChangeBigLogic"
    /**
     * Once true, start() returns early; it is set by cancel() and by the countdown finishing, and
     * nothing here resets it.
     */
    private var cancel = false// 是否取消
    private var countTimeHelp: CountTimeHelp? = null

    // 完成回调
    var finishFunction: (() -> Unit?)? = null

    /**
     * 创建倒计时（3秒）并开始计时
     */
    private fun initCountTimeHelp() {
        if (countTimeHelp == null) {
            countTimeHelp = CountTimeHelp.newCountDownHelp(3000L).apply {
                this.setOnCountListener(object : CountTimeHelp.OnCountListener {
                    override fun onCount(angle: Long, totalTime: Long, elapseTime: Long, progress: Float) {
                    }

                    override fun onFinish() {
                        UIUtil.postTaskSafely {
                            log {
                                "onFinish"
                            }
                            // Setting the flag before the callback means a start() after
                            // completion will not run the countdown again.
                            cancel = true
                            finishFunction?.invoke()
                        }
                    }
                })
            }
        }
        // Called whether the helper was just built or reused from an earlier start().
        countTimeHelp?.start()
    }

    private fun log(msgFunc: () -> String) {
        CommonLogic.log {
            "$TAG，${msgFunc()}"
        }
    }

    fun cancel() {
        log {
            "cancel"
        }
        cancel = true
        destory()
    }

    fun destory() {
        log {
            "destory"
        }
        countTimeHelp?.destory()
        // Clearing the field lets the next initCountTimeHelp() build a fresh helper with a new
        // listener.
        countTimeHelp = null
    }

    fun start() {
        if (cancel) {
            return
        }
        log {
            "start"
        }
        initCountTimeHelp()
    }
}
