package com.jalnoren.plugin.videoalbumbase.bean

/*
 *
 *  接口数据
 *  课程列表
 */
class ServiceVideoListWrap {
    //当前页码
    var pageIndex: Int? = 0

    //每页条目数
    var pageSize: Int? = 0

    //页码总数
    var pageCount: String? = null

    //排序类型
    var sortType: Int? = 0

    //课程列表
    var albumMediaData: List<VideoBean>? = null

}
