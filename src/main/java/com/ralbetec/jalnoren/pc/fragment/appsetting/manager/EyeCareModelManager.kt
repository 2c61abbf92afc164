/*
 * Lays a full-screen tinted mask over an activity, with an opacity that follows the hour of the
 * day. show creates the mask and attaches it the first time it is called for an activity, then
 * sets its colour and alpha. It also starts a timer that fires at the top of each hour, refreshes
 * the alpha and schedules itself again. The lifecycle callbacks registered in init keep each mask
 * in step with its activity: resuming restarts the timer, stopping cancels it, and destruction
 * detaches the mask. hide cancels the timer and hides the mask but keeps it attached, so a later
 * show reuses the same view.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import java.util.Calendar

/**
 * 护眼模式管理器
 */
@SuppressLint("StaticFieldLeak")
object EyeCareModelManager {
    /**
     * Keyed by each activity's toString value. An entry stays until destroy(activity) or destroy()
     * removes it.
     */
    private val widgetMap = HashMap<String, EyeCareMaskWidget>()

    private val activityLifecycleObserver = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            destroy(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            resume(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Stopping, not pausing, cancels the hourly refresh, so a paused but still visible
            // activity keeps its timer.
            pause(activity)
        }

    }

    /**
     * Runs the first time the object is used. Lifecycle events that happened before that are never
     * seen.
     */
    init {
        val application =
            ActivityHelper.getApp().applicationContext as Application
        application.registerActivityLifecycleCallbacks(activityLifecycleObserver)
    }

    /**
     * 释放
     */
    fun destroy() {
        // Cancels each widget's timer and detaches its view before emptying the map.
        widgetMap.values.forEach { it.destroy() }
        widgetMap.clear()
    }

    /**
     * 隐藏护眼模式遮罩
     */
    fun hide(activity: Activity) {
        val key = activity.toString()
        var eyeCareMaskWidget = widgetMap[key]
        eyeCareMaskWidget ?: return
        eyeCareMaskWidget.hide()
    }

    fun pause(activity: Activity) {
        val key = activity.toString()
        var eyeCareMaskWidget = widgetMap[key]
        eyeCareMaskWidget ?: return
        eyeCareMaskWidget.pauseTimer()
    }

    fun resume(activity: Activity) {
        val key = activity.toString()
        var eyeCareMaskWidget = widgetMap[key]
        eyeCareMaskWidget ?: return
        eyeCareMaskWidget.startTimer()
    }

    /**
     * 显示护眼模式遮罩
     * @param eyeCareModel 护眼模式，1：推荐模式，2：户外模式，3：睡眠模式
     */
    fun show(activity: Activity, eyeCareModel: String) {
        val key = activity.toString()
        var eyeCareMaskWidget = widgetMap[key]
        // Creating the widget attaches its view to the activity at once, so this runs only once
        // per activity key.
        if (eyeCareMaskWidget == null) {
            eyeCareMaskWidget = EyeCareMaskWidget(activity)
            widgetMap[key] = eyeCareMaskWidget
        }
        eyeCareMaskWidget.show(eyeCareModel)
    }

    fun destroy(activity: Activity) {
        val key = activity.toString()
        // The entry is removed even if the widget is missing, so no mask for a destroyed activity
        // stays in the map.
        var eyeCareMaskWidget = widgetMap.remove(key)
        eyeCareMaskWidget ?: return
        eyeCareMaskWidget.destroy()
    }


    interface EyeCareModel {
        companion object {
            /**
             * 推荐模式
             */
            const val DEFAULT_MODE = "1"
            /**
             * 户外模式
             */
            const val OUTDOOR_MODE = "2"
            /**
             * 睡眠模式
             */
            const val SLEEPING_MODE = "3"
        }
    }

    /**
     * One ImageView overlay per activity. The hourly timer is posted to the view itself with
     * postDelayed, so it runs on the main thread.
     */
    class EyeCareMaskWidget(activity: Activity) {
        private val eyeCareMaskView: View = ImageView(activity)

        init {
            // -1 is MATCH_PARENT in both directions. addContentView stacks the mask above the
            // existing content, so it covers the whole window.
            activity.addContentView(eyeCareMaskView, ViewGroup.LayoutParams(-1, -1))
        }

        /**
         * Refreshes the alpha and then schedules the next run, so one posted callback keeps the
         * refresh going every hour.
         */
        private val runnable = Runnable {
            try {
                eyeCareMaskView.alpha = getEyeCareIntensity()
                startTimer()
            } catch ( e : Exception){
                e.printStackTrace()
            }

        }

        /**
         * Alpha by hour: 3 gives 0.4; 5 gives 0.3; 9 gives 0.0166×3 = 0.0498; 15 gives 0.1498; 19
         * gives 0.25; 23 gives 0.3+0.025×3 = 0.375. Within a band the value climbs each hour and
         * then jumps at the next band.
         */
        private fun getEyeCareIntensity(): Float {
            val ca = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }
            val hour = ca.get(Calendar.HOUR_OF_DAY)
            //根据时间改变遮罩透明度，每小时强度渐变
            var baseIntensity = 0f//强度基数
            val alpha = when {
                hour < 5 -> {//凌晨0-5点
                    baseIntensity = 0.4f
                    1f * baseIntensity
                }
                hour < 6 -> {//5点开始，持续到6点
                    baseIntensity = 0.3f
                    1f * baseIntensity
                }
                hour < 12 -> {//6-12点，由 0～0.1
                    baseIntensity = 0.0f
                    0.0166f * (hour - 6) + baseIntensity
                }
                hour < 18 -> {//12-18点，由0.1~0.2
                    baseIntensity = 0.1f
                    0.0166f * (hour - 12) + baseIntensity
                }
                hour < 20 -> {//18-20点，由 0.2~0.3
                    baseIntensity = 0.2f
                    0.05f * (hour - 18) + baseIntensity
                }
                else -> {//20-00点，由 0.3~0.4
                    baseIntensity = 0.3f
                    0.025f * (hour - 20) + baseIntensity
                }
            }
            LogUtil.e("护眼遮罩透明度 $alpha")
            return alpha
        }

        private fun getEyeCareModelMaskColor(eyecareModel: String): Int {
            // A logged-out user or an empty mode always gets the recommended colour. An unknown
            // mode string also falls back to that colour.
            if (!TextUtils.isEmpty(eyecareModel) && LoginManager.isLogin()) {
                //护眼模式改成根据不同模式来显示不同颜色
                return when (eyecareModel) {
                    EyeCareModelManager.EyeCareModel.DEFAULT_MODE -> R.color.color_eyecare_model_recommended
                    EyeCareModelManager.EyeCareModel.OUTDOOR_MODE -> R.color.color_eyecare_model_outdoor
                    EyeCareModelManager.EyeCareModel.SLEEPING_MODE -> R.color.color_eyecare_model_sleeping
                    else -> R.color.color_eyecare_model_recommended
                }
            } else {
                return R.color.color_eyecare_model_recommended
            }
        }

        /**
         * Cancels the timer before removing the view from whatever parent holds it.
         */
        fun destroy() {
            pauseTimer()
            val parent = eyeCareMaskView.parent
            if (parent is ViewGroup) {
                parent.removeView(eyeCareMaskView)
            }
        }

        /**
         * Sets the view to GONE, which also stops startTimer from scheduling again until show
         * makes it visible.
         */
        fun hide() {
            pauseTimer()
            eyeCareMaskView.visibility = View.GONE
        }

        fun pauseTimer() {
            try {
                eyeCareMaskView.removeCallbacks(runnable)
            } catch (e:Exception){
                e.printStackTrace()
            }
        }

        fun show(eyeCareModel: String) {
            try {
                eyeCareMaskView.alpha = getEyeCareIntensity()
                // The whole view, including its background colour, is drawn at the alpha set
                // above.
                eyeCareMaskView.setBackgroundResource(getEyeCareModelMaskColor(eyeCareModel))
                if (eyeCareMaskView.visibility == View.GONE) {
                    eyeCareMaskView.visibility = View.VISIBLE
                }
                // Called only after the view is made visible, because startTimer returns early for
                // a view that is not visible.
                startTimer()
            } catch (e : Exception){
                e.printStackTrace()
            }

        }

        fun startTimer() {
            // A hidden mask never schedules a refresh, so resume does nothing for a mask that has
            // been hidden.
            if (eyeCareMaskView.visibility != View.VISIBLE) {
                return
            }
            try {
                // Clears any callback already posted so that only one refresh is ever pending.
                eyeCareMaskView.removeCallbacks(runnable)
                val ca = Calendar.getInstance().apply {
                    timeInMillis = System.currentTimeMillis()
                }
                val minute = ca.get(Calendar.MINUTE)
                // Ignores seconds. At 14:25:40, minute 25 gives a delay of 35 minutes, so the
                // refresh fires at 15:00:40.
                val delay = 1000L * 60 * (60 - minute)
                eyeCareMaskView.postDelayed(runnable, delay)
            }catch (e:Exception){
                e.printStackTrace()
            }

        }


    }

}
