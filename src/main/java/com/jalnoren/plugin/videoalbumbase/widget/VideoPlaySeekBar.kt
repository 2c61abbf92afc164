/*
 * A seek bar whose touch input can be switched on or off at runtime through isCanTouch.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 可禁止触摸拖动的进度条
 */
class VideoPlaySeekBar @JvmOverloads constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0) : AppCompatSeekBar(mContext, mAttrs, mDefStyleAttr) {

    var isCanTouch = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isCanTouch) {
            super.onTouchEvent(event)
        } else {
            // Returning false without calling super leaves the event unhandled, so dragging cannot
            // change the progress.
            false
        }
    }
}
