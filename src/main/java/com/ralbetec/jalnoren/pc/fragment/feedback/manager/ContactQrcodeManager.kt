/*
 * Finds and shows the customer service QR codes that the host supplies through FeedbackUnit's
 * callback. configContactQrcode reports whether the fallback image was used, matching
 * clickContactQrcode's isUseDefault; when that flag is true, clicks open nothing.
 * findContactQrcodeBeanInList gives null before init, without host data, or when no entry has that
 * type.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper
import com.ralbetec.jalnoren.pc.fragment.feedback.FeedbackUnit
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean

/**
 * 反馈成功后展示的客服二维码
 */
object ContactQrcodeManager {

    /** 宿主给出的二维码中第一个该类型的 */
    fun findContactQrcodeBeanInList(type: String): ContactQrcodeBean? =
        FeedbackUnit.callback?.getContactQrcodeData()?.firstOrNull { it.type == type }

    /**
     * 显示二维码图片；图片加载不出时显示 defaultImage。onResult 收到是否用了默认图
     */
    fun configContactQrcode(bean: ContactQrcodeBean, view: ImageView, defaultImage: Drawable?, onResult: (Boolean) -> Unit) {
        // onResult runs from the loader's listener, so it may arrive after this method returns. On
        // error the default image is set only if one was given.
        ImageLoaderManager.getInstance().loadImage(view, bean.image, null, object : ImageLoaderListener {
            override fun onSuccess() {
                onResult(false)
            }

            override fun onError() {
                defaultImage?.let { view.setImageDrawable(it) }
                onResult(true)
            }
        })
    }

    /** 点击二维码：二维码图片显示出来时打开它的链接 */
    fun clickContactQrcode(context: Context?, bean: ContactQrcodeBean, isUseDefault: Boolean) {
        // A link opens only when there is a context, a real image and a non-empty url; the context
        // is only checked, not passed on.
        if (context != null && !isUseDefault && !bean.url.isNullOrEmpty()) {
            CommonHelper.openBrowser(bean.url)
        }
    }
}
