/*
 * Reports whether the active network is connected, answering false when the connectivity service
 * is unavailable or no network is active.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络是否可用
 */
object NetworkChecker {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }
}
