/*
 * Keeps string entries in a SharedPreferences file whose name a subclass supplies through
 * getSpName. Every call looks the file up again through the application context in private mode.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * SharedPreferences 存储基类，子类给出文件名
 */
public abstract class BaseSpUtil {

    protected abstract String getSpName();

    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getString right after this call already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void clearAll() {
        sp().edit().clear().apply();
    }
}
