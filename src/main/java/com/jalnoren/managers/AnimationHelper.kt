/*
 * Starts and stops a looping scale pulse on a view; null views are ignored.
 */
package com.jalnoren.managers

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * 按钮呼吸动画
 */
object AnimationHelper {

    /** 开始呼吸（放大缩小往复） */
    @JvmStatic
    fun start(view: View?) {
        view ?: return
        val animation = ScaleAnimation(1f, 1.08f, 1f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 600
        animation.repeatMode = Animation.REVERSE
        // REVERSE plus INFINITE gives a 600 ms grow then a 600 ms shrink, repeating until reset is
        // called.
        animation.repeatCount = Animation.INFINITE
        view.startAnimation(animation)
    }

    /** 停止动画，恢复原样 */
    @JvmStatic
    fun reset(view: View?) {
        view?.clearAnimation()
    }
}
