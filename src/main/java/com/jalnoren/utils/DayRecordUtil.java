/*
 * Stores a day value per key in its own preferences file and compares it with today's value, which
 * TimeUtil.daySub computes with offset 0.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.jalnoren.app.App;

/**
 * 按键记下某天：判断是否与记下的是同一天（本地日历日）
 */
public class DayRecordUtil {

    private static final String SP = "bb_day_record";

    private static long today() {
        return TimeUtil.daySub(System.currentTimeMillis(), 0);
    }

    public static boolean isSameDay(String key) {
        // A key that was never recorded reads as -1.
        return App.get().getSharedPreferences(SP, Context.MODE_PRIVATE).getLong(key, -1) == today();
    }

    public static void recordDay(String key) {
        App.get().getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putLong(key, today()).apply();
    }
}
