/*
 * Declares the Retrofit interface for the media data backend: four suspend GET calls, each
 * returning a BBResponse wrapper around its own bean. getAlbumList gets its full URL from the
 * caller through @Url, while the other three use fixed relative paths from the companion. A null
 * SupportPublishTypes is left out of the query string by Retrofit. Build.service asks the
 * MediaDataApiManager singleton to create an implementation on each read, so nothing is cached
 * here.
 */
package com.jalnoren.plugin.videoalbumbase.repository.api

import com.jalnoren.plugin.videoalbumbase.bean.ServiceAlbumInfoWrap
import com.jalnoren.plugin.videoalbumbase.bean.ServiceAlbumListWrap
import com.jalnoren.plugin.videoalbumbase.bean.ServiceVideoListWrap
import com.jalnoren.plugin.videoalbumbase.bean.ServiceVideoPlayInfoWrap
import com.ralbetec.jalnoren.baseservice.net.MediaDataApiManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 视频专辑服务
 */
interface MediaDataService {
    /**
     * Path constants are relative; ALBUM_LIST is not used in an annotation, so its caller must
     * prefix it with a domain.
     */
    companion object {
        /*
      * 专辑名称列表
      */
        const val ALBUM_LIST = "/PageData/CollectData"

        /**
         * 宝宝识字专辑的集合id
         */
        const val CHINESE_ALBUM_COLLECTION = "ChineseChar"

        /*
     * 专辑信息
     */
        const val ALBUM_INFO = "/AlbumInfo/GetAlbumInfo"

        /*
      * 视频列表
      */
        const val VIDEO_LIST = "/AlbumInfo/GetAlbumMediaInfoPage"

        /*
      * 播放地址
      */
        const val PLAY_INFO = "/MediaInfo/GetPlayUrl"
    }

    /*
    * 视频的专辑列表
    */
    @GET
    suspend fun getAlbumList(
        @Url url: String,
        @Query("collectID") collectId: String,
        @Query("routeCode") routeCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): BBResponse<ServiceAlbumListWrap>

    /**
     * 专辑信息
     */
    @GET(ALBUM_INFO)
    suspend fun getAlbumInfo(@Query("AlbumID") AlbumID: String): BBResponse<ServiceAlbumInfoWrap>

    /**
     * 某专辑下的视频列表
     */
    @GET(VIDEO_LIST)
    suspend fun getVideoList(
        @Query("AlbumID") AlbumID: String,
        @Query("PageIndex") PageIndex: Int,
        @Query("PageSize") PageSize: Int,
        @Query("SupportPublishTypes") SupportPublishTypes: Int?
    ): BBResponse<ServiceVideoListWrap>

    /**
     * 某专辑下的视频播放地址
     */
    @GET(PLAY_INFO)
    suspend fun getPlayUrl(
        @Query("MediaID") MediaID: String,
        @Query("Retry") Retry: Int,
        @Query("level") level: Int
    ): BBResponse<ServiceVideoPlayInfoWrap>

    object Build {
        val service: MediaDataService
            get() {
                val apiManager = MediaDataApiManager.getInstance()

                // create builds the implementation from the annotations on this interface.
                return apiManager.create(MediaDataService::class.java)
            }
    }
}
