/*
 * Typed get and set for a named SharedPreferences file in private mode. Each instance stores only
 * the name and asks App for the preferences on every call.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 按名称分开的 SharedPreferences 读写
 */
public class SpUtil {

    private final String name;

    private SpUtil(String name) {
        this.name = name;
    }

    public static SpUtil getInstance(String name) {
        // Making a new wrapper each time costs little, because the platform caches one
        // SharedPreferences per name within a process.
        return new SpUtil(name);
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    public int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a get that follows
     * already sees the value.
     */
    public void set(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
