/*
 * Reads device facts: a ROM label cached in a static field, a foldable check based on the hinge
 * sensor, and a device id from PlatformSystem.
 */
package com.jalnoren.utils.deviceutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 系统 ROM：厂商与版本 */
    private static String romInfo = "";

    /**
     * romInfo stays empty until this runs. It joins the manufacturer and the build display id with
     * a space.
     */
    public static void processRomInfo() {
        romInfo = android.os.Build.MANUFACTURER + " " + android.os.Build.DISPLAY;
    }

    /**
     * 折叠屏设备（有铰链角度传感器）
     */
    public static boolean isFoldDevice() {
        return App.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /**
     * 设备号（与 PlatformSystem.getDeviceId 相同）
     */
    public static String getDeviceId(android.content.Context context) {
        return com.jalnoren.bbmodule.system.jni.PlatformSystem.getDeviceId();
    }
}
