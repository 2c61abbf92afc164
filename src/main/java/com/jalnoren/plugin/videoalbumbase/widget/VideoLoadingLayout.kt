/*
 * Loading overlay that plays an SVGA animation read from assets. The file is parsed lazily on the
 * first show, and two flags stop it from being parsed again while a parse runs or after it
 * succeeds. show makes the view visible and starts the animation once parsing ends, but only if
 * the view is still visible then. hide pauses the animation, and detaching from the window stops
 * it.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.plugin.videoalbumbase.databinding.VideoalbumbaseLayoutVideoLoadingBinding
import com.jalnoren.utils.BBLogUtil
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 描述：视频加载中提示
 */
class VideoLoadingLayout : RelativeLayout {

    private val TAG = "VideoLoadingLayout_TAG"

    private val LOADING_SVGA_PATH = "plugin_video_album_loading.svga"

    /**
     * True only while a parse is running; reset on success or error.
     */
    private var isLoadingSvgaParse: Boolean = false
    /**
     * Once true it stays true, so later shows skip parsing and start at once.
     */
    private var isLoadingSvgaReady: Boolean = false

    private var binding: VideoalbumbaseLayoutVideoLoadingBinding? = null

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
        binding = VideoalbumbaseLayoutVideoLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun showLog(msg: String) {
        BBLogUtil.d(TAG, msg)
    }

    /**
     * If a parse is already running, this call's callback is dropped, and only the first caller's
     * callback runs when the parse completes.
     */
    private fun startLoadingSvga(onCompleteFunction: (() -> Unit)?) {
        if (isLoadingSvgaReady) {
            onCompleteFunction?.invoke()
            return
        } else if (isLoadingSvgaParse) {
            return
        }
        isLoadingSvgaParse = true
        SVGAParser(context).decodeFromAssets(LOADING_SVGA_PATH, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                showLog("SVGAParser.onComplete")
                videoItem.setAntiAlias(true)
                binding?.ivLoading?.setVideoItem(videoItem)
                isLoadingSvgaReady = true
                isLoadingSvgaParse = false
                onCompleteFunction?.invoke()
            }

            // Clearing both flags lets the next show try the parse again; no callback runs, so the
            // view stays visible without animation.
            override fun onError() {
                showLog("SVGAParser.onError")
                isLoadingSvgaReady = false
                isLoadingSvgaParse = false
            }
        })
    }

    fun isShow() = (visibility == View.VISIBLE)

    fun show() {
        showLog("showLayout")
        visibility = View.VISIBLE
        // hide may run while parsing, so the visibility check keeps a hidden view from starting
        // its animation.
        startLoadingSvga {
            if (isShow()) {
                binding?.ivLoading?.startAnimation()
            }
        }
    }

    // 隐藏加载视图
    fun hide() {
        showLog("hideLayout")
        visibility = View.GONE
        // Pausing lets a later show restart playback through startAnimation.
        binding?.ivLoading?.pauseAnimation()
    }

    override fun onDetachedFromWindow() {
        showLog("onDetachedFromWindow")
        binding?.ivLoading?.stopAnimation()
        super.onDetachedFromWindow()
    }

}
