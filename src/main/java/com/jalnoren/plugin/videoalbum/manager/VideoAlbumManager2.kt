/*
 * Singleton holding the last played album and video. saveLastPlay updates memory and storage
 * together, while release and resume change only the in-memory copy; resume refills it from the
 * shared store.
 */
package com.jalnoren.plugin.videoalbum.manager

import com.google.gson.Gson
import com.jalnoren.plugin.videoalbumbase.bean.LastPlayInfoBean
import com.jalnoren.plugin.videoalbumbase.core.VideoAlbumConfig
import com.jalnoren.plugin.videoalbumbase.core.sp.BaseVideoAlbumSpLogic
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * 上次播放的专辑与视频：保存到当前页面类型的存储（与 VideoPlayLogic 同一个键），内存里留一份；
 * release 丢掉内存中的一份，resume 从存储重新读入
 */
class VideoAlbumManager2 private constructor() {
    companion object {
        private val instance = VideoAlbumManager2()

        @JvmStatic
        fun getInstance(): VideoAlbumManager2 = instance
    }

    var lastPlay: LastPlayInfoBean? = null
        private set

    fun saveLastPlay(albumId: String?, videoId: String?) {
        val bean = LastPlayInfoBean().apply {
            // Null ids are stored as empty strings, so a record written here has both fields set.
            this.albumId = albumId ?: ""
            this.videoId = videoId ?: ""
        }
        lastPlay = bean
        VideoAlbumConfig.getSpStore().putString(BaseVideoAlbumSpLogic.SP_LAST_PLAY_INFO, Gson().toJson(bean))
    }

    fun resume() {
        val json = VideoAlbumConfig.getSpStore().getString(BaseVideoAlbumSpLogic.SP_LAST_PLAY_INFO, "")
        // A missing or empty entry gives null; otherwise the JSON that Gson wrote is parsed back
        // with JsonUtil.
        lastPlay = if (json.isNullOrEmpty()) null else JsonUtil.fromJson(json, LastPlayInfoBean::class.java)
    }

    fun release() {
        lastPlay = null
    }
}
