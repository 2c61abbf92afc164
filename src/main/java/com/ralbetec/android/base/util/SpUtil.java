package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/** Settings kept in a named preference file. */
public class SpUtil {
    private final SharedPreferences prefs;

    private SpUtil(String name) {
        prefs = App.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(String name) {
        return new SpUtil(name);
    }

    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void set(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
