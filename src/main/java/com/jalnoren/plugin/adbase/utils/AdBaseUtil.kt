/*
 * Stateless helpers for the ad plugin: map a position number to a log tag, release audio held for
 * a placement, style a TextView as the ad label using text from WeMediaHelper's global UI map, and
 * cut long titles with an ellipsis. Each method stands alone and can be called in any order.
 */
package com.jalnoren.plugin.adbase.utils

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Desc：提供AdBase插件内的工具方法
 */
class AdBaseUtil {

    companion object {

        /**
         * 得到广告位的对于的 Log Tag
         */
        fun getADPositionLogTag(position: Int?): String {
            // Only the seven listed values get a tag; null or any other number, for example 18,
            // falls through to the empty string.
            when (position) {
                17 -> return "Banner"
                30 -> return "BannerB1"
                31 -> return "BannerB2"
                32 -> return "BannerB3"
                21 -> return "INTERSTITIAL"
                23 -> return "REWARD_VIDEO"
                10 -> return "Rest"
                else -> return ""
            }
        }

        /**
         * 释放广告位对应的音频资源
         */
        fun releaseAudio(placementId: Int) {
            AudioHelper.getDefault().release(placementId.toString())
        }

        /**
         * 展示微媒广告标签
         */
        fun showWeMediaAdTag(adTipTextView: TextView) {
            //微媒广告展示广告标签
            val tagText =
                WeMediaHelper.getInstance().getGlobalUiMap().get("adTagText") as String?
            if (TextUtils.isEmpty(tagText)) {
                // With no tag text the view is left untouched and keeps whatever visibility it
                // already had.
                return
            }

            //width:每个字26，另加24
            val width = (tagText!!.length * 26 + 24).toFloat()
            adTipTextView.visibility = View.VISIBLE
            adTipTextView.gravity = Gravity.CENTER
            adTipTextView.text = tagText
            // Example: a two-character tag gives 2 * 26 + 24 = 76 layout units of width, which
            // LayoutUtil converts to pixels.
            adTipTextView.width = LayoutUtil.unit2Px(width)
            adTipTextView.height = LayoutUtil.unit2Px(39f)
            LayoutUtil.adapterTextSize(adTipTextView, 27)
            adTipTextView.setTextColor(UIUtil.getColor(R.color.white))
            ShapeBuilder.create().solid(R.color.black15).radius(5f).build(adTipTextView)
        }

        /**
         * 超出长度，截取文字末尾添加省略号
         */
        @JvmOverloads
        fun getEndWithEllipsisString(title: String?, maxLength: Int = 10): String {
            if (title.isNullOrEmpty()) return ""
            // Null or empty input gives "". With the default limit of 10, a 12-character title
            // becomes its first 10 characters plus "...", 13 characters in all. A title of up to
            // 10 characters is returned as is.
            return if (title.length > maxLength) {
                title.substring(0, maxLength) + "..."
            } else {
                title
            }
        }
    }
}
