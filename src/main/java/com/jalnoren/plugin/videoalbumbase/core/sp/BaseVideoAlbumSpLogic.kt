/*
 * Persists album and video lists, plus a recommend list, as JSON strings under fixed keys, using
 * getString and putString inherited from BaseSpUtil and JsonUtil with Gson TypeToken types.
 * Subclasses override getSpName to choose the file name. The videos for all albums live in one
 * JSON map keyed by album id, so every write rereads and rewrites the whole map. Readers return a
 * new empty list when the stored string is empty.
 */
package com.jalnoren.plugin.videoalbumbase.core.sp

import android.text.TextUtils
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.sp.BaseSpUtil

/**
 * Describe：存储相关逻辑
 */
abstract class BaseVideoAlbumSpLogic : BaseSpUtil() {

    companion object {
        /**
         * 服务器专辑列表
         */
        const val SP_SERVICE_ALBUM_LIST_JSON = "SP_SERVICE_ALBUM_LIST_JSON"

        /**
         * 服务器专辑列表对应的视频列表
         */
        const val SP_SERVICE_VIDEO_LIST_MAP_JSON = "SP_SERVICE_VIDEO_LIST_MAP_JSON"

        /**
         * 上一次播放的信息
         */
        const val SP_LAST_PLAY_INFO = "SP_LAST_PLAY_INFO"


        /**
         *云端 上次推荐专辑集列表
         */
        const val SP_LAST_RECOMMEND_ALBUM_LIST = "SP_LAST_RECOMMEND_ALBUM_LIST"

        /**
         * 视频缓存信息
         */
        const val SP_VIDEO_CACHE_INFO = "SP_VIDEO_CACHE_INFO"
    }

    /**
     * Description: 获取服务器专辑列表
     */
    fun getServiceAlbumList(): List<AlbumBean> {
        // The empty default sends a key that was never written into the empty-list branch below.
        val json = getString(SP_SERVICE_ALBUM_LIST_JSON, "")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        // An anonymous TypeToken subclass captures the full List<AlbumBean> type for JsonUtil.
        val type = object : TypeToken<List<AlbumBean>>() {}.type
        return JsonUtil.fromJson(json, type)
    }

    /**
     * Description: 获取服务器专辑列表对应的视频列表
     */
    fun getServiceVideoList(albumId: String): List<VideoBean> {
        // A blank album id returns an empty list at once, before any storage read.
        if (TextUtils.isEmpty(albumId)) {
            return ArrayList()
        }
        val json = getString(SP_SERVICE_VIDEO_LIST_MAP_JSON, "")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        //解析成Map
        val type = object : TypeToken<Map<String?, List<VideoBean?>?>?>() {}.type
        val map: Map<String, List<VideoBean>> = JsonUtil.fromJson(json, type)
        //如果没有对应的Key则返回空
        if (!map.containsKey(albumId)) {
            return ArrayList()
        }
        val list = map[albumId]
        // A key that is present but holds a null or empty list also yields a new empty list.
        return if (list.isNullOrEmpty()) ArrayList() else list
    }

    /**
     * Description: 设置服务器专辑列表
     */
    fun setServiceAlbumList(list: List<AlbumBean>) {
        val json: String = JsonUtil.toJson(list)
        putString(SP_SERVICE_ALBUM_LIST_JSON, json)
    }

    /**
     * Description: 设置服务器专辑列表对应的视频列表
     */
    fun setServiceVideoList(albumId: String, list: List<VideoBean>) {
        if (TextUtils.isEmpty(albumId)) {
            return
        }
        // Starts from an empty LinkedHashMap when nothing is stored yet; for example, the first
        // save for album "a" writes {"a": list}.
        var map: MutableMap<String, List<VideoBean>> =
            LinkedHashMap()
        val json1 = getString(SP_SERVICE_VIDEO_LIST_MAP_JSON, "")
        if (!TextUtils.isEmpty(json1)) {
            val type = object : TypeToken<Map<String?, List<VideoBean?>?>?>() {}.type
            map =
                JsonUtil.fromJson(json1, type)
        }
        // Replaces any earlier list for this album while keeping the other albums' entries from
        // the stored map.
        map[albumId] = list
        val json: String = JsonUtil.toJson(map)
        putString(SP_SERVICE_VIDEO_LIST_MAP_JSON, json)
    }

    /**
     * 获取上次推荐专辑集列表
     */
    fun getLastRecommendAlbumList(): MutableList<Pair<Int, String>> {
        val json = getString(SP_LAST_RECOMMEND_ALBUM_LIST, "")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        val type = object : TypeToken<MutableList<Pair<Int, String>>>() {}.type
        return JsonUtil.fromJson(json, type)
    }

    /**
     * 设置上次推荐专辑集列表
     */
    fun setLastRecommendAlbumList(list: MutableList<Pair<Int, String>>) {
        val json: String = JsonUtil.toJson(list)
        putString(SP_LAST_RECOMMEND_ALBUM_LIST, json)
    }

}
