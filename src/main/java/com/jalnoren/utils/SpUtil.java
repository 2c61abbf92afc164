/*
 * Reads and writes typed values in one private SharedPreferences file named by SP_NAME. Every
 * write uses apply, so it returns before the value reaches disk, but later reads in the same
 * process see the new value.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 应用的键值存储（SharedPreferences）
 */
public class SpUtil {

    public static final String SP_NAME = "jalnoren_sp";

    private static SharedPreferences sp() {
        // Looked up on each call; the platform returns the same cached instance for a given name.
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isContain(String key) {
        return sp().contains(key);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        // defValue comes back only when the key is absent; reading a key stored with another type
        // throws ClassCastException.
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    // ---- 路由表（routes2a）
    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void remove(String key) {
        // Removing a key that is not present does nothing.
        sp().edit().remove(key).apply();
    }
}
