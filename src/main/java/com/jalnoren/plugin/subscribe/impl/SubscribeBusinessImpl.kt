/*
 * Adapts the subscription module's ISubscribeBusiness calls to app-side services: image loads go
 * to ImageLoadManager, video pages open a CommonVideoWebViewActivity on the current activity,
 * parental verification is shown through ParentVerifyManager, and game callbacks are forwarded to
 * GameCallbackUtils. The class holds no state, and each override delegates directly. Parental
 * verification is asynchronous: the caller's result lambda is invoked later from the verify
 * listeners with SUCCESS, FAIL or CANCEL, as mapped by the private report helpers.
 */
package com.jalnoren.plugin.subscribe.impl

import android.widget.ImageView
import com.jalnoren.activity.CommonVideoWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.managers.ImageLoadManager
import com.jalnoren.managers.verify.ParentVerifyManager
import com.jalnoren.utils.GameCallbackUtils
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus

/**
 * 订阅模块相关业务实现
 */
class SubscribeBusinessImpl : ISubscribeBusiness {
    override fun loadImage(imageView: ImageView?, url: String?, resId: Int) {
        ImageLoadManager.loadImage(imageView, url, resId)
    }

    override fun loadImage(
        imageView: ImageView?,
        url: String?,
        resId: Int,
        w: Int,
        h: Int
    ) {
        // Uses resId both as the placeholder and as the error image, forces the decoded size to w
        // by h, and passes no listener.
        ImageLoadManager.loadImageWithConfig(
            imageView,
            url,
            ImageLoadConfig
                .Builder()
                .setErrorResId(resId)
                .setPlaceHolderResId(resId)
                .setSize(ImageLoadConfig.OverrideSize(w, h))
                .build(),
            null
        )
    }

    override fun loadImage(
        imageView: ImageView?,
        url: String?,
        config: ImageLoadConfig?,
        listener: ImageLoaderListener?
    ) {
        ImageLoadManager.loadImageWithConfig(
            imageView,
            url,
            config,
            listener
        )
    }

    override fun openVideoWebView(url: String) {
        // Does nothing when there is no current activity, so the request is dropped without
        // notice.
        App.get().curAct?.let {
            CommonVideoWebViewActivity.start(it, false, url)
        }
    }

    override fun onParentVerify(result: (SubscribeVerifyStatus) -> Unit) {
        // The result lambda is not called here. It is called later from the listeners registered
        // below, each of which receives a Boolean close flag from the verify dialog.
        ParentVerifyManager
            .create()
            .setTitleKind(1)
            .setRequestCode(275)
            .setPlace("内购")
            .addSuccessListener { reportSuccess(result, it) }
            .addFailListener { reportFail(result, it) }
            .addFailListener { reportCancelOrFail(result, it) }
            .show(ActivityHelper.getCurrentActivity())
    }

    /**
     * 上报成功
     */
    private fun reportSuccess(result: (SubscribeVerifyStatus) -> Unit, close: Boolean) {
        // The close flag is ignored, so every success maps to SUCCESS.
        result.invoke(SubscribeVerifyStatus.SUCCESS)
    }

    /**
     * 上报失败
     */
    private fun reportFail(result: (SubscribeVerifyStatus) -> Unit, close: Boolean) {
        result.invoke(SubscribeVerifyStatus.FAIL)
    }

    /**
     * 上报失败或取消
     */
    private fun reportCancelOrFail(result: (SubscribeVerifyStatus) -> Unit, close: Boolean) {
        if (close) {
            // 关闭，则表示是取消
            result.invoke(SubscribeVerifyStatus.CANCEL)
        } else {
            // 不关闭，则表示是失败
            result.invoke(SubscribeVerifyStatus.FAIL)
        }
    }

    override fun gameCallback(name: String?, callback: String?) {
        GameCallbackUtils.gameCallback(name, callback)
    }

    /**
     * The keyed variant goes to gameCallbackWithKey, while the two-argument form above passes no
     * key.
     */
    override fun gameCallback(name: String?, key: String?, callback: String?) {
        GameCallbackUtils.gameCallbackWithKey(name, key, callback)
    }
}
