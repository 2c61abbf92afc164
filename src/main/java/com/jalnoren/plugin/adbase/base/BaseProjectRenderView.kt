package com.jalnoren.plugin.adbase.base

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

/**
 * 广告插槽渲染基类
 * 提供基础视图渲染功能
 */
abstract class BaseProjectRenderView : BaseNativeView() {

    // 标签
    abstract val tag: String

    /**
     * 日志标签的懒加载获取
     */
    private val logTag: String by lazy { tag }

    /**
     * 根视图创建后查找并适配视图
     */
    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        // A null root skips both steps; findView runs first so adapterUI can use the views it
        // found.
        rootView?.let {
            findView(it)
            adapterUI(it)
        }
    }

    /**
     * 初始化视图
     * @param rootView 要初始化的根视图
     */
    abstract fun findView(rootView: ViewGroup)

    /**
     * 适配界面
     * @param rootView 要适配的根视图
     */
    abstract fun adapterUI(rootView: ViewGroup)

    /**
     * 统一的底部箭头按钮图片处理
     * @param adType 广告类型
     * @param adNativeBean 原生广告Bean
     * @param iv 要设置图片的ImageView
     */
    open fun handleBottomBtn(adType: Int, adNativeBean: AdNativeBean?, iv: ImageView) {
        // The "NoOperate" invoke type hides the button and returns before any image is chosen.
        if (adNativeBean != null && TextUtils.equals(adNativeBean.content?.invokeTypeCode, "NoOperate")) {
            showLog("底部按钮，不展示")
            iv.visibility = View.GONE
            return
        }

        // Own-provider ads take btnPic from their content, or an empty string when it is missing;
        // every other case, including a null bean, uses the "btnPath" value from WeMediaHelper's
        // UI data.
        var btnPath: String?
        if (adNativeBean != null && adNativeBean.adProviderType != null && adNativeBean.adProviderType.index == AdProviderType.OWN.index) {
            btnPath = adNativeBean.content?.btnPic ?: ""
        } else {
            btnPath = WeMediaHelper.getInstance().getUiData(16, "btnPath")
        }

        if (!btnPath.isNullOrBlank()) {
            showLog("底部按钮，展示网络图片")
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Paths under res/img/ are decoded from assets at once; any other path goes to
            // BBImageLoader with the bundled button drawable as the error image.
            if (btnPath.startsWith("res/img/")) {
                val bitmap =
                    BitmapUtil.getBitmapFromAssets(btnPath)
                iv.setImageBitmap(bitmap)
            } else {
                BBImageLoader.loadImage(
                    iv,
                    btnPath,
                    ImageLoadConfig.Builder().apply {
                        setCropType(1)
                        setErrorResId(R.drawable.adbase_pc_insert_bottom_btn)
                    }.build(),
                    null
                )
            }

        } else {
            // Example: an own-provider ad with no btnPic yields an empty path, so the bundled
            // drawable is set; when adType is 16 the button is hidden instead.
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            iv.setImageResource(R.drawable.adbase_pc_insert_bottom_btn)
            if (adType == 16) {
                iv.visibility = View.GONE
            }
        }
    }

    /**
     * 显示日志
     * @param msg 日志消息
     */
    fun showLog(msg: String) {
        // Every message is prefixed with the subclass tag, which is read lazily on first use.
        BBLogUtil.ad("$logTag, $msg")
    }
}
