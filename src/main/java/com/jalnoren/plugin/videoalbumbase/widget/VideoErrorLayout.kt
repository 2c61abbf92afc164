/*
 * Error overlay with a retry button and two tip lines: each show method fills the tips and makes
 * this view visible, while hideLayout removes it from layout with GONE. Both showNetErrorLayout
 * and showNoDataLayout put the same string resource in the first tip and clear the second. Click
 * listeners given to this view are passed on to the button.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.plugin.videoalbumbase.R
import com.jalnoren.plugin.videoalbumbase.databinding.VideoalbumbaseLayoutVideoErrorBinding
import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * 描述：视频加载错误提示
 */
class VideoErrorLayout : RelativeLayout {

    /**
     * Set once by init, which every constructor calls, so it is non-null after construction.
     */
    var binding: VideoalbumbaseLayoutVideoErrorBinding? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Passing this with attachToParent true adds the inflated views as children of this
        // layout.
        binding = VideoalbumbaseLayoutVideoErrorBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.btnError?.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
    }

    /**
     * 显示网络错误提示
     */
    fun showNetErrorLayout() {
        binding?.let {
            it.tvTip1?.let {
                it.text=context.getString(R.string.setting_net)
            }
            it.tvTip2?.let {
                it.text=""
            }
        }
        visibility = View.VISIBLE
    }

    /**
     * 显示无数据错误提示
     */
    fun showNoDataLayout() {
        binding?.let {
            it.tvTip1?.let {
                it.text=context.getString(R.string.setting_net)
            }
            it.tvTip2?.let {
                it.text=""
            }
        }
        visibility = View.VISIBLE
    }

    /**
     * The flag is not read; this only makes the view visible without touching the tips.
     */
    fun showLayout(isShowNetError: Boolean) {
        visibility = View.VISIBLE
    }

    // 隐藏错误视图
    fun hideLayout() {
        visibility = View.GONE
    }

    // 设置点击监听器
    override fun setOnClickListener(l: OnClickListener?) {
        binding?.btnError?.setOnClickListener(l)
    }

}
