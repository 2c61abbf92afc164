/*
 * Named group of download entries; the two-argument constructor uses the name as the tag.
 */
package com.ralbetec.jalnoren.pc.download.data

// 自定义分类信息
class CustomSortInfo(val tag: String, val name: String, val infoList: ArrayList<DownloadInfo>) {
    constructor(name: String, infoList: ArrayList<DownloadInfo>) : this(name, name, infoList)
}
