/*
 * Reports whether the device has a usable network, using a cached flag that is refreshed on demand
 * at most every 10 seconds and also whenever a connectivity broadcast arrives. The first
 * isNetworkAvailable call queries synchronously and registers a receiver. Later calls return the
 * cached value at once and, when it is older than the interval, post a refresh to a worker thread,
 * so the caller sees the new state only on a later call. connected and lastCheckTime are volatile
 * statics shared by caller threads, worker refreshes and the receiver.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

/**
 * <p>
 * 缓存结果，10秒钟有效
 */
public class NetworkStateMonitor {
    private static long checkIntervalMs = 10 * 1000;
    private static volatile boolean connected = true;
    /**
     * 0 means no query has run yet; refreshNetworkState sets it to elapsed time since boot.
     */
    private static volatile long lastCheckTime = 0;
    private static NetworkChangeReceiver receiver;

    /**
     * 确保初始化
     */
    private static synchronized void ensureInitialized() {
        // 已经全局初始化
        if (lastCheckTime != 0) {
            // Synchronized, so concurrent first callers query only once; a caller that waited here
            // finds lastCheckTime set and returns.
            return;
        }
        // This first query runs on the calling thread, so the first isNetworkAvailable call waits
        // for ConnectivityManager.
        refreshNetworkState();
        // 注册网络变化广播receiver
        if (receiver != null) {
            return;
        }
        // The receiver field is set before registration, and a registration failure is ignored, so
        // registration is not attempted again; the state then updates only through the interval
        // refresh.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetworkChangeReceiver();
        try {
            JalnoRenAd.getInstance().getContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * 是否有任意网络类型连接
     *
     * @return
     */
    private static boolean hasAnyTransport() {
        // Fallback for a network that lacks INTERNET plus VALIDATED. WiFi, VPN, cellular or
        // ethernet transport on the active network counts as connected, so a network that is not
        // yet validated is still reported as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) JalnoRenAd.getInstance()
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        } else {
            //The current method has been deprecated
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    
    /**
     * Returns the cached state. For example, if the last check was at 5000 ms and it is now 16000
     * ms, the 11000 ms gap exceeds 10000, so a refresh is posted but this call still returns the
     * older value.
     */
    public static boolean isNetworkAvailable() {
        try {
            if (lastCheckTime == 0) {
                ensureInitialized();
            } else if (SystemClock.elapsedRealtime() - lastCheckTime > checkIntervalMs) {

                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshNetworkState();
                    }
                });

            }
            // 返回缓存的状态
            return connected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false is returned only when an exception escapes the block above.
        return false;
    }

    /**
     * Queries the platform directly. On API 23 and above an active network with INTERNET and
     * VALIDATED counts as connected; otherwise the transport check decides. No active network
     * gives null capabilities and so false.
     */
    private static boolean queryNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) JalnoRenAd.getInstance()
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            // Android 6.0 以下实现
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }

            // Android 6.0+：先检查 INTERNET + VALIDATED，不满足时退回检测是否存在任意网络传输类型
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null) {
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
                return hasAnyTransport();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * connected is written before lastCheckTime, so a reader that sees the new timestamp also sees
     * the new state.
     */
    private static void refreshNetworkState() {
        connected = queryNetworkConnected();
        lastCheckTime = SystemClock.elapsedRealtime();
    }

    /**
     * Connectivity broadcasts arrive on the main thread, so the query is moved to a worker thread
     * instead of running in onReceive.
     */
    static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshNetworkState();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
