/*
 * Keeps a process-wide map from media ID to VideoBean. The map is read lazily from VideoCacheSp as
 * JSON and written back only when saveCache is called. Only fields marked with Gson's @Expose are
 * read or written. ensureLoaded reads storage once per loaded cycle, and clearCache empties memory
 * and resets loaded so that the next access rereads the stored copy.
 */
package com.jalnoren.plugin.videoalbumbase.core

import android.text.TextUtils
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.core.sp.VideoAlbumCommonSpLogic
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * 描述：视频缓存逻辑类
 */
object VideoCacheLogic {

    //本地缓存视频标识
    private fun getSpKey(): String = "SP_VIDEO_CACHE_INFO"

    //本地缓存
    private var cacheMap: MutableMap<String, VideoBean>? = null

    //是否读取完成
    private var loaded = false

    const val TAG = "VideoCacheLogic_TAG"

    /**
     * 加载缓存
     *
     */
    private fun loadCache() {
        val cacheStr = VideoAlbumCommonSpLogic.getString(getSpKey(), "")
        logLazy { "读取缓存：$cacheStr" }
        if (!(TextUtils.isEmpty(cacheStr))) {
            try {
                // Gson builds its own map instance from the JSON.
                cacheMap = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(cacheStr, object : TypeToken<Map<String?, VideoBean?>?>() {}.type)
            } catch (e: Exception) {
                // Unparseable JSON wipes the stored string, and the map falls back to empty below.
                VideoAlbumCommonSpLogic.putString(getSpKey(), "")
            }
        }
        // This covers a missing, empty or unparseable stored value, so the map is non-null after
        // every load.
        if (cacheMap == null || cacheMap!!.isEmpty()) {
            cacheMap = mutableMapOf()
        }
    }

    /**
     * 懒加载
     *
     * @param funMsg
     * @receiver
     */
    private fun logLazy(funMsg: () -> String) {
        VideoAlbumConfig.logLazy { "$TAG，${funMsg()}" }
    }


    /**
     * 清理缓存
     *
     */
    fun clearCache() {
        loaded = false
        cacheMap?.clear()
    }

    /**
     * 添加到缓存
     *
     * @param videoBean 当前视频
     */
    fun addToCache(videoBean: VideoBean) {
        ensureLoaded()
        // Beans without a media ID are not added. A bean that is added is stamped with the current
        // time as its last play time and replaces any entry with the same ID.
        videoBean.mediaID?.let {
            videoBean.localPlayTime = System.currentTimeMillis()
            cacheMap?.put(it, videoBean)
        }
    }

    /**
     * 确认缓存已经加载
     *
     */
    fun ensureLoaded() {
        if (loaded) {
            return
        }
        // loaded is set before the read, so a failed parse is not retried on every access.
        loaded = true
        loadCache()
    }

    /**
     * 保存缓存
     *
     */
    fun saveCache() {
        // 未读取（或已清空）时不写，以免抹掉已存的下载记录
        if (!loaded) return
        val cacheStr = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .create().toJson(cacheMap)
        logLazy { "保存缓存：$cacheStr" }
        VideoAlbumCommonSpLogic.putString(getSpKey(), cacheStr)
    }

    /**
     * 得到缓存
     *
     */
    fun getCacheMap(): MutableMap<String, VideoBean> {
        ensureLoaded()
        // ensureLoaded guarantees a non-null map here unless setCacheMap stored one since.
        return cacheMap!!
    }

    /**
     * 设置缓存
     *
     * @param map 新缓存
     */
    fun setCacheMap(map: MutableMap<String, VideoBean>) {
        // This replaces the in-memory map without touching loaded or storage. saveCache must be
        // called to persist it.
        cacheMap = map
    }

}
