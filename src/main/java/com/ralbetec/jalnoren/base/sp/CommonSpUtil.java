/*
 * One shared store for common flags and numbers, backed by the fixed file common_sp and reached
 * through App.get(). Reads return the caller's default when a key is absent. putInt writes with
 * apply, so the value is visible at once and saved in the background.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 公共键值存储（调试开关等）
 */
public class CommonSpUtil {

    private static final String SP_NAME = "common_sp";
    private static final CommonSpUtil instance = new CommonSpUtil();

    public static CommonSpUtil get() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
