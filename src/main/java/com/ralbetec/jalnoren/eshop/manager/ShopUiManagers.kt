package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.net.URL

/**
 * 按钮样式：各状态的文案与默认按钮图（不取网络图）
 */
object StateUiManager {
    fun getStateUi(state: Int): EshopStateUiBean = when (state) {
        1, 6 -> EshopStateUiBean(null, "#1D7A2E", null, null, R.drawable.eshop_goods_item_button_free, R.drawable.eshop_goods_item_button_free)
        2, 3 -> EshopStateUiBean(null, "#1D4E89", null, null, R.drawable.eshop_goods_item_button_play, R.drawable.eshop_goods_item_button_play)
        else -> EshopStateUiBean(null, "#B25A00", null, null, R.drawable.eshop_goods_item_button_short, R.drawable.eshop_goods_item_button_long)
    }
}

/**
 * 网络图片：后台线程下载后设到控件上，失败时用默认图
 */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Int, error: Int) {
        view.setImageResource(placeholder)
        if (url.isNullOrBlank()) {
            return
        }
        Thread {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            HandlerUtil.runOnUiThread {
                if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageResource(error)
            }
        }.start()
    }
}

object EshopImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String?, defaultRes: Int) = ImageLoader.load(view, url, defaultRes, defaultRes)
}

/**
 * 点击音效（没有音效资源，不播放）
 */
object ClickEffectManager {
    fun play(context: Context) {}
}
