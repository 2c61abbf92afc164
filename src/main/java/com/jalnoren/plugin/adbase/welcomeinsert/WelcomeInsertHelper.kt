/*
 * Entry point for the welcome interstitial. load checks isCanLoad and has the provider load with a
 * WelcomeInsertLoadListener. showWelcomeInsertActivity starts WelcomeInsertActivity once an ad is
 * loaded, and that page calls show, which stores it in mIWelcomeInsertPageListener. The load
 * listener later calls that field to close the page, and close clears it.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent

import com.jalnoren.app.App
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugins.interfaces.IWelcomeInsert
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * Describe：[欢迎插页]统一入口
 */
object WelcomeInsertHelper : BaseHelper<BInterstitial, WelcomeInsertProvider>(
    WelcomeInsertProvider()
) {

    /**
     * 关闭广告并清除页面监听
     */
    fun close(activity: Activity) {
        provider.close(activity)
        mIWelcomeInsertPageListener = null
    }

    override fun isCanLoad(isRecordEvent: Boolean): Boolean {
        // Loading is refused in auto-debug mode, when the WelcomeInsert plugin is absent, or when
        // AdManager.canShowAd(4) returns false.
        if (BBLogUtil.isAutoDebug()) {
            return false
        }
        val plugin = PluginUtil.getPlugin(AppModuleName.WelcomeInsert) as IWelcomeInsert?
        if (plugin == null) {
            log("WelcomeInsert 插件不存在，不支持「欢迎页插屏」")
            return false
        }
        return AdManager.canShowAd(4)
    }

    override fun load() {
        if (!isCanLoad()) {
            return
        }
        log("开始加载广告")
        provider.load(WelcomeInsertLoadListener())
    }

    override fun log(msg: String) {
        DebugHelper.logWelcomeInsert(msg)
    }

    fun show(activity: Activity, iWelcomeInsertPageListener: IWelcomeInsertPageListener?) {
        // The listener is stored before showing, so callbacks fired during show can already reach
        // the page.
        mIWelcomeInsertPageListener = iWelcomeInsertPageListener
        provider.show(activity)
    }

    /**
     * 当前欢迎插屏页面的监听
     */
    internal var mIWelcomeInsertPageListener: IWelcomeInsertPageListener? = null

    fun showWelcomeInsertActivity() {
        if (!isLoaded()) {
            return
        }
        // The activity is started from a task posted through UIUtil, with FLAG_ACTIVITY_NEW_TASK
        // set on the intent.
        UIUtil.postTaskSafely {
            val startIntent = Intent(App.get().mainActivity, WelcomeInsertActivity::class.java)
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            UIUtil.startActivityForResult(startIntent)
        }
    }

    /**
     * 关闭 welcomeInsertActivity
     */
    fun closeWelcomeInsertActivity() {
        // Does nothing when no page has registered or when close has already cleared the listener.
        mIWelcomeInsertPageListener?.onFinishPage()
    }
}
