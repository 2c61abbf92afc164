/*
 * One downloaded item with its size and last-use time; isCheck holds whether it is selected in the
 * list.
 */
package com.ralbetec.jalnoren.pc.download.data

class DownloadInfo(
    val key: String,
    val name: String,
    val iconPath: String?,
    val useTime: Long?,
    val totalSize: Long
) {
    companion object {
        //设置-1023表示不需要展示使用时间，以描述的方式展示
        const val dontShowUseTime = (-1023).toLong()
    }
    var isCheck = false
    var des: String? = null
}
