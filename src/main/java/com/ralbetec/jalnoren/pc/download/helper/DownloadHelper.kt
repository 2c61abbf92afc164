/*
 * Helpers for the download screens: counting whole calendar days between two timestamps, and
 * measuring free space on the partition holding the app's internal files.
 */
package com.ralbetec.jalnoren.pc.download.helper

import android.content.Context
import android.os.StatFs

import java.util.Calendar
import java.util.Date

object DownloadHelper {
    fun getGapCount(startTime: Long, endTime: Long): Long {
        val fromCalendar = Calendar.getInstance()
        fromCalendar.time = Date(startTime)
        fromCalendar[Calendar.HOUR_OF_DAY] = 0
        fromCalendar[Calendar.MINUTE] = 0
        fromCalendar[Calendar.SECOND] = 0
        fromCalendar[Calendar.MILLISECOND] = 0

        val toCalendar = Calendar.getInstance()
        toCalendar.time = Date(endTime)
        toCalendar[Calendar.HOUR_OF_DAY] = 0
        toCalendar[Calendar.MINUTE] = 0
        toCalendar[Calendar.SECOND] = 0
        toCalendar[Calendar.MILLISECOND] = 0
        // Both ends are first cut to local midnight, so 23:00 on one day to 01:00 the next gives
        // 1, and an end before the start gives a negative count.
        return Math.round((toCalendar.time.time - fromCalendar.time.time) / (1000.0 * 60 * 60 * 24))
    }

    /**
     * 获取数据空间可用的大小
     */
    fun getDataAvailableSizeByte(context: Context): Long {
        try {
            val sizeStatFs = StatFs(context.filesDir.path)
            // Free bytes are the block size times the blocks available to the app; any exception
            // falls through to a return of 0.
            return sizeStatFs.blockSizeLong * sizeStatFs.availableBlocksLong
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
