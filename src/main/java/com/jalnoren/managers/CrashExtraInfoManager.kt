/*
 * Keeps a concurrent string map of runtime details (network type, battery level, plus activity and
 * app-state entries that callers set) and sends the whole map to every registered listener when an
 * entry changes. The object's init registers it with NetChangeManager and fills the network and
 * battery entries, so the first access to the object starts network tracking. Network updates come
 * in through onNetChange. Battery updates depend on a one-minute interval subscription that exists
 * only between onAppForeground and onAppBackground. Each change notifies listeners and then logs
 * the full map.
 */
package com.jalnoren.managers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.interfaces.ExtraAnalysisListener
import com.ralbetec.jalnoren.base.manager.NetChangeManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NetUtil
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 崩溃分析附带信息管理类
 */
object CrashExtraInfoManager : NetChangeManager.NetWorkChangeListener {
    private const val TAG = "CrashExtraInfoManager"

    /**
     * These two keys are public so outside code can set those entries through setExtraInfo; the
     * network and battery keys are private because this object fills them itself.
     */
    const val KEY_ACTIVITY = "activity"
    const val KEY_APP_STATE = "appState"
    private const val KEY_NETWORK = "network"
    private const val KEY_BATTERY = "battery"

    /**
     * Marks a battery level that could not be read; it is stored as "-1", since setExtraInfo only
     * skips empty strings.
     */
    private const val DEFAULT_BATTERY = -1

    /**
     * Non-null only while the foreground timer runs; the null check in registerBatteryRefreshTimer
     * keeps a repeated foreground call from starting a second timer.
     */
    private var batteryObserver: Subscription? = null

    //附带信息
    private var extraInfo: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    //监听器
    private val listeners: CopyOnWriteArrayList<ExtraAnalysisListener> = CopyOnWriteArrayList()

    /**
     * An exception here is printed and swallowed, so the object still initialises, with a partial
     * map, if the network or battery lookup throws.
     */
    init {
        try {
            NetChangeManager.getInstance().addListener(this)
            setExtraInfo(KEY_NETWORK, NetUtil.getNetworkType())
            setExtraInfo(KEY_BATTERY, getBatteryLevel().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取电量
     */
    internal fun getBatteryLevel(): Int {
        var batteryLevel = DEFAULT_BATTERY
        try {
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns
            // the last battery intent without subscribing, so nothing has to be unregistered.
            val intent = App.get().registerReceiver(null, intentFilter)
            if (intent != null) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // The percentage is level over scale: level 45 with scale 50 gives 0.9 * 100 = 90;
                // toInt drops any fraction.
                batteryLevel = (level.toDouble() / scale.toDouble() * 100).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return batteryLevel
    }

    /**
     * 网络变化监听
     */
    override fun onNetChange(context: Context?, intent: Intent?, state: Int) {
        setExtraInfo(KEY_NETWORK, NetUtil.getNetworkType())
    }

    /**
     * 电量刷新
     */
    internal fun onBatteryLevelRefresh(battery: String) {
        setExtraInfo(KEY_BATTERY, battery)
    }

    /**
     * 监听回调
     */
    @Synchronized
    private fun onListener() {
        // Synchronized on the object, so notifications from the network callback and the timer
        // thread don't interleave with addListener or removeListener; each listener gets the same
        // map instance that later calls keep changing.
        for (listener in listeners) {
            listener.onRefresh(getExtraInfo())
        }
        LogUtil.e(TAG, "应用异常附带信息: ${getExtraInfo()}")
    }

    /**
     * 注册监听器
     */
    @Synchronized
    fun addListener(listener: ExtraAnalysisListener) {
        // Duplicates are ignored; a new listener gets the current map before it is added, so it
        // doesn't wait for the next change.
        if (listeners.contains(listener)) return
        listener.onRefresh(getExtraInfo())
        listeners.add(listener)
    }

    /**
     * 移除监听器
     */
    @Synchronized
    fun removeListener(listener: ExtraAnalysisListener) {
        if (!listeners.contains(listener)) return
        listeners.remove(listener)
    }

    /**
     * 获取附带信息
     */
    fun getExtraInfo(): Map<String, String> {
        return extraInfo
    }

    /**
     * 设置附带信息
     */
    fun setExtraInfo(key: String, value: String) {
        // Empty keys or values are dropped without notifying anyone, so an entry can't be cleared
        // by setting "".
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return
        extraInfo[key] = value
        onListener()
    }

    /**
     * 开始电量计时定时器
     */
    private fun registerBatteryRefreshTimer() {
        if (batteryObserver == null) {
            // The first tick comes one minute after subscribing; onBackpressureDrop discards ticks
            // the subscriber can't keep up with.
            batteryObserver = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .subscribe(BatteryRefreshSubscriber())
        }
    }

    /**
     * 移除电量计时定时器
     */
    private fun unregisterBatteryRefreshTimer() {
        batteryObserver?.let {
            it.unsubscribe()
            // Clearing the field lets the next onAppForeground start a fresh timer.
            batteryObserver = null
        }
    }

    /**
     * 进入前台
     */
    fun onAppForeground() {
        registerBatteryRefreshTimer()
    }

    /**
     * 进入后台
     */
    fun onAppBackground() {
        unregisterBatteryRefreshTimer()
    }
}
