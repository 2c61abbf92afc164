/*
 * Bridges the home page to the video cache held by VideoCacheLogic. Each public method first calls
 * ensureLoaded and then works on the shared map from getCacheMap. Whenever entries are dropped, it
 * writes the map back with setCacheMap and then saveCache. Listing turns each still-downloaded
 * VideoBean into a VideoCacheBean and prunes entries whose file is gone. Deleting removes both
 * files and entries, and destroying the home page clears the cache.
 */
package com.jalnoren.plugin.videoalbumbase

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic
import com.jalnoren.plugins.interfaces.IVideoAlbumBase
import com.jalnoren.utils.FileUtils2
import java.io.File

/**
 * 说明：视频专辑基础
 */
class PluginVideoAlbumBase(context: Context?) : AppModule<IVideoAlbumBase>(context), IVideoAlbumBase {

    /**
     * 首页-获取视频缓存的内容列表
     */
    override fun getVideoCacheList(): List<VideoCacheBean> {
        VideoCacheLogic.ensureLoaded()
        val map = VideoCacheLogic.getCacheMap()
        val list = ArrayList<VideoCacheBean>()
        var needRefreshLocal = false
        val keys = map.keys
        // Entries are removed through the key-set iterator so they can be dropped during the loop;
        // on a mutable map, removing from its key view removes them from the map itself.
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val bean = map[iterator.next()] ?: continue
            // isVideoCache may fill in a missing local path and updates the bean's download-icon
            // state, so this check changes the cached bean.
            if (bean.isVideoCache()) {
                val videoCacheBean = VideoCacheBean()
                videoCacheBean.videoId = bean.mediaID
                videoCacheBean.title = bean.name
                videoCacheBean.imgUrl = bean.coverUrl
                videoCacheBean.useTime = bean.localPlayTime
                // The size is read from disk at listing time.
                videoCacheBean.packSize = File(bean.localFullFilePath).length()
                list.add(videoCacheBean)
            } else {
                needRefreshLocal = true
                iterator.remove()
            }
        }
        if (needRefreshLocal) {
            VideoCacheLogic.setCacheMap(map)
            VideoCacheLogic.saveCache()
        }
        return list
    }

    /**
     * 首页-删除视频缓存的内容列表
     */
    override fun deleteVideoCache(cacheList: List<VideoCacheBean>?) {
        if (cacheList.isNullOrEmpty()) return
        VideoCacheLogic.ensureLoaded()
        val localVideoInfo = VideoCacheLogic.getCacheMap()
        for (bean in cacheList) {
            val videoID = bean.videoId
            val videoBean = localVideoInfo[videoID]
            if (videoBean == null) {
                localVideoInfo.remove(videoID)
                continue
            }
            // A file is deleted only when it still exists, but the entry is removed either way.
            if (videoBean.isVideoCache()) {
                FileUtils2.deleteFile(videoBean.localFullFilePath, true)
            }
            localVideoInfo.remove(videoID)
        }
        VideoCacheLogic.setCacheMap(localVideoInfo)
        VideoCacheLogic.saveCache()
    }

    /**
     * 活动视图销毁时，清空緩存
     */
    override fun onHomePageDestroy(activity: Activity?) {
        VideoCacheLogic.clearCache()
        super.onHomePageDestroy(activity)
    }

    override fun getModuleImpl(): IVideoAlbumBase = this

    override fun getModuleName(): String = "VideoAlbumBase"

    override fun desc(): String = "VideoAlbumBase"
}
