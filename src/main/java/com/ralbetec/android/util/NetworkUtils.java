/*
 * Reports whether the device has a connected active network and sorts it into Wi-Fi, Ethernet, a
 * mobile generation, none or unknown. Both public methods read the network through activeInfo,
 * which returns null for a null context or a missing ConnectivityManager. Each public method
 * treats null or a disconnected network the same way, as not connected or NET_NO.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态（公司通用库）
 */
public class NetworkUtils {

    /**
     * NET_NO means there is no connected active network; NET_UNKNOWN means a network is connected
     * through a type the switch does not map.
     */
    public enum NetState {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_ETHER, NET_UNKNOWN
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // A null context therefore gives false instead of throwing.
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static NetState getNetState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetState.NET_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.NET_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetState.NET_ETHER;
            case ConnectivityManager.TYPE_MOBILE:
                // Only the four listed 2G subtypes, LTE and NR are named. Every other mobile
                // subtype, including unknown ones, falls to NET_3G; for example an HSPA subtype
                // yields NET_3G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return NetState.NET_2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetState.NET_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetState.NET_5G;
                    default:
                        return NetState.NET_3G;
                }
            default:
                return NetState.NET_UNKNOWN;
        }
    }
}
