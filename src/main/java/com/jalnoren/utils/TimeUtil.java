package com.jalnoren.utils;

import java.util.Locale;

public class TimeUtil {

    /** 秒数格式化为 mm:ss */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
