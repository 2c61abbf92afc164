package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.text.TextUtils;

/** Texts: the file name of an address, a version name as a number, integer checks. */
public class WMRStringUtil {
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** "1.8.0" gives 180: each part of the version as one digit group. */
    public static int getVersionCode(String versionName) {
        try {
            return Integer.parseInt(versionName.replace(".", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
