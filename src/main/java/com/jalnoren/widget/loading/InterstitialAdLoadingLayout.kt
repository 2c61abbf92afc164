/*
 * Shows a full-frame SVGA countdown animation while an interstitial ad loads. The layout inflates
 * itself hidden. showLoading finds the animation view, makes the layout visible and starts the
 * asset; hideLoading hides the layout and stops the animation. Visibility doubles as the
 * shown/hidden state, so repeated show or hide calls return early, and each real change is
 * recorded once with AppStateManager.
 */
package com.jalnoren.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.R
import com.jalnoren.managers.AppStateManager
import com.jalnoren.utils.LogUtils
import com.jalnoren.bbsvga.BBSVGAImageView
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 插屏广告加载中的 SVGA 布局
 */
class InterstitialAdLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {


    init {
        View.inflate(mContext, R.layout.bb_svga_loading_layout, this)
        visibility = View.GONE
    }

    private var isDetachedWindow = false

    private var mBBSvgaView: BBSVGAImageView? = null

    companion object {
        const val TAG = "BBLoadingLayout_TAG"
        const val ASSET_PATH = "svga/loading_count_down.svga"

        fun printAnimationEnd(onAnimationEnd: String) {
            LogUtils.i("$TAG, $onAnimationEnd")
        }
    }

    private fun startAnimation() {
        visibility = View.VISIBLE
        printTAG("showLoading 2222")
        mBBSvgaView?.loadAndPlay(ASSET_PATH)
        printTAG("showLoading 3333")
    }

    private fun printTAG(msg: String) {
        LogUtils.i("$TAG, $msg")
    }

    fun stopAnimation() {
        printTAG("hideLoading 2222")
        mBBSvgaView?.stopAnimation()
    }

    fun hideLoading() {
        printTAG("hideLoading 1111")
        if (GONE == visibility) return
        AppStateManager.record("appState", "隐藏插屏loading页")
        visibility = View.GONE
        stopAnimation()

    }


    fun showLoading() {
        // The view is looked up on every call, before the visibility check, so stopAnimation and
        // the detach cleanup can reach it even when this call returns early. If the inflated
        // layout lacks loading_svgaImageView, the !! throws.
        mBBSvgaView = findViewById<BBSVGAImageView>(R.id.loading_svgaImageView)!!
        printTAG("showLoading 1111")

        if (VISIBLE == visibility && !isDetachedWindow) return
        isDetachedWindow = false
        AppStateManager.record("appState", "展示插屏loading页")

        startAnimation()

    }


    override fun onDetachedFromWindow() {
        printTAG("onDetachedFromWindow")
        isDetachedWindow = true
        mBBSvgaView?.reset()
        super.onDetachedFromWindow()

    }

}
