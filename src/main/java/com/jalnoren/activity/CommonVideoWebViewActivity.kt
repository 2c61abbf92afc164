/*
 * Shows web video content in a portrait web view activity with a custom back button, a closable
 * loading view and a JavaScript bridge. start picks this activity or the landscape one by
 * isVertical and passes the URL as the "URL_KEY" extra. createActionBarView builds the back button
 * and stores it, so later notch updates can move it clear of the notch. Page script calls the
 * bridge named "activity" to show or hide the loading view.
 */
package com.jalnoren.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import com.jalnoren.R
import com.jalnoren.base.BaseWebViewActivity
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.lang.ref.WeakReference

/**
 * Description:通用视频webView
 */
open class CommonVideoWebViewActivity : CommonWebViewActivity() {
    companion object {
        /**
         * @param[isVertical]是否是竖屏
         */
        fun start(activity: Activity?, isVertical: Boolean, url: String) {
            // Nothing is launched when the caller is null or the URL is null or empty.
            if (activity == null) return
            if (TextUtils.isEmpty(url)) return
            val intent: Intent
            if (isVertical) {
                intent = Intent(activity, CommonVideoWebViewActivity::class.java)
            } else {
                intent = Intent(activity, CommonVideoLandscapeWebViewActivity::class.java)
            }
            intent.putExtra("URL_KEY", url)
            activity.startActivity(intent)
        }
    }

    /**
     * Set only in createActionBarView; until then onNotchUpdate returns without doing anything.
     */
    private var backButton: ImageView? = null

    override fun createLoadingView(): View {
        val loadingView = BBLoadingLayout(this)
        loadingView.setOnCloseListener { onCloseClick(it) }
        return loadingView
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        val widget = backButton ?: return
        // The raw left inset is divided by the AutoLayout scale and converted by LayoutUtil before
        // it becomes the back button's left margin; e.g. realLeft 40 gives margin 40, realLeft 0
        // gives margin 12.
        val realLeft = LayoutUtil.convertSize(left / AutoLayout.getScale())
        // 左边距至少为12，避开刘海区域
        LayoutUtil.setViewLayout(widget, 0f, 0f, 12.coerceAtLeast(realLeft).toFloat(), 8f, 0f, 0f)
    }

    /**
     * The loading view's close button ends the whole activity, while the action-bar back button
     * only calls goBack.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    override fun createActionBarView(): View {
        val titleView =
            View.inflate(this@CommonVideoWebViewActivity, com.jalnoren.R.layout.view_video_actionbar, null)
        val ivBack = titleView.findViewById<ImageView>(com.jalnoren.R.id.iv_back)

        // Applies the same 12 minimum from NotchScreenUtil at creation, before any notch update
        // arrives.
        LayoutUtil.setViewLayout(
            ivBack, 0f, 0f,
            12.coerceAtLeast(NotchScreenUtil.getNotchSize(this@CommonVideoWebViewActivity)).toFloat(),
            8f, 0f, 0f
        )

        backButton = ivBack
        ivBack.setOnClickListener {
            onBackClick(it)
        }
        return titleView
    }

    private fun onBackClick(view: View) {
        goBack()
    }

    override fun injectJsBridge() {
        super.injectJsBridge()
        // Added after super, so the base bridge stays registered; page script reaches this object
        // under the name "activity".
        webViewLayout.getWebView().addJavascriptInterface(JsBridge(this), "activity")
    }

    private inner class JsBridge(activity: BaseWebViewActivity) : BaseWebViewActivity.BaseJsInterface(activity) {
        /**
         * A weak reference keeps the bridge from holding the activity alive; once it is collected,
         * both calls do nothing.
         */
        private var activityRef: WeakReference<BaseWebViewActivity>? = WeakReference(activity)

        @JavascriptInterface
        fun onVideoComponentLoadSuccess() {
            LogUtil.e("webview", "onVideoComponentLoadSuccess")
            activityRef?.get()?.hideLoadingView()
        }

        @JavascriptInterface
        fun showLoading() {
            LogUtil.e("webview", "showLoading")
            activityRef?.get()?.showLoadingView()
        }
    }
}
