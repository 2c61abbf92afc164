package com.ralbetec.jalnoren.baseservice.rest

import com.jalnoren.utils.SpUtil

/**
 * 夜间休息设置：开关、睡觉时间、起床时间（"HH:mm"）
 */
object RestTimeHelper {

    const val SLEEP_TIME = "REST_SLEEP_TIME"
    const val WEAKUP_TIME = "REST_WEAKUP_TIME"
    private const val NIGHT_REST_SWITCH = "REST_NIGHT_REST_SWITCH"

    fun getNightRestSwitch(): Boolean = SpUtil.getBoolean(NIGHT_REST_SWITCH, false)

    fun getSleepTime(): String = SpUtil.getString(SLEEP_TIME, "21:00")

    fun getWakeUpTime(): String = SpUtil.getString(WEAKUP_TIME, "07:00")
}
