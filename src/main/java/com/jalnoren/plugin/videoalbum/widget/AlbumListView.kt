/*
 * Shows up to three recommended albums as AlbumView children and rotates hidden albums into them
 * on click. updateAlbums runs reorderAlbums inside ThreadManager.run, which merges the incoming
 * list with positions saved in AlbumOrderSp. Views are then added and exposure is reported on the
 * main thread. albumList is the shared state: its first three entries are on screen and entry 3 is
 * the next to appear. saveAlbumOrder writes each child's tag back to AlbumOrderSp for the next
 * reorderAlbums.
 */
package com.jalnoren.plugin.videoalbum.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.plugin.videoalbumbase.core.VideoAlbumConfig
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.ListUtil
import com.jalnoren.utils.LogUtils
import com.jalnoren.utils.UserUtil
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import java.util.concurrent.atomic.AtomicReference

/**
 * 专辑列表视图
 *
 * 用于展示专辑列表，并处理专辑排序与点击交互。
 */
class AlbumListView @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : AutoLinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AlbumListView_TAG"
        private const val MAX_VISIBLE_COUNT = 3
    }

    /**
     * Each click keeps entries 0 to 2 as the shown albums by moving the clicked one to the end.
     */
    private var albumList = mutableListOf<AlbumBean>()

    fun updateAlbums(
        activity: Activity?,
        list: List<AlbumBean>,
        currentShowAlbumId: String?,
        loadVideoListFunction: ((AlbumBean) -> Unit)? = null,
    ) {
        ThreadManager.run {
            setupAlbumList(list, currentShowAlbumId, activity, loadVideoListFunction)
        }
    }

    private fun setupAlbumList(
        list: List<AlbumBean>,
        currentShowAlbumId: String?,
        activity: Activity?,
        loadVideoListFunction: ((AlbumBean) -> Unit)?,
    ) {
        val newList = reorderAlbums(list, currentShowAlbumId)
        logDebug { "initData albumList = $newList" }

        ActivityUtil.runOnMainThread {
            albumList = newList
            addAlbumViews(activity, loadVideoListFunction)
        }
    }

    private fun addAlbumViews(
        activity: Activity?,
        loadVideoListFunction: ((AlbumBean) -> Unit)?,
    ) {
        // 新的专辑列表换掉旧的专辑视图
        removeAllViews()
        val albumIds = mutableListOf<String>()
        albumList.forEachIndexed { index, albumBean ->
            if (index < 3 && childCount < MAX_VISIBLE_COUNT) {
                addView(createAlbumView(activity, albumBean, loadVideoListFunction))
                albumIds.add(albumBean.id.orEmpty())
            }
        }
        trackExposure(albumIds)
        loadThumbnail(activity)
    }

    private fun createAlbumView(
        activity: Activity?,
        albumBean: AlbumBean,
        loadVideoListFunction: ((AlbumBean) -> Unit)? = null,
    ): AlbumView {
        val view = AlbumView(context)
        // Tracks the album this view shows now, which changes with every rotating click, while
        // albumBean stays the first one bound; the tag mirrors its id for saveAlbumOrder.
        val tempAlbumBean = AtomicReference(albumBean)
        view.bindAlbum(albumBean)
        view.tag = tempAlbumBean.get().id
        view.setOnClickListener {
            onAlbumClick(loadVideoListFunction, albumBean, tempAlbumBean, view, activity, it)
        }
        return view
    }

    private fun onAlbumClick(
        loadVideoListFunction: ((AlbumBean) -> Unit)?,
        albumBean: AlbumBean,
        tempAlbumBean: AtomicReference<AlbumBean>,
        thisApply: AlbumView,
        activity: Activity?,
        it: View,
    ) {
        if (ClickUtil.isDoubleClick(it)) return
        // With three or fewer albums nothing rotates, so the click just loads the originally bound
        // album.
        if (hasOverflowAlbums()) {
            moveAlbumToEnd(tempAlbumBean.get())
        } else {
            loadVideoListFunction?.invoke(albumBean)
            return
        }
        // Removing one of the first three entries shifts the first hidden album to index 2, so
        // [A,B,C,D,E] with B clicked becomes [A,C,D,E,B] and this view switches to D.
        val nextAlbum = albumList[2]
        thisApply.tag = nextAlbum.id
        // The callback receives the old album only when the animation ends, and only then do the
        // reference and binding move to the next album.
        thisApply.playSwitchAnim {
            loadVideoListFunction?.invoke(tempAlbumBean.get())
            tempAlbumBean.set(nextAlbum)
            thisApply.bindAlbum(nextAlbum)
        }
        loadThumbnail(activity)
    }

    /**
     * Preloads the image of albumList[3], the album the next rotating click will show, with an
     * empty result callback.
     */
    private fun loadThumbnail(activity: Activity?) {
        if (!hasOverflowAlbums()) {
            return
        }
        if (!ListUtil.hasIndex(albumList, 3)) return
        val imageAlbumBean = albumList[3]
        val builder = ImageLoadConfig.Builder()
        val url = imageAlbumBean.getImageUrl()
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            builder.setAsGif(true)
        } else {
            builder.setAsBitmap(true)
        }
        ImageLoaderManager.getInstance().loadBitmap(
            context, url
        ) { }
    }

    private fun hasOverflowAlbums(): Boolean {
        return albumList.size > MAX_VISIBLE_COUNT
    }

    private fun moveAlbumToEnd(albumBean: AlbumBean) {
        albumList.remove(albumBean)
        albumList.add(albumBean)
    }

    private fun trackExposure(albumIds: List<String>) {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["age"] = UserUtil.getAge()
        paramsMap["albumId"] = JsonUtil.toJson(albumIds)
        paramsMap["type"] = "专辑"
        AnalysisManager.recordEvent(
            AnalyticsEvent().apply {
                setParams(paramsMap)
                setEvent("内容展示")
                setPosition("三级播放页面推荐位")
            }
        )
    }

    private fun logDebug(msgFunc: () -> String) {
        if (ActivityHelper.isDebug()) {
            LogUtils.debug(TAG, msgFunc())
        }
    }

    /**
     * Trace with list [A,B,C,D], current B and saved pairs (0,C),(1,A),(2,D): A goes to 1 giving
     * [B,A,C,D], B moves to the end giving [A,C,D,B], C goes to 0 giving [C,A,D,B], and D goes to
     * 2 leaving [C,A,D,B]. Each pair is used once, and an album without a pair moves to the end.
     */
    private fun reorderAlbums(
        list: List<AlbumBean>,
        currentShowAlbumId: String?,
    ): MutableList<AlbumBean> {
        val result = mutableListOf<AlbumBean>()
        result.addAll(list)
        var albumIds: MutableList<Pair<Int, String>> = VideoAlbumConfig.getSpStore().getLastRecommendAlbumList()
        logDebug { "initData albumIds = $albumIds" }
        var index = -1
        fun removeMatchingPair(albumId: String?): Boolean {
            index = -1
            val iterator = albumIds.iterator()
            while (iterator.hasNext()) {
                val pair = iterator.next()
                if (TextUtils.equals(pair.second, albumId)) {
                    index = pair.first
                    iterator.remove()
                    return true
                }
            }
            return false
        }
        list.forEach { current ->
            if (TextUtils.equals(currentShowAlbumId, current.id)) {
                result.remove(current)
                result.add(current)
                return@forEach
            }
            // Once the saved pairs run out, or if there were none, the loop returns at the first
            // album that is not the current one, so it and all later albums keep their places.
            if (albumIds.isEmpty()) {
                return result
            }
            if (removeMatchingPair(current.id)) {
                if (index != -1) {
                    result.remove(current)
                    result.add(index.coerceAtMost(result.size), current)
                }
            } else {
                result.remove(current)
                result.add(current)
            }
        }
        return result
    }

    /** 标出正在播放的专辑 */
    fun selectAlbum(album: AlbumBean?) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = album != null && TextUtils.equals(child.tag as String?, album.id)
        }
    }

    fun saveAlbumOrder() {
        fun getId(position: Int): String? = getChildAt(position)?.tag as String?

        val tempList = mutableListOf<Pair<Int, String>>()
        // getChildAt returns null for the childCount index, so only real children with non-empty
        // tags are saved, each as its position and the id it shows now.
        for (i in 0..childCount) {
            val albumId = getId(i)
            if (!albumId.isNullOrEmpty()) {
                tempList.add(i to albumId)
            }
        }
        VideoAlbumConfig.getSpStore().setLastRecommendAlbumList(tempList)
    }
}
