/*
 * Bridges interstitial callbacks to the page: click, failure and close each ask
 * WelcomeInsertHelper's stored page listener to finish the page, while load and show are ignored.
 * When no listener is stored, nothing happens.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * Describe：[欢迎插页]广告点击、关闭或失败时关闭页面
 */
class WelcomeInsertLoadListener : BInterstitialListener {

    override fun onLoad(adInfo: BAdInfo?) {
    }

    override fun onShow(adInfo: BAdInfo?) {
    }

    override fun onClick(adInfo: BAdInfo?) {
        WelcomeInsertHelper.mIWelcomeInsertPageListener?.onFinishPage()
    }

    override fun onFail(adError: AdError?) {
        WelcomeInsertHelper.mIWelcomeInsertPageListener?.onFinishPage()
    }

    override fun onClose(adInfo: BAdInfo?) {
        WelcomeInsertHelper.mIWelcomeInsertPageListener?.onFinishPage()
    }
}
