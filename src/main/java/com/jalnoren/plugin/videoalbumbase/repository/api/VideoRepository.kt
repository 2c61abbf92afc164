/*
 * Wraps MediaDataService and turns each call into a plain result: null, an empty list or an empty
 * wrapper on failure, with exceptions printed rather than thrown. The two list methods check
 * connectivity first, read the list last saved through CommonLogic's SP logic when offline, and
 * save the fetched list there after a successful call. Play URLs go through loadVideoInfo, which
 * calls itself again with an increasing attempt number.
 */
package com.jalnoren.plugin.videoalbumbase.repository.api

import android.text.TextUtils
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.plugin.videoalbumbase.bean.ServiceAlbumInfoWrap
import com.jalnoren.plugin.videoalbumbase.bean.ServiceVideoListWrap
import com.jalnoren.plugin.videoalbumbase.bean.ServiceVideoPlayInfoWrap
import com.jalnoren.plugin.videoalbumbase.core.CommonLogic
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.downloadutils.ApiManager

class VideoRepository {
    /**
     * 请求播放地址，失败时重试，最多重试到第10次
     */
    private suspend fun loadVideoInfo(
        MediaID: String,
        Retry: Int,
        level: Int
    ): ServiceVideoPlayInfoWrap? {
        // getPlayUrl starts at 1, so attempts 1 to 10 are made and the 11th call returns null.
        var retry = Retry
        if (retry > 10) {
            return null
        }
        log { "获取播放地址，第${Retry}次" }
        try {
            val service = MediaDataService.Build.service
            // The current attempt number is sent to the server as the Retry query value.
            val body = service.getPlayUrl(MediaID, Retry, level)

            val data = body.getData()
            if (!body.isSuccess() || data == null || TextUtils.isEmpty(data.getPlayUrl())
            ) {
                // Only an explicit canRetry of 0 stops retrying; null data or a null canRetry
                // leads to another attempt.
                val canRetry = data?.canRetry
                if (canRetry != null && canRetry == 0) {
                    log { "获取播放地址失败，不允许重试" }
                    return null
                }
            } else {
                return body.getData()
            }
        } catch (e: Exception) {
            // Exceptions also lead to another attempt, under the same limit.
            e.printStackTrace()
        }
        retry++
        return loadVideoInfo(MediaID, retry, level)
    }

    private fun log(function: () -> String) {
        CommonLogic.log {
            "接口请求，${function()}"
        }
    }

    /**
     * 获取专辑详细信息
     */
    suspend fun getAlbumInfo(albumId: String): ServiceAlbumInfoWrap? {
        try {
            val service = MediaDataService.Build.service
            val body = service.getAlbumInfo(albumId)

            if (body.isSuccess() && body.getData() != null) {
                return body.getData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取专辑列表
     */
    suspend fun getAlbumListVideoList(collectId: String, routeCode: String): List<AlbumBean> {
        if (!NetUtil.isNetActive()) {
            return CommonLogic.getSpLogic().getServiceAlbumList()
        }

        try {
            val url = ApiManager.getTalk2KikiVideoDomain() + MediaDataService.ALBUM_LIST
            val service = MediaDataService.Build.service
            // Page 0 with size 1000 fetches the collection in one request.
            val body = service.getAlbumList(url, collectId, routeCode, 0, 1000)

            // A failed response returns empty and leaves the stored list as it was.
            if (!body.isSuccess()) {
                return ArrayList()
            }
            // Success without data stores and returns an empty list.
            val albumList = body.getData()?.data ?: ArrayList()

            CommonLogic.getSpLogic().setServiceAlbumList(albumList)

            return albumList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    /**
     * 获取视频的播放地址
     */
    suspend fun getPlayUrl(mediaId: String): ServiceVideoPlayInfoWrap? {
        return loadVideoInfo(mediaId, 1, 0)
    }

    /**
     * 获取专辑对应的视频列表
     */
    suspend fun getVideoListWrap(albumId: String): ServiceVideoListWrap {
        val wrap = ServiceVideoListWrap()
        if (!NetUtil.isNetActive()) {
            wrap.albumMediaData = CommonLogic.getSpLogic().getServiceVideoList(albumId)
            return wrap
        }

        try {
            val service = MediaDataService.Build.service
            val body = service.getVideoList(albumId, 0, 1000, null)
            if (!body.isSuccess()) {
                return wrap
            }
            val albumMediaData = body.getData()?.albumMediaData ?: ArrayList()

            CommonLogic.getSpLogic().setServiceVideoList(albumId, albumMediaData)

            // If data is null, the exception from !! is caught below and the empty wrapper is
            // returned, after an empty list was stored.
            return body.getData()!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return wrap
    }
}
