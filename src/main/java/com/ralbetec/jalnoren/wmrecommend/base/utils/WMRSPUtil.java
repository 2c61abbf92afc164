/*
 * Reads and writes the SDK's settings in private SharedPreferences files chosen by name. Each call
 * opens its file through the given context. Writes use apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings, kept in named preference files. */
public class WMRSPUtil {
    private static SharedPreferences prefs(Context context, String name) {
        // Private mode: only this app can read the file.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String name, String key, String defValue) {
        // Returns defValue when the key is absent.
        return prefs(context, name).getString(key, defValue);
    }

    public static void clear(Context context, String name) {
        // Removes every key in the named file, not just the SDK's own keys.
        prefs(context, name).edit().clear().apply();
    }
}
