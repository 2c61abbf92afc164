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
}
