/*
 * Holds the inflated banner layout for one activity and toggles the ad container and the
 * remove-ads button. initView inflates a layout chosen by placement and orientation, and wires the
 * button only when the purchases plugin is present. addBannerToActivity attaches the view over the
 * activity content. checkAdView, run after showBannerView, shows the button only when the
 * container holds a first child with a non-zero size. removeBannerView empties the container and
 * detaches the view.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.RemoveAdsPao
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.BBAnimatorUtil

class BannerView {

    var view: RelativeLayout? = null
    var adLayout: RelativeLayout? = null
    var removeAdEnterView: View? = null

    /**
     * Placement 70 uses the splash layout. Other placements use the landscape or vertical layout
     * based on the current orientation.
     */
    fun initView(placementId: Int, activity: Activity?) {
        if (activity == null) return
        val orientation = activity.resources.configuration.orientation
        if (placementId == 70) {
            view = View.inflate(activity, R.layout.adbase_view_banner_splash, null) as RelativeLayout
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view = View.inflate(activity, R.layout.adbase_view_banner, null) as RelativeLayout
            } else {
                view = View.inflate(activity, R.layout.adbase_view_banner_v, null) as RelativeLayout
            }
        }
        adLayout = view?.findViewById<RelativeLayout>(R.id.adContentRl)
        // removeAdEnterView is assigned only here, so it keeps its previous value, or null, when
        // the plugin is absent.
        if (GooglePlayPurchasesPao.getPlugin() != null) {// 去广告
            removeAdEnterView = view?.findViewById<View>(R.id.admanager_fl_vip_close)?.apply {
                setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
                setOnClickListener(View.OnClickListener {
                    // Fast repeat clicks are ignored, and without network a toast is shown instead
                    // of opening the subscription page.
                    if (ClickUtils.isFastDoubleClick()) {
                        return@OnClickListener
                    }
                    if (!NetUtil.isNetActive()) {
                        ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net))
                        return@OnClickListener
                    }
                    RemoveAdsPao.show(SubscribeSourceRouteBean("游戏层页面", "Banner"))
                })
            }
        }
    }

    fun showBannerView() {
        adLayout?.apply {
            // Visibility changes and relayout happen only when the container is not already
            // visible.
            if (visibility != View.VISIBLE) {
                setVisibility(View.VISIBLE)
                requestLayout()
            }
        }
        checkAdView()
    }

    fun hideBannerView() {
        adLayout?.setVisibility(View.GONE)
        removeAdEnterView?.setVisibility(View.GONE)
    }

    fun removeBannerView(activity: Activity?) {
        adLayout?.apply {
            setVisibility(View.GONE)
            removeAllViews()
            destroyDrawingCache()
        }
        removeAdEnterView?.setVisibility(View.GONE)
        // addContentView places the view in the android.R.id.content frame, so it is removed from
        // there, and only if it is attached.
        if (view?.parent != null && activity != null) {
            view?.let {
                val contentView = activity.findViewById<FrameLayout>(android.R.id.content)
                contentView?.removeView(view)
            }
        }
    }

    fun addBannerToActivity(activity: Activity) {
        view?.let {
            // The parent check prevents adding the same view twice when this is called repeatedly.
            if (it.parent == null) {
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //设置到最顶层
                it.bringToFront()
                activity.addContentView(it, layoutParams)
            }
        }
    }

    fun checkAdView() {
        val adContent = adLayout ?: return
        // Posted so the check runs after the next layout pass, when the child's measured size is
        // known.
        adContent.post {
            if (adContent.childCount == 0) {//没有填充
                removeAdEnterView?.setVisibility(View.GONE)
                LogUtil.e("checkAdView", "广告内容没有填充")
                return@post
            }
            val content = adContent.getChildAt(0)
            if (content == null) {
                removeAdEnterView?.setVisibility(View.GONE)
                LogUtil.e("checkAdView", "广告内容没有填充")
                return@post
            }
            if (content.width == 0 || content.height == 0) {
                removeAdEnterView?.setVisibility(View.GONE)
                LogUtil.e("checkAdView", "宽或高为0")
                return@post
            }
            // The button follows the container's visibility, so it stays hidden if the container
            // was hidden in the meantime.
            removeAdEnterView?.setVisibility(adContent.visibility)
        }
    }
}
