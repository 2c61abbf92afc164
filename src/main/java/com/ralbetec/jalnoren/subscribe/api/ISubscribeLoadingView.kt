/*
 * Host-supplied loading overlay, shown while the subscription page fetches offers and hidden once
 * offers or a message appear.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.view.View

/**
 * 订阅页的加载层（应用提供）
 */
interface ISubscribeLoadingView {
    fun showLoading()

    fun hideLoading()

    /** 加载层的关闭按钮；默认没有关闭按钮 */
    fun setOnCloseClick(clickListener: View.OnClickListener) {
    }
}
