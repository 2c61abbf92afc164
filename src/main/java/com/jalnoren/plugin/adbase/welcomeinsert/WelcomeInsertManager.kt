/*
 * Singleton that checks, loads, shows and dismisses the welcome-page interstitial through its
 * provider, and starts a dedicated activity to host it. The page listener given to show is held
 * here until dismiss clears it, and notifyAdClosed forwards the close event to that listener. The
 * expected order is load, then showAd to start the activity, then show from that activity, then
 * dismiss.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.base.constants.ModuleNameConstants
import com.jalnoren.plugin.adbase.base.BaseAdManager
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.interfaces.IPlugin
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.LogUtils
import com.jalnoren.utils.PluginUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 类描述：欢迎页-插页广告管理器
 */
object WelcomeInsertManager : BaseAdManager<BInterstitial, WelcomeInsertAdProvider>(WelcomeInsertAdProvider()) {

    /**
     * Set by show and cleared by dismiss; while it is null, notifyAdClosed does nothing.
     */
    private var listener: IWelcomeInsertPageListener? = null

    override fun getName(): String = "WelcomeInsert"

    @JvmStatic
    fun getListener(): IWelcomeInsertPageListener? = listener

    override fun load() {
        // When canLoad fails the method returns early, so no provider listener is attached and
        // nothing loads.
        if (!canLoad()) return
        showTip("开始加载广告")
        getAdProvider().setListener(WelcomeInsertListener())
    }

    fun notifyAdClosed() {
        listener?.onClosed()
    }

    fun show(activity: Activity, listener: IWelcomeInsertPageListener?) {
        this.listener = listener
        getAdProvider().showWith(activity)
    }

    override fun canShow(isRecordEvent: Boolean): Boolean {
        // Auto-test mode and a missing WelcomeInsert plugin each block showing before the base
        // class checks run.
        return if (LogUtils.isAutoTest) {
            showTip("自动化测试，不显示「欢迎页插屏」")
            false
        } else if (PluginUtil.getPlugin(ModuleNameConstants.welcomeInsert) == null) {
            showTip("WelcomeInsert 插件不存在，不支持「欢迎页插屏」")
            false
        } else {
            super.canShow(isRecordEvent)
        }
    }

    fun showAd() {
        // When canShowAd is false nothing starts; otherwise the activity launch is posted to the
        // main thread.
        if (!canShowAd()) return
        ActivityUtil.runOnMain {
            launchWelcomeInsertActivity()
        }
    }

    private fun launchWelcomeInsertActivity() {
        AdRegistry.primaryProvider
        val intent = Intent(App.get(), WelcomeInsertActivity::class.java)
        // 设置 FLAG_ACTIVITY_NEW_TASK 启动模式
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ActivityUtil.startActivity(intent)
    }

    fun dismiss(activity: Activity) {
        getAdProvider().dismissWith(activity)
        // Dropping the listener after dismissing means a later notifyAdClosed cannot reach a page
        // that is gone.
        this.listener = null
    }


}
