/*
 * Forwards video-album calls to two plugins, each looked up by name every time it is used:
 * "VideoAlbum" opens album pages and "VideoAlbumBase" handles the video cache. A missing plugin is
 * logged, and the call then does nothing, or returns null for the cache list.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.videoalbumbase.bean.PriceType
import com.jalnoren.plugin.videoalbumbase.repository.api.VideoRepository
import com.jalnoren.plugins.interfaces.IVideoAlbum
import com.jalnoren.plugins.interfaces.IVideoAlbumBase
import com.jalnoren.utils.BBLogUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Describe：视频专辑
 */
class VideoAlbumPao : BasePao() {
    companion object {
        fun deleteVideoCache(videoCacheList: List<VideoCacheBean>?) {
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
         * 只有合集 id 时：按服务器专辑信息里的价格类型打开，取不到时按收费
         */
        fun showVideoAlbumPage(videoAlbumId: String?) {
            // Starts a new MainScope coroutine so the album info can be fetched before the page
            // opens. A null id skips the fetch. If the info or its price info is absent, the page
            // opens with PriceType.CHARGE, passed as the last argument.
            MainScope().launch {
                val info = videoAlbumId?.let { VideoRepository().getAlbumInfo(it) }
                showVideoAlbumPage(videoAlbumId, null, null, info?.albumPriceInfo?.priceType ?: PriceType.CHARGE)
            }
        }

        /**
         * 获取插件 VideoAlbum
         */
        private val videoAlbumPlugin: IVideoAlbum?
            get() {
                // Only logs the missing plugin; null is still returned, so callers must use safe
                // calls.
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
