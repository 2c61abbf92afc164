/*
 * Self-rendered layout for OWN welcome-page ads, which the SDK inflates and then queries. It
 * supplies the layout resource, the view that takes clicks and images, and the logo view and its
 * drawable.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.BaseNativeView

/**
 * Describe：[欢迎页插图]自渲染布局，供 SDK 使用
 */
class WelcomeActivityRenderView : BaseNativeView() {

    //广告正文插图
    private lateinit var adIv: ImageView

    //广告标识
    private lateinit var adTipIv: ImageView

    override fun getLayoutRes(): Int {
        return R.layout.adbase_welcome_activity_render_view
    }

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(adIv)
    }

    override fun getImageViewList(): MutableList<ImageView>? {
        return mutableListOf(adIv)
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        rootView?.apply {
            // Both lateinit views are assigned only here. The getters below must therefore run
            // after onRootViewCreate with a non-null root, or Kotlin throws
            // UninitializedPropertyAccessException.
            adIv = findViewById(R.id.adIv)
            adTipIv = findViewById(R.id.adTipIv)
        }
    }

    override fun getLogoView(): ImageView {
        return adTipIv
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_welcome_activity_adtip
    }
}
