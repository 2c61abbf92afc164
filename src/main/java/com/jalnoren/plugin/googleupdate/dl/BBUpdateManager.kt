/*
 * Builds one BBUpdateService through NetworkManager on first use, with double-checked locking on
 * the volatile field so concurrent first calls create it once.
 */
package com.jalnoren.plugin.googleupdate.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

/**
 * 描述：application会话使用周期
 */
object BBUpdateManager {
    @Volatile
    private var instance: BBUpdateService? = null
    fun get(): BBUpdateService? {
        if (instance == null) {
            synchronized(BBUpdateManager::class.java) {
                if (instance == null) {
                    instance = NetworkManager.create<BBUpdateService>(BBUpdateService::class.java)
                }
            }
        }
        return instance
    }
}
