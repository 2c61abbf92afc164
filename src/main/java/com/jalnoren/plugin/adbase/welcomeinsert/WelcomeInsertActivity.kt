/*
 * Full-screen page that hosts the welcome interstitial. In initViews it asks WelcomeInsertHelper
 * to show the ad and registers itself as the page listener. Ad callbacks, a fold change and a back
 * press all end in closePage.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.view.View

import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 插屏式开屏广告
 */
class WelcomeInsertActivity : BaseAppActivity(),
    IWelcomeInsertPageListener {

    //控制重复关闭
    private var isFinish = false

    override fun createContentView(): View {
        return View.inflate(this, R.layout.adbase_activity_welcome_insert, null)
    }

    override fun initViews() {
        super.initViews()
        //展示广告
        WelcomeInsertHelper.show(this, this)
    }

    override fun onPause() {
        super.onPause()
        WelcomeInsertHelper.onPause(activity = this)
        //释放音频资源
        AdBaseUtil.releaseAudio(4)
    }

    override fun onResume() {
        super.onResume()
        WelcomeInsertHelper.onResume(this)
    }

    /**
     * 折叠状态变化时直接关闭页面
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        onFinishPage()
    }

    /**
     * 关闭页面
     * 由广告回调或外部调用触发
     */
    override fun onFinishPage() {
        closePage(false)
    }

    /**
     * 关闭页面
     */
    private fun closePage(isBackPressed: Boolean) {
        // isFinish makes closing run only once, even when an ad callback and a back press both
        // arrive.
        if (!isFinish) {
            isFinish = true
            WelcomeInsertHelper.close(this)
            //通知 StartWindowsLinksManger 欢迎插屏已关闭
            RxBus.get().post("StartWindowsLinksManger", "finish_welcome_insert_window")
            // On a back press, finishing is left to super.onBackPressed, which runs right after
            // this.
            if (!isBackPressed) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        closePage(true)
        super.onBackPressed()
    }

    override fun isAdaptFold(): Boolean {
        return true
    }
}
