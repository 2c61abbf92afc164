package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.net.URL

/**
 * 商品图：后台下载网络图片，结果交给回调
 */
class GoodsImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface LoadCallback {
        fun onSuccess(bitmap: Bitmap?, fromCache: Boolean)
        fun onFailed(msg: String, fromCache: Boolean)
        fun onSizeReady(width: Int, height: Int): Boolean
        fun onRequest()
    }

    fun load(context: Context, url: String?, autoHeight: Boolean, callback: LoadCallback) {
        if (url.isNullOrBlank()) {
            callback.onFailed("no image url", true)
            return
        }
        callback.onRequest()
        Thread {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            HandlerUtil.runOnUiThread {
                if (bitmap == null) {
                    callback.onFailed("load failed", false)
                } else {
                    setImageBitmap(bitmap)
                    callback.onSizeReady(bitmap.width, bitmap.height)
                    callback.onSuccess(bitmap, false)
                }
            }
        }.start()
    }
}
