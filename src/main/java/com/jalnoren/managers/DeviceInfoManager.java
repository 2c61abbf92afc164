/*
 * Singleton holding one foreground flag, set by onForeground and cleared by onBackground; it
 * starts as true, so the app counts as foreground before either call.
 */
package com.jalnoren.managers;

/**
 * 设备状态：应用是否在前台（树中没有别处说明更多内容，只记前后台）
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager instance = new DeviceInfoManager();

    private boolean isForeground = true;

    public static DeviceInfoManager get() {
        return instance;
    }

    public void onForeground() {
        isForeground = true;
    }

    public void onBackground() {
        isForeground = false;
    }
}
