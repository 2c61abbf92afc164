/*
 * Counts local calendar days between two dates by comparing their midnights.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期
 */
public class DateUtil {

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 相隔的天数（按本地日期，如昨天 23 点到今天 1 点为 1） */
    public static int getGapCount(Date start, Date end) {
        // Rounding absorbs 23- or 25-hour daylight-saving days; end before start gives a negative
        // count.
        return (int) Math.round((dayStart(end) - dayStart(start)) / (double) (24L * 60 * 60 * 1000));
    }
}
