/*
 * Wraps a BBLoadingLayout so the subscription module can show it, hide it and wire its close
 * button through ISubscribeLoadingView.
 */
package com.jalnoren.plugin.subscribe.impl

import android.view.View
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView

/**
 * 订阅弹窗加载布局
 */
class SubscribeLoadingViewImpl(private val loadingLayout: BBLoadingLayout) : ISubscribeLoadingView {

    /**
     * 显示布局
     */
    override fun showLoading() {
        loadingLayout.showLoading()
    }

    /**
     * 隐藏布局
     */
    override fun hideLoading() {
        loadingLayout.hideLoading()
    }

    /**
     * 设置关闭按钮点击事件
     */
    override fun setOnCloseClick(clickListener: View.OnClickListener) {
        // Runs the interface's default handling first, then attaches the same listener to the
        // layout's close button.
        super.setOnCloseClick(clickListener)
        loadingLayout.setOnCloseListener(clickListener)
    }
}
