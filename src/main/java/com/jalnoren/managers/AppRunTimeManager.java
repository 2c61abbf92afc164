/*
 * Tracks foreground time in segments. foregroundStart marks an open segment, and save() closes it,
 * adding its length to the run total and to a persisted per-date total. onCreate and
 * startToRecordAppRunTime open a segment, onForeground reopens one only while recording, and
 * background, exit and stop close it. Every public method holds the singleton's lock.
 */
package com.jalnoren.managers;

import android.os.SystemClock;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 应用运行时长：记录本次运行与当天累计在前台的时长（当天累计存于 SpUtil，按日期分开）
 */
public class AppRunTimeManager {

    private static final String KEY_DAY_RUN_TIME = "APP_DAY_RUN_TIME_";

    private static final AppRunTimeManager instance = new AppRunTimeManager();

    /** 本次运行已累计的前台时长（毫秒） */
    private long singleRunTime;
    /** 本段前台开始的时间，0 为不在前台 */
    private long foregroundStart;
    /** 是否在记录（主界面创建或游戏开始记录后为 true，游戏停止记录后为 false） */
    private boolean recording;

    public static AppRunTimeManager get() {
        return instance;
    }

    /**
     * 主界面创建：开始本次运行的计时
     */
    public synchronized void onCreate() {
        singleRunTime = 0;
        recording = true;
        foregroundStart = SystemClock.elapsedRealtime();
    }

    public synchronized void onForeground() {
        if (recording && foregroundStart == 0) {
            foregroundStart = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onBackground() {
        save();
    }

    public synchronized void onExit() {
        save();
    }

    /**
     * 游戏开始记录（sign 为游戏的记录标识）：保存此前的时长，从现在起重新计本次运行时长
     */
    public synchronized void startToRecordAppRunTime(String sign) {
        BBLogUtil.d("startToRecordAppRunTime sign:" + sign);
        // save must run before onCreate, which zeroes singleRunTime and restarts the segment;
        // otherwise the open segment would never reach the day total.
        save();
        onCreate();
    }

    /**
     * 游戏停止记录：保存时长，之后回到前台也不再计时，直到再次开始记录
     */
    public synchronized void stopToRecordAppRunTime() {
        save();
        recording = false;
    }

    /**
     * 本次运行时长（毫秒）：开始记录以来在前台的时长，含正在进行的这一段
     */
    public synchronized long getSingleRunTime() {
        return singleRunTime + currentSegment();
    }

    /**
     * 当天累计运行时长（毫秒），含正在进行的这一段
     */
    public synchronized long getSingleDayRunTime() {
        return SpUtil.getLong(dayKey(new Date()), 0L) + currentSegment();
    }

    /**
     * 最近 days 天是否运行过，每天一位（最早的在前，今天在最后）：运行过为 1，否则为 0
     */
    public synchronized String getVisitLastDay(int days) {
        StringBuilder visits = new StringBuilder();
        Calendar day = Calendar.getInstance();
        // For days = 3 the walk runs from two days ago to today; a days value of 0 or less gives
        // an empty string.
        day.add(Calendar.DAY_OF_YEAR, -(days - 1));
        for (int i = 0; i < days; i++) {
            String key = dayKey(day.getTime());
            boolean today = i == days - 1;
            // Today also counts as visited while a segment is open, even before any save has
            // stored time for it.
            visits.append(SpUtil.getLong(key, 0L) > 0 || (today && foregroundStart != 0) ? '1' : '0');
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return visits.toString();
    }

    private long currentSegment() {
        return foregroundStart == 0 ? 0 : SystemClock.elapsedRealtime() - foregroundStart;
    }

    private static String dayKey(Date date) {
        return KEY_DAY_RUN_TIME + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /**
     * 结束本段前台计时，累加到本次运行和当天
     */
    private void save() {
        if (foregroundStart == 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - foregroundStart;
        // Cleared before adding, so a second save without a new segment returns early instead of
        // counting the time again.
        foregroundStart = 0;
        singleRunTime += duration;
        String key = dayKey(new Date());
        // The whole segment goes to the date at save time, so a segment that spans midnight is
        // credited entirely to the new day.
        SpUtil.putLong(key, SpUtil.getLong(key, 0L) + duration);
    }
}
