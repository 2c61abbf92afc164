package com.jalnoren.managers;

import android.os.SystemClock;

import com.jalnoren.utils.SpUtil;

import java.text.SimpleDateFormat;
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

    public static AppRunTimeManager get() {
        return instance;
    }

    /**
     * 主界面创建：开始本次运行的计时
     */
    public synchronized void onCreate() {
        singleRunTime = 0;
        foregroundStart = SystemClock.elapsedRealtime();
    }

    public synchronized void onForeground() {
        if (foregroundStart == 0) {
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
     * 结束本段前台计时，累加到本次运行和当天
     */
    private void save() {
        if (foregroundStart == 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - foregroundStart;
        foregroundStart = 0;
        singleRunTime += duration;
        String key = KEY_DAY_RUN_TIME + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SpUtil.putLong(key, SpUtil.getLong(key, 0L) + duration);
    }
}
