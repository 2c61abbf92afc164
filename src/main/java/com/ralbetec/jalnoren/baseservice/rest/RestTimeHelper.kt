/*
 * Reads and writes the rest settings through SpUtil under fixed keys. When a key is unset it
 * returns the defaults: night rest off, sleep at 21:00, wake at 07:00, 30 minutes of use and 10
 * minutes of rest. Durations are stored as strings of minutes, and TIME_SETTING decides whether
 * the daily pair applies or the separate weekday and weekend pairs.
 */
package com.ralbetec.jalnoren.baseservice.rest

import com.jalnoren.utils.SpUtil

/**
 * 休息设置：夜间休息（开关、睡觉时间、起床时间 "HH:mm"），以及每次使用与休息时长（分钟；每天相同，或工作日/周末分开）
 */
object RestTimeHelper {

    /**
     * These keys are public. Changing either string would leave values saved under the old key
     * unread.
     */
    const val SLEEP_TIME = "REST_SLEEP_TIME"
    const val WEAKUP_TIME = "REST_WEAKUP_TIME"
    private const val NIGHT_REST_SWITCH = "REST_NIGHT_REST_SWITCH"
    private const val TIME_SETTING = "REST_TIME_SETTING"
    private const val DAILY_USE_TIME = "REST_DAILY_USE_TIME"
    private const val DAILY_REST_TIME = "REST_DAILY_REST_TIME"
    private const val WEEKDAY_USE_TIME = "REST_WEEKDAY_USE_TIME"
    private const val WEEKDAY_REST_TIME = "REST_WEEKDAY_REST_TIME"
    private const val WEEKEND_USE_TIME = "REST_WEEKEND_USE_TIME"
    private const val WEEKEND_REST_TIME = "REST_WEEKEND_REST_TIME"

    /** 可选的使用时长与休息时长（分钟），下标即拖动条的进度 */
    private val USETIME = arrayOf("15", "30", "45", "60")
    /**
     * Each array has four entries, so progress 0 to 3 selects one. For example, progress 1 gives
     * 30 minutes of use and 10 minutes of rest, which are the defaults.
     */
    private val RESTTIME = arrayOf("5", "10", "15", "20")
    private const val DEFAULT_USE_TIME = "30"
    private const val DEFAULT_REST_TIME = "10"

    fun getNightRestSwitch(): Boolean = SpUtil.getBoolean(NIGHT_REST_SWITCH, false)

    fun setNightRestSwitch(isOpen: Boolean) = SpUtil.putBoolean(NIGHT_REST_SWITCH, isOpen)

    fun getSleepTime(): String = SpUtil.getString(SLEEP_TIME, "21:00")

    fun setSleepTime(time: String) = SpUtil.putString(SLEEP_TIME, time)

    fun getWakeUpTime(): String = SpUtil.getString(WEAKUP_TIME, "07:00")

    fun setWakeUpTime(time: String) = SpUtil.putString(WEAKUP_TIME, time)

    /**
     * Returns the array itself, so a caller that writes into it changes the choices for every
     * later caller.
     */
    fun getUSETIME(): Array<String> = USETIME

    fun getRESTTIME(): Array<String> = RESTTIME

    /** 拖动条的刻度文字 */
    fun getUSETIMES(): Array<String> = USETIME.map { it + "分钟" }.toTypedArray()

    /**
     * Same labels for the rest times; for example "5" becomes "5分钟".
     */
    fun getRESTTIMES(): Array<String> = RESTTIME.map { it + "分钟" }.toTypedArray()

    /** "0" 每天相同，"1" 工作日与周末分开 */
    fun setTimeSetting(setting: String) = SpUtil.putString(TIME_SETTING, setting)

    /**
     * Any stored value other than "0" counts as separate weekday and weekend times, not only "1".
     * An unset value counts as daily.
     */
    fun isTSDaily(): Boolean = SpUtil.getString(TIME_SETTING, "0") == "0"

    /**
     * The daily, weekday and weekend getters share the same defaults, so switching modes without
     * saving anything returns 30 and 10 in every mode.
     */
    fun getDailyUseTime(): String = SpUtil.getString(DAILY_USE_TIME, DEFAULT_USE_TIME)

    /**
     * The value is stored as given; nothing here checks that it is one of the listed choices.
     */
    fun setDailyUseTime(time: String) = SpUtil.putString(DAILY_USE_TIME, time)

    fun getDailyRestTime(): String = SpUtil.getString(DAILY_REST_TIME, DEFAULT_REST_TIME)

    fun setDailyRestTime(time: String) = SpUtil.putString(DAILY_REST_TIME, time)

    fun getWeekdayUseTime(): String = SpUtil.getString(WEEKDAY_USE_TIME, DEFAULT_USE_TIME)

    fun setWeekdayUseTime(time: String) = SpUtil.putString(WEEKDAY_USE_TIME, time)

    fun getWeekdayRestTime(): String = SpUtil.getString(WEEKDAY_REST_TIME, DEFAULT_REST_TIME)

    fun setWeekdayRestTime(time: String) = SpUtil.putString(WEEKDAY_REST_TIME, time)

    fun getWeekendUseTime(): String = SpUtil.getString(WEEKEND_USE_TIME, DEFAULT_USE_TIME)

    fun setWeekendUseTime(time: String) = SpUtil.putString(WEEKEND_USE_TIME, time)

    fun getWeekendRestTime(): String = SpUtil.getString(WEEKEND_REST_TIME, DEFAULT_REST_TIME)

    fun setWeekendRestTime(time: String) = SpUtil.putString(WEEKEND_REST_TIME, time)
}
