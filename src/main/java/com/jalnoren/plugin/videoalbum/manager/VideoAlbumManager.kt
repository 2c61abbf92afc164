/*
 * init only delegates to VideoCacheLogic.ensureLoaded; @JvmStatic lets Java callers use it as a
 * static method.
 */
package com.jalnoren.plugin.videoalbum.manager

import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic

/**
 * 视频专辑：首页创建时读入已下载视频的记录
 */
object VideoAlbumManager {
    @JvmStatic
    fun init() {
        VideoCacheLogic.ensureLoaded()
    }
}
