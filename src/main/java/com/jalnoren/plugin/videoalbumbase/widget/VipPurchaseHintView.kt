/*
 * An overlay that prompts for a VIP purchase. It shows an album cover and a purchase button that
 * pulses while the overlay is visible. `bindAlbum` loads the cover from a URL, with drawable
 * fallbacks. The button click turns on page event tracking, records an entry with the album name
 * supplied by `getAlbumNameFunction`, and opens the subscription route from the current activity.
 * `show` and `hide` toggle visibility and start or stop the pulse, and detaching from the window
 * also stops it.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.plugin.videoalbumbase.R
import com.jalnoren.plugin.videoalbumbase.core.StatisticsLogic
import com.jalnoren.plugin.videoalbumbase.databinding.VideoalbumbaseViewVipPurchaseHintBinding
import com.jalnoren.plugins.pao.SubscribePao
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.LogUtils
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.superdo.magina.autolayout.widget.AutoFrameLayout

class VipPurchaseHintView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {
    companion object {
        const val TAG = "VipPurchaseHintView_TAG"
    }
    /**
     * Inflated and attached to this layout in `init`; every child access goes through it.
     */
    private var binding: VideoalbumbaseViewVipPurchaseHintBinding? = null
    var albumName: String = ""
    // 埋点时提供专辑名称
    var getAlbumNameFunction: (() -> String)? = null
    /**
     * Created on the first `show` and reused afterwards, so repeated show and hide cycles do not
     * allocate new animators.
     */
    private var pulseAnimator: ObjectAnimator? = null
    init {
        binding = VideoalbumbaseViewVipPurchaseHintBinding.inflate(LayoutInflater.from(mContext), this, true)
        init(mContext, mAttrs)
    }
    private fun startPulseAnimation() {
        // The same keyframes drive scaleX and scaleY: 1.0 at 0%, 1.15 at 20%, 1.0 at 45%, 1.15 at
        // 80% and 1.0 at 100%. Over the 1000 ms cycle this gives two peaks, at 200 ms and 800 ms.
        if (pulseAnimator == null) {
            val keyframeStart = Keyframe.ofFloat(0.0f, 1.0f)
            val keyframeFirstPeak = Keyframe.ofFloat(0.2f, 1.15f)
            val keyframeMiddle = Keyframe.ofFloat(0.45f, 1.0f)
            val keyframeSecondPeak = Keyframe.ofFloat(0.80f, 1.15f)
            val keyframeEnd = Keyframe.ofFloat(1.0f, 1.0f)
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding?.vipBtnIv,
                PropertyValuesHolder.ofKeyframe(
                    "scaleX",
                    keyframeStart,
                    keyframeFirstPeak,
                    keyframeMiddle,
                    keyframeSecondPeak,
                    keyframeEnd
                ),
                PropertyValuesHolder.ofKeyframe(
                    "scaleY",
                    keyframeStart,
                    keyframeFirstPeak,
                    keyframeMiddle,
                    keyframeSecondPeak,
                    keyframeEnd
                )
            ).apply {
                // Repeats until cancelled by `hide` or detach.
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
            }
        }

        pulseAnimator?.start()
    }

    private fun cancelPulseAnimation() {
        // Cancellation happens only while running, leaving the animator in place for the next
        // `start`.
        if (pulseAnimator?.isRunning == true) {
            pulseAnimator?.cancel()
        }
    }
    private fun init(context: Context, attrs: AttributeSet?) {
        // 添加点击事件监听器
        binding?.vipBtnIv?.setOnClickListener { view ->
            if (ClickUtil.isFastClick(view)) {
                // Rapid repeat taps are dropped before any tracking or navigation. The album name
                // then comes from `getAlbumNameFunction`, which yields null when no function is
                // set, and not from the `albumName` field.
                return@setOnClickListener
            }

            // 开启事件追踪
            StatisticsLogic.isClickVipPurchaseButton = true

            // 使用有效的专辑名称
            val effectiveAlbumName = getAlbumNameFunction?.invoke()

            // 记录进入事件
            StatisticsLogic.sendVipPurchaseButtonClick(effectiveAlbumName, StatisticsLogic.SubscriptionType.CLICK)

            // 创建源路由Bean
            val eventType = "其他"
            val pangeName = "视频入口"
            // The bean carries the fixed event type and page name that the subscription route
            // receives as its source.
            var bean = SubscribeSourceRouteBean(eventType, pangeName)
            // 跳转逻辑
            if (ActivityHelper.getCurActivity() != null) {
                SubscribePao.toSubscribe(ActivityHelper.getCurActivity()!!, bean)
            }
        }

        // 让封面也有点击事件，拦截点击事件，避免穿透
        binding?.vipPurchaseHintIv?.setOnClickListener { view ->
        }
    }

    private fun log(msg: String?) {
        LogUtils.log(TAG, msg.toString())
    }

    /**
     * 设置专辑信息
     */
    fun bindAlbum(imageUrl: String?, albumName: String?) {
        // An empty or null name becomes the placeholder text "未知".
        this.albumName = if (TextUtils.isEmpty(albumName)) "未知" else albumName!!

        // With no URL, the hint background drawable is shown directly and no loader request is
        // made.
        if (TextUtils.isEmpty(imageUrl)) {
            binding?.vipPurchaseHintIv?.setImageResource(R.drawable.videoalbumbase_vip_purchase_hint_bg)
            return
        }

        // 创建图片加载配置
        val config = ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.videoalbumbase_video_default_bg)//设置默认图
            .setErrorResId(R.drawable.videoalbumbase_vip_purchase_hint_bg)
            .apply {
                // The choice depends on a case-sensitive suffix: "a.gif" loads as a GIF, while
                // "a.GIF" or "a.png" load as bitmaps.
                if (TextUtils.isEmpty(imageUrl) || !imageUrl!!.endsWith(".gif")) {
                    setAsBitmap(true)
                } else {
                    setAsGif(true)
                }
            }
            .build()
        // 加载图片
        ImageLoaderManager.getInstance().loadImage(
            binding?.vipPurchaseHintIv,
            imageUrl,
            config
        )
    }

    /**
     * Hiding also stops the pulse, so the animator does not keep running on a gone view.
     */
    fun hide() {
        visibility = View.GONE
        cancelPulseAnimation()
    }

    /**
     * Each show restarts the pulse from its first keyframe.
     */
    fun show() {
        visibility = View.VISIBLE
        startPulseAnimation()
    }

    /**
     * Stops the infinite animator when the view leaves the window, even if `hide` was never
     * called.
     */
    override fun onDetachedFromWindow() {
        cancelPulseAnimation()
        super.onDetachedFromWindow()
    }

}
