/*
 * Declares listing and deleting cached videos, where both the list passed in and the list returned
 * may be null.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.VideoCacheBean

interface IVideoAlbumBase {

    /**
     * 删除视频缓存
     */
    fun deleteVideoCache(videoList: List<VideoCacheBean>?)

    /**
     * 获取视频缓存列表
     */
    fun getVideoCacheList() : List<VideoCacheBean>?

}
