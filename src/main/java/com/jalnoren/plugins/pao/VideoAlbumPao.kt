package com.jalnoren.plugins.pao

import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugins.interfaces.IVideoAlbum
import com.jalnoren.plugins.interfaces.IVideoAlbumBase
import com.jalnoren.utils.BBLogUtil

/**
 * Describe：视频专辑
 */
class VideoAlbumPao : BasePao() {
    companion object {
        fun deleteVideoCache(videoCacheList: List<VideoCacheBean>?) {
            // A missing plugin makes this a no-op and getVideoCacheList return null rather than an
            // empty list.
            videoAlbumBasePlugin?.deleteVideoCache(videoCacheList)
        }

        fun getVideoCacheList(): List<VideoCacheBean>? {
            return videoAlbumBasePlugin?.getVideoCacheList()
        }

        fun showVideoAlbumPage(
            videoAlbumId: String?,
            source: String?,
            subId: String?,
            coins: Int?
        ) {
            videoAlbumPlugin?.showVideoAlbum(videoAlbumId, source, subId, coins)
        }

        /**
         * 获取插件 VideoAlbum
         */
        private val videoAlbumPlugin: IVideoAlbum?
            get() {
                // Looked up again on each access, so a plugin registered later is picked up.
                // Absence is only logged at debug level.
                val plugin = getPlugin("VideoAlbum") as IVideoAlbum?
                if (plugin == null) {
                    BBLogUtil.d("VideoAlbum 插件不存在")
                }
                return plugin
            }

        /**
         * 获取插件 VideoAlbumBase
         */
        private val videoAlbumBasePlugin: IVideoAlbumBase?
            get() {
                val plugin = getPlugin("VideoAlbumBase") as IVideoAlbumBase?
                if (plugin == null) {
                    BBLogUtil.d("VideoAlbumBase 插件不存在")
                }
                return plugin
            }
    }
}
