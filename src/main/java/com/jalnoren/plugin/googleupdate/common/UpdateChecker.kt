/*
 * Runs the Play Core in-app update flow. initUpdateManager asks Play for update info; when an
 * update is available and either update type is allowed, it posts a request for server update
 * settings, and the response observer stores them and then calls startUpdate. startUpdate picks
 * immediate for a forced update, flexible at most once per day, or none, and launches the Play
 * flow with request code 9008. The resume methods query Play again when the app comes to the
 * foreground and relaunch the flow for the chosen type. They read the lateinit appUpdateManager,
 * so initUpdateManager has to have assigned it first.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.app.App
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.plugin.googleupdate.dl.BBUpdateManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.downloadutils.ApiManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.schedulers.Schedulers

/**
 * 描述：应用内更新逻辑处理
 */
object UpdateChecker {

    /**
     * Sentinel for no flow chosen, kept apart from the AppUpdateType values that Play accepts.
     */
    private const val NO_UPDATE_TYPE = -1

    /**
     * Preference key holding the day number of the last flexible prompt.
     */
    private const val SHOW_TIME_KEY = "plugin_google_update_show_time"

    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var installStateListener: InstallStateUpdatedListener
    /**
     * Set only in onUpdateInfoLoaded when Play reports an available update; startUpdate does
     * nothing while this is null.
     */
    private var appUpdateInfo: AppUpdateInfo? = null

    /**
     * Server settings; these stay null when the request fails or returns no items, and then
     * startUpdate never chooses immediate.
     */
    private var updateData: UpdateDataBean? = null

    /**
     * The type chosen by startUpdate; the resume methods check it to decide which flow to resume.
     */
    private var updateType = NO_UPDATE_TYPE

    /**
     * 可用版本号
     */
    private var availableVersionCode = 0

    /**
     * 安装状态
     */
    private var installStatus = InstallStatus.UNKNOWN

    @JvmStatic
    fun setUpdateData(updateData: UpdateDataBean?) {
        this.updateData = updateData
    }

    /**
     * Posts platform "3", package name, version code and channel on an IO thread; without network
     * it returns, and startUpdate is not reached from this path.
     */
    private fun requestUpdateInfo() {
        if (!NetUtil.isNetActive()) {
            return
        }
        val url = ApiManager.getCommonUrl("v4/get_force_update")
        BBUpdateManager.get()
            ?.postUpdateInfo(url, "3", App.get().packageName, App.get().versionCode.toString(), App.get().channel)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(UpdateResponseObserver())
    }

    /**
     * A stored default of 0 makes the first check count as a new day; after that, a prompt is
     * allowed once per day number.
     */
    private fun isNewDay(): Boolean {
        val lastTime = SpUtil.getLong(SHOW_TIME_KEY, 0L)
        val now = currentDayNumber()
        return now != lastTime
    }

    private fun saveShowTime() {
        SpUtil.putLong(SHOW_TIME_KEY, currentDayNumber())
    }

    /**
     * Example: the server sets isUpdate and isForce, and Play allows IMMEDIATE, so the result is
     * immediate. If the update is not forced, or immediate is not allowed, flexible is chosen when
     * no prompt was shown today and flexible is allowed. Otherwise nothing is launched.
     */
    fun startUpdate() {
        if (appUpdateInfo == null) {
            BBLogUtil.i("PluginGoogleUpdate", "data is empty" +
                    (updateData == null) + " " + (appUpdateInfo == null))
            return
        }
        //更新策略：比如强制更新
        val isForceUpdate = updateData != null && updateData!!.isUpdate && updateData!!.isForce

        //更新方式
        updateType = when {
            isForceUpdate && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ->
                //立即更新
                AppUpdateType.IMMEDIATE
            // isNewDay runs before the type check, and the day is saved only when flexible is
            // chosen, so later calls on the same day fall to none.
            isNewDay() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                saveShowTime()
                //弹窗提示更新
                AppUpdateType.FLEXIBLE
            }

            else -> NO_UPDATE_TYPE
        }

        BBLogUtil.i("PluginGoogleUpdate", "current update type is ${updateType}")
        //更新
        if (updateType != NO_UPDATE_TYPE) {
            // Reported before the Play flow is launched, and only when a type was chosen.
            UpdateStateReporter.reportUpdateStarted()
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo!!,
                updateType,
                App.get().mainActivity,
                9008
            )
        }
    }

    /**
     * Without network this returns before appUpdateManager is assigned. The success listener then
     * drives the whole chain, and the install listener reports status changes.
     */
    fun initUpdateManager() {
        if (!NetUtil.isNetActive()) {
            return
        }
        appUpdateManager = AppUpdateManagerFactory.create(App.get())
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            onUpdateInfoLoaded(it)
        }
        installStateListener = InstallStateUpdatedListener {
            onInstallStateUpdated(it)
        }
        appUpdateManager.registerListener(installStateListener)
    }

    /**
     * 获取可用版本号
     */
    fun getAvailableVersionCode(): Int {
        return availableVersionCode
    }

    fun getUpdateType(): Int {
        return updateType
    }

    /**
     * 弹窗更新，每次切到前台检查更新
     */
    fun resumeFlexibleUpdate() {
        // Only a flexible flow started by startUpdate (or set through setUpdateType) is resumed.
        if (updateType != AppUpdateType.FLEXIBLE) {
            return
        }
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener {
                // A flexible download that finished while the app was in the background is
                // completed here through an immediate flow.
                handleDownloadedUpdate(it)
            }
    }

    /**
     * 直接更新，每次切到前台重新更新
     */
    fun resumeImmediateUpdate() {
        if (updateType != AppUpdateType.IMMEDIATE) {
            return
        }
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener {
                handleInProgressUpdate(it)
            }
    }

    /**
     * There are two outcomes. An available update is stored and the server settings are requested.
     * An update that is already downloaded launches the immediate install flow at once and skips
     * the server request.
     */
    private fun onUpdateInfoLoaded(appUpdateInfo: AppUpdateInfo) {
        val updateAvailability = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        BBLogUtil.i("PluginGoogleUpdate", "updateAvailability:$updateAvailability")
        if (updateAvailability) {
            //数据回调成功，才捕获是否能够更新的信息，
            this@UpdateChecker.appUpdateInfo = appUpdateInfo
            availableVersionCode = appUpdateInfo.availableVersionCode()
            //两种更新方式都不允许时，不请求更新配置
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                requestUpdateInfo()
            } else {
                BBLogUtil.i("PluginGoogleUpdate", "sdk don`t allow update")
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            BBLogUtil.e("PluginGoogleUpdate", "DOWNLOADED")
            //启动更新流程
            App.get().mainActivity?.let { activity ->
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    9008
                )
            }
        }
    }

    fun setUpdateType(type: Int) {
        updateType = type
    }

    fun setAvailableVersionCode(code: Int) {
        availableVersionCode = code
    }

    private fun onInstallStateUpdated(state: InstallState) {
        // Repeated callbacks with the same status are dropped, so each change is reported once;
        // the tracking starts from UNKNOWN.
        if (installStatus == state.installStatus()) {
            return
        }
        installStatus = state.installStatus()
        UpdateStateReporter.reportInstallState(installStatus)

    }

    /**
     * 需要immediate更新，同时更新已经开始但还没有完成时，回调事件
     * App 从后台回到前台之后，将更新继续
     */
    private fun handleInProgressUpdate(appUpdateInfo: AppUpdateInfo) {
        //当updateAvailability返回校验更新已经在进行中，也是可以进行更新的
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // Restarts the immediate flow that Play reports as still in progress after the app
            // returns to the foreground.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                // The current activity making the update request.
                App.get().mainActivity,
                // Include a request code to later monitor this update request.
                9008
            )
        }
    }

    private fun handleDownloadedUpdate(appUpdateInfo: AppUpdateInfo) {
        // If the update is downloaded but not installed,
        // notify the user to complete the update.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                // Include a request code to later monitor this update request.
                App.get().mainActivity, 9008
            )
        }
    }

    /**
     * 获取存档时间
     * @return Long 当前天自1970-1-1的天
     */
    private fun currentDayNumber(): Long {
        // Integer division per step gives whole days since the epoch, for example 86,400,000 ms →
        // 86,400 s → 1,440 min → 24 h → day 1. secondTimes (60) is used for both minutes and
        // hours.
        val currentTime = System.currentTimeMillis()
        val secondTimes = 60
        val hourTimes = 24
        val currentSeconds = currentTime / 1000
        val currentMinutes = currentSeconds / secondTimes
        val currentHours = currentMinutes / secondTimes
        return currentHours / hourTimes
    }

}
