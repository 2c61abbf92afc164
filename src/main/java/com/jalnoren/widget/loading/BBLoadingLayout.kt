/*
 * Full-size loading overlay built in code: a background colour, a centred spinner and a bottom
 * label, plus an optional top-end close button. Every show and hide method only switches
 * visibility. dismiss also detaches the layout from its parent, so it has to be added again to
 * reappear.
 */
package com.jalnoren.widget.loading

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ralbetec.jalnoren.R

/**
 * 游戏加载页：盖在引擎视图上，游戏开始后移除
 */
class BBLoadingLayout(context: Context?) : FrameLayout(context!!) {

    companion object {
        private const val CLOSE_TAG = "close"

        fun showLog(msg: String?) {
            Log.d("BBLoadingLayout", msg.toString())
        }
    }

    init {
        // context must not be null; the !! in the superclass call throws first.
        setBackgroundColor(context!!.resources.getColor(R.color.loading_background))
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val text = TextView(context)
        text.setText(R.string.loading)
        text.setTextColor(Color.WHITE)
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply { bottomMargin = 48 })
        // Being clickable makes the overlay consume touches, so the views underneath get none
        // while it shows.
        isClickable = true
    }

    /**
     * 右上角的关闭按钮：设置了监听才显示
     */
    fun setOnCloseListener(listener: OnClickListener?) {
        // The close button is found by its tag, so repeated calls reuse one button instead of
        // adding another. The button is 96 by 96 pixels.
        var close = findViewWithTag<ImageView>(CLOSE_TAG)
        if (close == null) {
            close = ImageView(context)
            close.tag = CLOSE_TAG
            close.setImageResource(R.drawable.unify_actionbar_close)
            addView(close, LayoutParams(96, 96, Gravity.TOP or Gravity.END))
        }
        close.setOnClickListener(listener)
        // Passing null hides the button and clears its click listener.
        close.visibility = if (listener == null) View.GONE else View.VISIBLE
    }

    fun showLoading() {
        visibility = View.VISIBLE
    }

    fun hideLoading() {
        visibility = View.GONE
    }

    /** 插屏前的加载层：隐藏开始动画 */
    fun hideStartAnimation() {
        visibility = View.GONE
    }

    /** 广告关闭后再显示一会儿（结束动画） */
    fun showEndAnimation() {
        visibility = View.VISIBLE
    }

    fun pauseAnimation() {
    }

    fun dismiss() {
        visibility = View.GONE
        (parent as? android.view.ViewGroup)?.removeView(this)
    }
}
