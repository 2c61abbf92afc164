/*
 * Formats epoch milliseconds with a pattern, using the default locale and time zone; every call
 * builds a new SimpleDateFormat.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * 毫秒时间按格式写成文字，如 (0, "yyyy/MM/dd") 为 1970/01/01（本地时区）
     */
    public static String formatDate(long millis, String format) {
        return getDateStr(millis, format);
    }

    public static String getDateStr(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
