/*
 * Holds app-wide helpers: a double-click guard, a tablet check, time formatting, opening a URL and
 * a no-network toast. Those needing BBHelper.getAppContext() do nothing or return false when it
 * gives null.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.R
import com.jalnoren.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

object CommonHelper {
    private var lastClickTime: Long = 0

    val isFastClick: Boolean
        get() {
            val time = System.currentTimeMillis()
            val timeD = time - lastClickTime
            // A click 1 to 799 ms after the last accepted one is fast and does not move the timer;
            // clicks at 1000, 1500 and 1900 give false, true, false, since 1900 is measured from
            // 1000. A difference of 0 or less counts as not fast.
            if (timeD in 1..799) {
                return true
            }
            lastClickTime = time
            return false
        }

    //是否为平板
    val isTablet: Boolean
        get() {
            val context = BBHelper.getAppContext() ?: return false
            val flag = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return flag >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

    fun millsToDate(format: String, s: String): String {
        return try {
            val sdf = SimpleDateFormat(format)
            // s must hold epoch milliseconds as digits; a non-numeric s or a bad pattern yields an
            // empty string.
            val mills: Long = s.toLong()
            val d = Date(mills)
            sdf.format(d)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    fun openBrowser(url: String) {
        val context = BBHelper.getAppContext() ?: return
        try {
            if (url.isNotEmpty()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNoNetToast() {
        val context = BBHelper.getAppContext() ?: return
        val toast = context.getString(R.string.pc_common_no_net)
        ToastUtil.showToastLong(toast)
    }
}
