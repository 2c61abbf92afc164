/*
 * Builds an integer by shifting two decimal places per dotted part.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

/**
 * 版本名换成版本号："1.10.17" -> 11017（每段两位）
 */
public class VersionUtil {
    public static int getVersionCode(String versionName) {
        if (versionName == null) {
            return 0;
        }
        int code = 0;
        for (String part : versionName.split("\\.")) {
            try {
                // Trace for "1.10.17": 1, then 110, then 11017. A part that is not a number counts
                // as 0, so "1.x.3" gives 10003. A part of 100 or more spills into the previous
                // one, so "1.100" gives 200. An empty string gives 0.
                code = code * 100 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                code = code * 100;
            }
        }
        return code;
    }
}
