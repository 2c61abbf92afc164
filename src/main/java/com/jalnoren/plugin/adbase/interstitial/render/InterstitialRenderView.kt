/*
 * Supplies the view ids of a native interstitial layout to BaseNativeView so the base class can
 * bind ad content. It also loads images by hand for ads that aren't INMOBI and have no video. The
 * hosting Activity is expected to call onClick when the ad is clicked and onResume on each resume.
 * A click sets a volatile flag, and the next resume clears it and finishes that Activity, so
 * returning from the advertiser's page closes the interstitial.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdImageLoader
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

class InterstitialRenderView : BaseNativeView() {

    /**
     * 是否点击过广告，点击后回到页面时直接结束当前 Activity
     */
    @Volatile
    private var mHasClickAd = false

    /**
     * 关闭按钮
     */
    override fun getCloseViewList(): List<View> {
        // The !! throws if rootView is null or has no iv_close, so this may only be called after
        // the layout has been inflated.
        return mutableListOf(rootView?.findViewById<View>(R.id.iv_close)!!)
    }

    override fun getCreativeView(): View? {
        return rootView.findViewById(R.id.ad_call_to_action)
    }

    override fun getDescView(): TextView? {
        return rootView?.findViewById(R.id.ad_body)
    }

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.ad_app_icon)
    }

    override fun getImageViewList(): MutableList<ImageView> {
        val imageViewList = mutableListOf<ImageView>()
        // The list has a single slot. Multi-image content is later loaded into this one iv_ad view
        // as well.
        imageViewList.add(rootView.findViewById(R.id.iv_ad))
        return imageViewList
    }

    override fun getLogoView(): ImageView? {
        // This layout has no logo view.
        return null
    }

    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.ad_advertiser)
    }

    override fun getTitleView(): TextView? {
        return rootView?.findViewById(R.id.ad_headline)
    }

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.ad_media)
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view
    }

    fun onClick() {
        // Only sets the flag. The next onResume acts on it.
        mHasClickAd = true
    }

    fun onPause(activity: Activity?) {

    }

    fun onResume(activity: Activity?) {
        // The flag is cleared before finishing, so a later resume of the same instance won't
        // finish the Activity again.
        if (mHasClickAd) {
            mHasClickAd = false
            // 点击广告后回到页面，尝试直接 finish 掉
            activity?.finish()
        }
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)

    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // Base binding runs first. The code below then adds images only for content that isn't
        // INMOBI and has no video.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val adContentBean = adNativeBean.content
        // 处理原生广告布局样式，对应视频信息展示
        if (adNativeBean.adProviderType != AdProviderType.INMOBI && adContentBean != null && !adContentBean.isHasVideo) {
            // 无视频，原宽图显示
            val iv_ad = rootView?.findViewById<ImageView>(R.id.iv_ad)
            // 广告图标
            val ad_app_icon = rootView?.findViewById<ImageView>(R.id.ad_app_icon)
            // Visibility is set only in this branch. For video or INMOBI ads, iv_ad keeps whatever
            // visibility it already had.
            iv_ad?.let {
                it.visibility = View.VISIBLE
                AdImageLoader.loadImages(it, adContentBean.imgList, nativeViewCallback)
            }
            // The single icon is wrapped in a one-element list so the same list-based loader can
            // be reused.
            ad_app_icon?.let {
                AdImageLoader.loadImages(
                    it,
                    listOf(adContentBean.icon),
                    nativeViewCallback
                )
            }
        }
    }
}
