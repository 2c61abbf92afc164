/*
 * Answers the ad SDK's click callbacks. It gates actions behind a parent verification dialog,
 * opens web pages through WebViewOpener and forwards deep links to BBRoute, while it declines the
 * app market, media bean and download dialog requests. showParentCheck reports the dialog outcome
 * back through the SDK's IDialogCallBack by way of the two private handlers. Both web callbacks
 * open the page with the same fixed arguments.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.app.App
import com.jalnoren.managers.verify.ParentVerifyManager
import com.jalnoren.plugins.pao.WebViewOpener
import com.jalnoren.utils.LogUtils
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdConfig.DeepLinkBean
import com.ralbetec.jalnoren.ad.core.AdConfig.IApiClickCallBack
import com.ralbetec.jalnoren.ad.core.AdConfig.IDeepLinkBack
import com.ralbetec.jalnoren.ad.core.AdConfig.IDialogCallBack
import com.ralbetec.jalnoren.ad.core.AdConfig.INativeComplianceListener
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.ralbetec.jalnoren.base.route.BBRoute

/**
 * 广告 Api 点击回调。
 */
class ApiClickCallback : IApiClickCallBack {

    /**
     * 用户是否已激活家长验证，使用接口默认实现。
     */
    override fun userActivateParentCheck(): Boolean {
        return super.userActivateParentCheck()
    }

    /**
     * The verification dialog uses title kind 1, no voice and request code 8101, and is shown on
     * the current activity; success confirms the SDK dialog with true and failure dismisses it.
     */
    override fun showParentCheck(placementId: Int, adID: Int, dialogCallBack: IDialogCallBack?) {
        LogUtils.d("showParentCheck")
        ParentVerifyManager.getInstance().setTitleKind(1).setRequestVoice(false).setRequestCode(8101)
                .addSuccessListener {
                    onParentCheckSuccess(dialogCallBack, it)
                }.addFailListener {
                    onParentCheckFailed(dialogCallBack, it)
                }.show(App.get().getCurrentActivity())
    }

    override fun getNativeComplianceListener(): INativeComplianceListener? {
        return super.getNativeComplianceListener()
    }

    /**
     * 家长验证成功。
     */
    private fun onParentCheckSuccess(dialogCallBack: IDialogCallBack?, isAnswerCorrect: Boolean) {
        LogUtils.d("showParentCheck.onSuccess()")
        // isAnswerCorrect is not read, so a success always confirms with true; with a null
        // callback this only logs.
        dialogCallBack?.onConfirm(true)
    }

    override fun hasAppMarket(): Boolean {
        // Always false, and getAdMediaBean always returns null; the two download dialog hooks do
        // nothing.
        return false
    }

    override fun getAdMediaBean(placementId: Int): AdMediaBean? {
        return null
    }

    override fun showDownloadDialog(placementId: Int) {
    }

    override fun closeDownloadDialog(placementId: Int) {
    }

    override fun toApplet(info: OwnCallbackInfo?, callBack: AdConfig.IToAppletCallBack?) {
        LogUtils.d("toApplet")
    }

    override fun toCommonWebView(info: OwnCallbackInfo?) {
        // A null info only logs. Otherwise title, url, orientation, title bar and H5 show time
        // come from info, and the remaining arguments are fixed.
        info?.let {
            LogUtils.d("toCommonWebView")
            WebViewOpener.openWebView(
                it.title,
                it.url,
                "",
                "",
                "0",
                it.isLandscape,
                it.isShowTitle,
                true,
                it.ownH5ShowTime,
            )
        } ?: LogUtils.d("toCommonWebView info is null")
    }

    override fun toWebView(info: OwnCallbackInfo?) {
        // Same call as toCommonWebView; the two differ only in their log lines.
        info?.let {
            LogUtils.d("toWebView title is ${it.title} , isShowTitle is ${it.isShowTitle}")
            WebViewOpener.openWebView(
                it.title,
                it.url,
                "",
                "",
                "0",
                it.isLandscape,
                it.isShowTitle,
                true,
                it.ownH5ShowTime,
            )
        } ?: LogUtils.d("toWebView info is null")
    }

    override fun toAppBusiness(deepLinkBean: DeepLinkBean, deepLinkBack: IDeepLinkBack?) {
        LogUtils.d("toAppBusiness")

        // 非欢迎页插屏位置且路由为 business 的 openModule 路由时，不执行路由
        if (deepLinkBean.placementId != 4) {
            if (deepLinkBean.deepLink.contains("openModule")) {
                if (deepLinkBean.deepLink.contains("business")) {
                    LogUtils.d("不执行该路由，因为是非欢迎页插屏位置，路由是：ababybus://business/openModule")
                    return
                }
            }
        }
        // 执行路由
        BBRoute.openProtocol(0, deepLinkBean.deepLink)
    }

    /**
     * 家长验证失败。
     */
    private fun onParentCheckFailed(dialogCallBack: IDialogCallBack?, isAnswerCorrect: Boolean) {
        LogUtils.d("showParentCheck.onFailed()")
        // Failure dismisses the SDK dialog instead of confirming it; isAnswerCorrect is not read.
        dialogCallBack?.onDismiss()
    }
}
