/*
 * Listener for the welcome insert ad that logs every event through WelcomeInsertManager.showTip.
 * Both failure and close call notifyAdClosed, so the closed path runs whether or not the ad was
 * shown.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * WelcomeInsertManager 的广告事件：加载结果记日志，失败或关闭时通知页面关闭
 */
class WelcomeInsertListener : BInterstitialListener {
    override fun onLoad(bAdInfo: BAdInfo?) {
        WelcomeInsertManager.showTip("onLoad")
    }

    override fun onShow(bAdInfo: BAdInfo?) {
        WelcomeInsertManager.showTip("onShow")
    }

    override fun onClick(bAdInfo: BAdInfo?) {
        WelcomeInsertManager.showTip("onClick")
    }

    /**
     * Failure takes the same path as onClose, so anything waiting on notifyAdClosed is not left
     * waiting when no ad appears.
     */
    override fun onFail(adError: AdError?) {
        WelcomeInsertManager.showTip("onFail $adError")
        WelcomeInsertManager.notifyAdClosed()
    }

    override fun onClose(bAdInfo: BAdInfo?) {
        WelcomeInsertManager.showTip("onClose")
        WelcomeInsertManager.notifyAdClosed()
    }
}
