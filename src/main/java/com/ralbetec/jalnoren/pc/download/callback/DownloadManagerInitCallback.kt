/*
 * Contract through which a host supplies the custom, video cache and son package tab data for the
 * download screens, and deletes entries by key.
 */
package com.ralbetec.jalnoren.pc.download.callback

import com.ralbetec.jalnoren.pc.download.data.CustomTabInfo

interface DownloadManagerInitCallback {
    fun getCustomTabInfo(): List<CustomTabInfo>?
    fun getVideoCacheInfo(): CustomTabInfo?
    fun getSonPackageInfo(): CustomTabInfo?
    fun deleteVideoCache(keyList: List<String>)
    fun deleteSonPackage(keyList: List<String>)
    // 删除自定义数据
    fun deleteCustomData(key: String,sort: String?,keyList: List<String>)
}
