/*
 * Gives the agreement screen's buttons a pressed look by dimming the view while a finger is down.
 * All four listener classes share pressEffect and differ only in the button they are attached to.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/*
 * 按钮按下变暗、抬起恢复；不消费事件，点击照常触发
 */

private fun pressEffect(v: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
        // CANCEL also restores full opacity, so a gesture taken over by a parent, such as a
        // scroll, doesn't leave the button dim.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
    }
    // Returning false lets the view's own touch handling run, which is why lint's performClick
    // warning is suppressed below.
    return false
}

/** 同意按钮 */
class OnReadTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = pressEffect(v, event)
}

/** 不同意按钮 */
class OnUnreadTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = pressEffect(v, event)
}

/** 返回按钮 */
class BackTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = pressEffect(v, event)
}

/** 网络错误页（点击重试） */
class NetErrorTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = pressEffect(v, event)
}
