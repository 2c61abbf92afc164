package com.jalnoren.utils;

/**
 * 内购状态的读写：与 SpUtil 同一存储，内购插件写下的状态由读 SpUtil 的一方读到
 */
public class SpUtil2 {

    public static void putBoolean(String key, boolean value) {
        SpUtil.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SpUtil.getBoolean(key, defValue);
    }
}
