/*
 * Holds album, video-list, play-state and screen-size LiveData for a video screen, and fills them
 * from VideoRepository in coroutines on viewModelScope. Playback depends on call order:
 * loadVideoList must fill videoList first, then play(position) picks a mediaID from that list and
 * loadPlayUrl hands the fetched URL to the caller's callback. Size switches use postValue, so the
 * isVideoSize checks read the last value that has already been applied.
 */
package com.jalnoren.plugin.videoalbumbase.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.plugin.videoalbumbase.bean.PlayState
import com.jalnoren.plugin.videoalbumbase.bean.ServiceAlbumInfoWrap
import com.jalnoren.plugin.videoalbumbase.bean.ServiceVideoListWrap
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.repository.api.VideoRepository
import com.jalnoren.utils.CollectionUtil
import kotlinx.coroutines.launch

class VideoViewModel : ViewModel() {

    /**
     * BIG (0) and SMALL (1) are the only values ever posted to videoSize.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class VideoSize {

        companion object {
            const val BIG = 0
            const val SMALL = 1
        }
    }

    var repository: VideoRepository = VideoRepository()

    val albumList: MutableLiveData<List<AlbumBean>> = MutableLiveData()

    val videoList: MutableLiveData<List<VideoBean>> = MutableLiveData()

    val playState: MutableLiveData<PlayState> = MutableLiveData()

    // 当前播放视频的大小
    var videoSize: MutableLiveData<Int> = MutableLiveData()

    /**
     * 切换到大屏播放
     */
    fun changeVideoSizeBig() {
        // Before the first post videoSize is null, so this posts BIG. Because postValue applies
        // later, two quick calls can both see the old value and post twice.
        if (!isVideoSizeBig()) {
            videoSize.postValue(VideoSize.BIG)
        }
    }

    /**
     * 切换到小屏播放
     */
    fun changeVideoSizeSmall() {
        if (!isVideoSizeSmall()) {
            videoSize.postValue(VideoSize.SMALL)
        }
    }

    fun isVideoSizeBig(): Boolean {
        // A null value counts as neither big nor small.
        return videoSize.value != null && videoSize.value == VideoSize.BIG
    }

    fun isVideoSizeSmall(): Boolean {
        return videoSize.value != null && videoSize.value == VideoSize.SMALL
    }

    /**
     * 加载专辑详情
     */
    fun loadAlbumInfo(albumID: String) {
        if (TextUtils.isEmpty(albumID)) {
            return
        }
        viewModelScope.launch {
            val wrap: ServiceAlbumInfoWrap? = repository.getAlbumInfo(albumID)
        }
    }

    /**
     * 加载专辑列表
     */
    fun loadAlbumList(albumCollectID: String? = "", routeCode: String? = "") {
        // Returns only when both IDs are empty, so either ID is enough to load. A null ID reaches
        // the repository as "".
        if (TextUtils.isEmpty(albumCollectID) && TextUtils.isEmpty(routeCode)) {
            return
        }
        viewModelScope.launch {
            val albumList = repository.getAlbumListVideoList(albumCollectID ?: "", routeCode ?: "")
            // viewModelScope runs on the main thread, so value is set directly here.
            this@VideoViewModel.albumList.value = albumList
        }
    }

    /**
     * 加载视频列表
     */
    fun loadVideoList(albumID: String, loadVideoListFunction: (() -> Unit)?) {
        viewModelScope.launch {
            val wrap: ServiceVideoListWrap = repository.getVideoListWrap(albumID)
            // An empty list posts PlayError with an empty message and skips the callback, leaving
            // videoList unchanged.
            if (CollectionUtil.isEmpty(wrap.albumMediaData)) {
                playState.postValue(PlayState.PlayError(""))
            } else {
                videoList.value = wrap.albumMediaData
                loadVideoListFunction?.invoke()
            }
        }
    }

    /**
     * 播放指定视频
     * @param position 播放列表中的position
     * @param loadPlayUrlSuccess 播放地址加载成功之后回调
     */
    fun play(position: Int, loadPlayUrlSuccess: ((String?) -> Unit)?) {
        // Loading is set synchronously, before the URL request starts.
        playState.value = PlayState.PlayLoading()
        // If the list or bean is null, mediaID becomes "", and loadPlayUrl answers that with "".
        val videoBean = videoList.value?.get(position)
        val mediaID = videoBean?.mediaID ?: ""
        loadPlayUrl(mediaID, loadPlayUrlSuccess)
    }

    /**
     * 加载播放地址
     */
    fun loadPlayUrl(videoId: String, loadSuccess: ((String?) -> Unit)?) {
        // With an empty ID the callback gets "" at once and no request is made.
        if (TextUtils.isEmpty(videoId)) {
            loadSuccess?.invoke("")
            return
        }
        viewModelScope.launch {
            val wrap = repository.getPlayUrl(videoId)
            // The callback gets null when the repository returns no wrap.
            loadSuccess?.invoke(wrap?.getPlayUrl())
        }
    }

}
