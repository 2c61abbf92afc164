/*
 * Tab holding groups of download entries plus icon display hints; the list-only constructors wrap
 * every entry in a single group with an empty name.
 */
package com.ralbetec.jalnoren.pc.download.data

import android.widget.ImageView

// 自定义标签信息
class CustomTabInfo(var tag: String, var name: String, categoriesInfoList: ArrayList<CustomSortInfo>) {
    constructor(name: String, downloadInfoList: List<DownloadInfo>) : this(
        name,
        name,
        ArrayList(listOf(CustomSortInfo("", ArrayList(downloadInfoList))))
    )
    constructor(downloadInfoList: List<DownloadInfo>) : this(
        "",
        "",
        ArrayList(listOf(CustomSortInfo("", ArrayList(downloadInfoList))))
    )

    val infoList: ArrayList<CustomSortInfo> = categoriesInfoList
    var iconScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    /**
     * Null means unset; ItemViewHolder uses the rectangular icon layout only when this is true.
     */
    var isRectangleIcon: Boolean? = null
}
