/*
 * Boolean shortcuts over NetUtil: the Wi-Fi and mobile checks compare the network type, isWifi
 * repeats isWifiConnected, and isConnected uses isNetActive.
 */
package com.jalnoren.utils;

/**
 * 当前网络类型：Wi-Fi 或移动数据（取自 NetUtil）
 */
public class NetworkUtil {

    public static boolean isWifiConnected() {
        return NetUtil.NETWORK_WIFI.equals(NetUtil.getNetworkType());
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isConnected() {
        return NetUtil.isNetActive();
    }

    public static boolean isMobile() {
        return NetUtil.isUseTraffic();
    }
}
