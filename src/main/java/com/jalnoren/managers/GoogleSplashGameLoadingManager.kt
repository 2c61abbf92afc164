/*
 * Shows a full-screen loading layout over the main activity during startup. When a splash banner
 * is ready, it shows the banner as well and reports the startup step done once the banner's show
 * time has passed. State moves from STATE_WAIT to STATE_LOADING_END when that delay fires, then to
 * STATE_PROCESS_END once checkLoadingEnd finds the app resumed; onPause holds markDone back and
 * onResume retries it. The layout is held through a SoftReference and is rebuilt and attached
 * whenever it is missing or detached. hideLoading removes both the layout and the banner and
 * clears the banner cache.
 */
package com.jalnoren.managers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.app.AppGlobal
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.lang.ref.SoftReference

/**
 * @描述 启动Banner广告，遮罩管理
 */
object GoogleSplashGameLoadingManager {

    //加载中
    private const val STATE_WAIT = 0

    //加载结束
    private const val STATE_LOADING_END = 1

    //流程结束
    private const val STATE_PROCESS_END = 2

    /**
     * Soft, so the layout may be collected; addLoading treats a cleared reference like a detached
     * view and builds a new one.
     */
    private var softBBLoadingLayout: SoftReference<BBLoadingLayout?>? = null

    private var curState: Int = STATE_WAIT

    /**
     * Passed to StartProcessManager.markDone; replaced on each showLoading(tag) call.
     */
    private var processTag = ""

    /**
     * Starts true, so if no pause was reported, the end of the delay marks the step done at once.
     */
    private var isResume = true

    /**
     * 显示loading和广告，广告展示时长结束后再标记流程完成
     */
    fun showLoading(tag: String): Boolean {
        // Resetting to STATE_WAIT lets checkLoadingEnd complete again for the new tag.
        curState = STATE_WAIT
        processTag = tag
        BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#showAd")
        // Returns whether the banner path was taken; in both branches the loading layout is added
        // only when AppGlobal.preLoadEngine is true.
        return if (AdManager.bannerSplash.isLoaded(null)) {
            HandlerUtil.runOnUiThread {
                if (AppGlobal.preLoadEngine) {
                    addLoading()
                }
                val activity = App.get().mainActivity
                // The show time is multiplied by 1000, so a value of 3 becomes a 3000 ms delay
                // before STATE_LOADING_END.
                val delayTime = AdManager.bannerSplash.getShowTime() *1000L
                BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#showAd,delayTime:$delayTime")
                // The activity's toString is the banner key; hideLoading passes the same string to
                // removeBanner.
                AdManager.bannerSplash.showBanner(activity.toString())
                HandlerUtil.postTaskDelay({
                    curState = STATE_LOADING_END
                    checkLoadingEnd()
                }, delayTime)
            }
            true
        } else {
            if (AppGlobal.preLoadEngine) {
                addLoading()
            }
            false
        }
    }

    fun showLoading() {
        HandlerUtil.runOnUiThread {
            BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#showLoading")
            addLoading()
        }
    }

    /**
     * 显示loading
     * 添加到mainActivity上
     */
    private fun addLoading() {
        var bbLoadingLayout = softBBLoadingLayout?.get()
        // A null parent covers both a cleared reference and a layout removed from its parent;
        // either one triggers a new view, and the reference is then read again to get it.
        if (bbLoadingLayout?.parent == null) {
            addViewIntoMainActivity()
            bbLoadingLayout = softBBLoadingLayout?.get()
        }
        bbLoadingLayout?.showLoading()
    }

    /**
     * 添加view到mainActivity
     */
    private fun addViewIntoMainActivity() {
        val activity = App.get().mainActivity

        val bbLoadingLayout = BBLoadingLayout(activity)
        // Added as GONE; addLoading then calls showLoading on it.
        bbLoadingLayout.visibility = View.GONE
        activity.addContentView(
            bbLoadingLayout,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        softBBLoadingLayout = SoftReference(bbLoadingLayout)
    }

    /**
     * 检查loading结束
     */
    private fun checkLoadingEnd() {
        // Needs both the delay to have ended and the activity to be resumed; moving to
        // STATE_PROCESS_END makes markDone run once even if onResume fires again.
        if (curState == STATE_LOADING_END && isResume) {
            curState = STATE_PROCESS_END
            StartProcessManager.getInstance().markDone(processTag, App.get().mainActivity, null)
        }
    }

    /**
     * 将loading和广告移除
     */
    fun hideLoading() {

        BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#hideLoading")
        UIUtil.postTaskSafely {
            softBBLoadingLayout?.get()?.let { bbLoadingLayout ->
                bbLoadingLayout.hideLoading()
                bbLoadingLayout.parent.let { parent ->
                    if (parent != null) {
                        (parent as ViewGroup).removeView(bbLoadingLayout)
                    }
                }
                // Clearing the reference makes the next addLoading build a new layout instead of
                // reusing the removed one.
                softBBLoadingLayout = null
            }
            //隐藏广告
            var activity: Activity? = App.get().mainActivity
            if (activity != null) {
                AdManager.bannerSplash.removeBanner(activity.toString())
            }
            AdManager.bannerSplash.cleanCache()
        }
    }

    fun onPause() {
        isResume = false
    }

    fun onResume() {
        // Retries the end check, so a flow whose delay expired while paused completes here.
        isResume = true
        checkLoadingEnd()
    }
}
