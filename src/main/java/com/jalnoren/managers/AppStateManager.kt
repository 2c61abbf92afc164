/*
 * Keeps the most recent key:value state entries in a concurrent deque. Entries are written through
 * record, or through recordEvent, which only forwards to it, and getRecords returns them as a
 * copied list. Each write is also sent to the debug log.
 */
package com.jalnoren.managers

import com.jalnoren.utils.LogUtils
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 应用状态记录：按键保存最近发生的状态（广告加载、loading 页显示等），供排查问题时读取
 */
object AppStateManager {

    private const val MAX_RECORDS = 50

    private val records = ConcurrentLinkedDeque<String>()

    @JvmStatic
    fun record(key: String, value: String) {
        records.addLast("$key:$value")
        // Trims from the oldest end so at most 50 entries remain; the 51st record drops the first
        // one.
        while (records.size > MAX_RECORDS) {
            records.pollFirst()
        }
        LogUtils.d("AppStateManager $key = $value")
    }

    @JvmStatic
    fun recordEvent(key: String, value: String) {
        record(key, value)
    }

    @JvmStatic
    fun getRecords(): List<String> = records.toList()
}
