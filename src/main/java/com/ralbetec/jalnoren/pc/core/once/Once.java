/*
 * Counts how often each tag was marked today. Each tag's last day and that day's count are kept in
 * private shared preferences. Both todayBeenDone and markDone treat the count as zero when the
 * stored day is not today. Both are synchronized on the class.
 */
package com.ralbetec.jalnoren.pc.core.once;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Calendar;

/**
 * 按标记记录做过的事：每个标记存最近一次所在的日子与当天的次数
 */
public class Once {

    private static final String SP_NAME = "pc_once";

    private static SharedPreferences store() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 今天的日子，如 2026-12-16 为 20261216 */
    private static int today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** 今天做过的次数满足 amount */
    public static synchronized boolean todayBeenDone(String tag, Amount amount) {
        // A new day starts from zero without erasing anything, e.g. stored day 20261215 with count
        // 4, read on 20261216, gives 0.
        int count = store().getInt(tag + "_day", 0) == today() ? store().getInt(tag + "_count", 0) : 0;
        return amount.matches(count);
    }

    public static synchronized void markDone(String tag) {
        int day = today();
        int count = store().getInt(tag + "_day", 0) == day ? store().getInt(tag + "_count", 0) : 0;
        // apply writes asynchronously; the in-memory preferences update at once, so a read right
        // after sees the new count.
        store().edit().putInt(tag + "_day", day).putInt(tag + "_count", count + 1).apply();
    }
}
