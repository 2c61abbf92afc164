/*
 * Time helpers: mm:ss formatting of a second count, and the number of local calendar days between
 * two epoch-millisecond instants.
 */
package com.jalnoren.utils;

import java.util.Locale;

public class TimeUtil {

    /** 秒数格式化为 mm:ss */
    public static String formatSeconds(long seconds) {
        // Minutes are not folded into hours, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 两个时间相差的天数（按本地日历日） */
    public static int daySub(long time, long otherTime) {
        java.util.Calendar a = java.util.Calendar.getInstance();
        a.setTimeInMillis(time);
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(otherTime);
        // Adding the zone and daylight offsets turns UTC millis into local wall-clock millis
        // before dividing into whole days. In UTC+8, 01:00 and 23:00 the previous evening are
        // therefore 1 day apart.
        long dayA = (a.getTimeInMillis() + a.get(java.util.Calendar.ZONE_OFFSET) + a.get(java.util.Calendar.DST_OFFSET)) / 86400000L;
        long dayB = (b.getTimeInMillis() + b.get(java.util.Calendar.ZONE_OFFSET) + b.get(java.util.Calendar.DST_OFFSET)) / 86400000L;
        return (int) (dayA - dayB);
    }
}
