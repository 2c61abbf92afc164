/*
 * Each tick reads the battery level and passes it as text to CrashExtraInfoManager; the tick
 * value, completion and errors are ignored.
 */
package com.jalnoren.managers

import rx.Subscriber

/**
 * 定时刷新电量到崩溃附带信息
 */
internal class BatteryRefreshSubscriber : Subscriber<Long>() {
    override fun onNext(t: Long?) {
        CrashExtraInfoManager.onBatteryLevelRefresh(CrashExtraInfoManager.getBatteryLevel().toString())
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {}
}
