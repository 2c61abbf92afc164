/*
 * Keeps boolean flags in a private SharedPreferences file named agreement_sp, reached through the
 * spUtil store, which looks the file up from the application context on each call.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 协议模块自己的键值存储
 */
object AgreementSpHelper {

    val spUtil = Store("agreement_sp")

    class Store(private val name: String) {

        // Looked up again on every read and write, so the store keeps no preferences reference and
        // needs the application context to exist at the time of each call.
        private fun sp() = BBHelper.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE)

        fun getBoolean(key: String, defValue: Boolean): Boolean = sp().getBoolean(key, defValue)

        fun putBoolean(key: String, value: Boolean) {
            // apply() writes to disk in the background, but getBoolean sees the new value at once.
            sp().edit().putBoolean(key, value).apply()
        }

        fun remove(key: String) {
            sp().edit().remove(key).apply()
        }
    }
}
