/*
 * Turns the device's network state into plain values for other code: an address string, a numeric
 * network-type code and a numeric SIM-operator code. The address lookup tries the Wi-Fi connection
 * first and falls back to scanning every network interface. Both operator lookups need the
 * phone-state permission. They read the subscriber ID first and the SIM operator string second,
 * and return 0 when nothing can be read. The two operator methods test the same codes and differ
 * only in the numbers they return for two of them.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.PermissionUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Stateless helper; every member is static.
 */
public class NetworkUtil {
    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * 获取ip
     */
    private static String getIpAddress() {
        String ip = null;
        try {
            // Walks the interfaces and their addresses in the order the platform lists them and
            // returns the first address that is neither loopback nor link-local, which can be an
            // IPv6 string.
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A socket error is only printed; the method then falls through to null.
            ex.printStackTrace();
        }
        // Reached when no interface has a qualifying address.
        return null;
    }

    public static String getIpAddress(Context context) {
        // The Wi-Fi address is read only while Wi-Fi is switched on.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {// Wifi开启时
            int wifiIp = wifiManager.getConnectionInfo().getIpAddress();
            if (wifiIp != 0) {
                return intToIp(wifiIp);
            }
        }
        // Used when Wi-Fi is off or has no address, and may return null.
        return getIpAddress();
    }

    /**
     * 0无网络 1未知 2-2g 3-3g 4-4g 5-5g 100-wifi 101-以太网
     *
     * @param context
     */
    public static int getNetworkType(Context context) {
        // Each known state maps to one code; any other state, including null, falls through to 1.
        NetworkUtils.NetState netState = NetworkUtils.getNetState(context.getApplicationContext());
        if (netState == NetworkUtils.NetState.NET_NO) return 0;
        if (netState == NetworkUtils.NetState.NET_2G) return 2;
        if (netState == NetworkUtils.NetState.NET_3G) return 3;
        if (netState == NetworkUtils.NetState.NET_4G) return 4;
        if (netState == NetworkUtils.NetState.NET_5G) return 5;
        if (netState == NetworkUtils.NetState.NET_WIFI) return 100;
        if (netState == NetworkUtils.NetState.NET_ETHER) return 101;
        return 1;
    }

    /**
     * 移动1 电信2 联通3 其他99
     *
     * @param context
     * @return 0-获取失败
     */
    public static int getProvider(Context context) {
        // Stays 0 when the permission is missing, the SIM is not ready, the operator string is
        // null, or an exception is thrown before a value is set.
        int provider = 0;
        try {
            // Without the permission the telephony calls below are not attempted.
            if (!PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return provider;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber ID takes priority and is matched by prefix, because it carries more
            // digits after the operator code.
            String imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                // The SIM operator is consulted only when there is no subscriber ID and the SIM
                // state is ready; otherwise the result stays 0.
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {//有sim卡
                    String operator = telephonyManager.getSimOperator();
                    if (operator == null) {
                        return provider;
                    }
                    // The operator string is compared with equals, not startsWith, so it must be
                    // exactly the five-digit code.
                    if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                        provider = 1;
                    } else if (operator.equals("46001")) {
                        provider = 3;
                    } else if (operator.equals("46003")) {
                        provider = 2;
                    } else {
                        provider = 99;
                    }
                }
            } else {
                // Any subscriber ID whose prefix matches none of these codes gives 99, not 0.
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    provider = 1;
                } else if (imsi.startsWith("46001")) {
                    provider = 3;
                } else if (imsi.startsWith("46003")) {
                    provider = 2;
                } else {
                    provider = 99;
                }
            }
        } catch (Exception e) {
            // Any exception, such as one thrown by the telephony calls, is printed and the current
            // value is returned.
            e.printStackTrace();
        }
        return provider;
    }

    /**
     * 电信3 联通2 移动1 其他99 内容定义
     *
     * @param context
     * @return 0-获取失败
     */
    public static int getProvider2(Context context) {
        // Same steps as getProvider, except that "46001" gives 2 and "46003" gives 3; ReportUtil
        // uses this numbering for its operator macro.
        int provider = 0;
        try {
            if (!PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return provider;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {//有sim卡
                    String operator = telephonyManager.getSimOperator();
                    if (operator == null) {
                        return provider;
                    }
                    if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                        provider = 1;
                    } else if (operator.equals("46001")) {
                        provider = 2;
                    } else if (operator.equals("46003")) {
                        provider = 3;
                    } else {
                        provider = 99;
                    }
                }
            } else {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    provider = 1;
                } else if (imsi.startsWith("46001")) {
                    provider = 2;
                } else if (imsi.startsWith("46003")) {
                    provider = 3;
                } else {
                    provider = 99;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }

}
