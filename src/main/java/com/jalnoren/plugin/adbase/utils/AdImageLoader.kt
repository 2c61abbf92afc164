/*
 * Loads a native ad's creative image into an ImageView and reports render failures to the ad
 * listener.
 */
package com.jalnoren.plugin.adbase.utils

import android.widget.ImageView
import com.jalnoren.managers.BBImageLoader
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener

/**
 * 原生广告素材图：把第一张图加载进视图，加载失败时告诉广告渲染失败
 */
object AdImageLoader {

    @JvmStatic
    fun loadImages(imageView: ImageView, urls: List<String?>?, callback: IBaseNativeViewListener?) {
        // The first URL that is neither null nor empty is used; for example, [null, "", "a.png",
        // "b.png"] loads a.png and ignores b.png. A null list, or one whose entries are all null
        // or empty, fails at once with code -1.
        val url = urls?.firstOrNull { !it.isNullOrEmpty() }
        if (url == null) {
            callback?.onAdRenderFail(-1, "no image")
            return
        }
        BBImageLoader.loadImage(imageView, url, null, object : ImageLoaderListener {
            // Success needs no report; only failures go to the listener.
            override fun onSuccess() {
            }

            override fun onError() {
                callback?.onAdRenderFail(-1, "image load failed: $url")
            }
        })
    }
}
