/*
 * Classifies the active connection as none, wifi or mobile, and derives a display label and a
 * mobile-data check from that result. Each call queries the connectivity service afresh through
 * the App context.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 网络状态
 */
public class NetUtil {

    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_MOBILE = "mobile";

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service and no active network both make callers treat the device as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：none、wifi、mobile
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected network other than WiFi counts as mobile, so an Ethernet link, for
        // example, returns mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 统计用网络说明
     */
    public static String getNetString() {
        switch (getNetworkType()) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_MOBILE:
                return "移动网络";
            default:
                return "无网络";
        }
    }

    /** 正在用移动数据（非 WiFi） */
    public static boolean isUseTraffic() {
        return NETWORK_MOBILE.equals(getNetworkType());
    }
}
