/*
 * Formats epoch milliseconds in the device's default time zone. A new formatter per call avoids
 * sharing a SimpleDateFormat, which is not thread-safe.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（日志用）
 */
public class DateUtil {
    public static String getTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
