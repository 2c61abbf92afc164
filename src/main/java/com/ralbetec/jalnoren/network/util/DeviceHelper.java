/*
 * Returns device identifiers: the Android ID from system settings, and empty strings for IMEI and
 * MAC address.
 */
package com.ralbetec.jalnoren.network.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识（网络库）：儿童应用不读取 IMEI 与 MAC，只给出 Android ID
 */
public class DeviceHelper {

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        // A null context and an unset ID both yield an empty string instead of null.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getIMEI() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }
}
