/*
 * Sets a view to 70% opacity on press and back to full opacity on release or cancel. It returns
 * false so that the view's own click handling still runs.
 */
package com.jalnoren.plugin.removeads.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * 按钮按下变暗、松开复原；不消费事件，点击照常
 */
class ButtonTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.7f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        // Returning true would consume the event, and the view would no longer receive clicks.
        return false
    }
}
