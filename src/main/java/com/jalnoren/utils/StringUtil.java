/*
 * Small string helpers: building a full permission name, taking the last path segment of a URL,
 * and counting non-overlapping matches. Each method is static and keeps no state.
 */
package com.jalnoren.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 系统权限全名：getPermission("WRITE_EXTERNAL_STORAGE") -> android.permission.WRITE_EXTERNAL_STORAGE
     */
    public static String getPermission(String name) {
        return "android.permission." + name;
    }

    /**
     * 地址或路径的文件名，如 "http://a/b/c.png?x=1" 为 c.png
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // The query is cut off before the last slash is searched, so "a/b?p=c/d" gives "b", not
        // "d". With no slash, the whole path is returned.
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * sub 在 text 中不重叠出现的次数，如 getCharCount("0110101", "1") 为 4
     */
    public static int getCharCount(String text, String sub) {
        if (text == null || sub == null || sub.isEmpty()) {
            return 0;
        }
        int count = 0;
        // The next search starts after the end of each match, so matches never overlap: "aaaa"
        // with "aa" counts 2.
        for (int i = text.indexOf(sub); i >= 0; i = text.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }
}
