/*
 * Small shop helpers: logging under the tag "Eshop" with arguments joined by spaces, a rounded-up
 * day count until an end time, and view sizing, text measuring and press-scale touch effects.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.util.Log
import java.util.concurrent.TimeUnit

/** 商城日志 */
object EshopLogUtil {
    @JvmStatic
    fun e(vararg msgs: Any?) {
        Log.e("Eshop", msgs.joinToString(" "))
    }

    @JvmStatic
    fun d(vararg msgs: Any?) {
        Log.d("Eshop", msgs.joinToString(" "))
    }
}

/** 限时免费剩余天数 */
object TimeUtil {
    @JvmStatic
    fun getRemainingDays(endDate: Long?): String {
        if (endDate == null || endDate <= 0) {
            return ""
        }
        val left = endDate - System.currentTimeMillis()
        if (left <= 0) {
            return ""
        }
        // Rounds up to whole days. With 25 hours left, (25 h + 24 h − 1 ms) / 24 h gives 2, and
        // even 1 ms left gives 1.
        val days = (left + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1)
        return if (days == 1L) "1 day left" else "$days days left"
    }
}

/** 控件尺寸、文字宽度与按下缩放效果 */
object UIUtils {
    fun setViewWidth(view: View, width: Int) {
        // Does nothing while the view has no layout params yet; setting them again makes the view
        // lay itself out again.
        val lp = view.layoutParams ?: return
        lp.width = width
        view.layoutParams = lp
    }

    fun calculateTextWidth(text: String?, textSize: Float): Float {
        // A fresh default Paint is used on each call, so only the size in pixels affects the
        // width; null text measures as empty and gives 0.
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(text ?: "")
    }

    fun setButtonAni(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
            }
            // Returning false leaves the touch unconsumed, so click handling still runs after the
            // scale animation starts.
            false
        }
    }

    fun setButtonAniClear(view: View) {
        // Clears any touch listener on the view and sets the scale straight back to 1, since an
        // unfinished press could have left it at 0.95.
        view.setOnTouchListener(null)
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
