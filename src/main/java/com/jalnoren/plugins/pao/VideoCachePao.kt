/*
 * Provides one shared helper whose two methods hand listing and deleting cached videos to
 * VideoAlbumPao.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.VideoCacheBean

/**
 * Describe：视频缓存（已下载的视频列表），经 VideoAlbumPao 交给 VideoAlbumBase 模块
 */
object VideoCachePao {
    @JvmField
    val videoCacheHelper = VideoCacheHelper()

    class VideoCacheHelper {
        fun getVideoCacheList(): List<VideoCacheBean>? = VideoAlbumPao.getVideoCacheList()

        fun removeVideoCaches(list: List<VideoCacheBean>?) = VideoAlbumPao.deleteVideoCache(list)
    }
}
