/*
 * Opens an in-app web page on top of the current activity.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App

/**
 * 打开应用内网页（广告的站内链接）：按横竖屏、是否显示标题，showTime 为最少展示秒数（之后才可关闭）
 */
object WebViewOpener {
    @JvmStatic
    fun openWebView(
        title: String?,
        url: String?,
        dotTag: String?,
        extra: String?,
        type: String?,
        isLandscape: Boolean,
        isShowTitle: Boolean,
        isOwnAd: Boolean,
        showTime: Int,
    ) {
        // Returns without opening anything when there is no current activity.
        val activity = App.get().getCurAct() ?: return
        // startWebView takes a portrait flag, hence !isLandscape: with isLandscape = true, false
        // is passed and the page opens in landscape.
        BaseUnifyWebViewActivity.startWebView(activity, !isLandscape, url, title, isOwnAd, isShowTitle, showTime)
    }
}
