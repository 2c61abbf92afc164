/*
 * Binds a RecyclerView list of VideoBean items offered for download, with each row showing a
 * cover, a title, a progress bar, a download icon and a completed mark. Row state comes from the
 * bean itself: isVideoCache chooses between the completed layout and the progress layout, and
 * localDownloadProgress and localIsShowDownloadIcon fill in the rest. A row click is passed to
 * downloadListener together with a DownloadCallback, through which the download flow later hides
 * the icon, redraws the row or starts caching via handleItemPlay. Progress can also be pushed
 * straight into visible rows, by position or by media ID, without a rebind.
 */
package com.jalnoren.plugin.videoalbum.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.managers.ImageLoadManager
import com.jalnoren.plugin.downloadmanager.helper.DownloadHelper2
import com.jalnoren.plugin.videoalbum.R
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.impl.IRequestPlayUrlListener
import com.jalnoren.plugin.videoalbumbase.impl.IVideoDownloadClickListener
import com.jalnoren.plugin.videoalbumbase.manager.DownloadCacheManager
import com.jalnoren.plugin.videoalbumbase.widget.RoundRectangleProgressView
import com.jalnoren.utils.ClickUtil

/**
 * 视频下载列表 adapter
 */
class VideoDownloadListAdapter : BaseAdapter<VideoBean>(R.layout.videoalbumtalk_vh_download_video) {

    var mediaId: String = ""
    /**
     * Receives row clicks; when it is null, taps have no effect.
     */
    var downloadListener: IVideoDownloadClickListener? = null

    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // A null bean at this position leaves the recycled row showing whatever it held before.
        val bean = mData[position] ?: return
        val coverIv = holder.getView<ImageView>(R.id.coverIv)
        val progressView = holder.getView<RoundRectangleProgressView>(R.id.rectangleProgressView)
        val downloadIv = holder.getView<ImageView>(R.id.downloadIv)
        val completeIv = holder.getView<ImageView>(R.id.downloadCompleteIv)
        val titleTv = holder.getView<TextView>(R.id.titleTv)

        ImageLoadManager.loadImage(coverIv, bean.coverUrl, R.drawable.videoalbumbase_default_circle)
        titleTv?.text = bean.name

        updateDownloadState(progressView, completeIv, downloadIv, bean, bean.isVideoCache())
        // The listener reads the holder's current adapter position at click time.
        holder.itemView.setOnClickListener { view ->
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick(this, pos, bean, downloadIv, view)
        }
    }

    override fun convert(holder: BaseViewHolder?, item: VideoBean?) {

    }

    fun refreshItem(rcc: RecyclerView, position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Writes progress only into a row that is currently laid out. findViewHolderForAdapterPosition
     * returns null for off-screen rows, and the call then does nothing. The bean's stored progress
     * is not changed, so a later rebind shows localDownloadProgress again.
     */
    fun updateProgressAt(rcc: RecyclerView, position: Int, progress: Int) {
        val holder = rcc.findViewHolderForAdapterPosition(position)
        val view = holder?.itemView?.findViewById<RoundRectangleProgressView>(R.id.rectangleProgressView)
        if (view != null && view.visibility == View.GONE) {
            view.visibility = View.VISIBLE
        }
        view?.setProgress(progress)
    }

    fun updateProgressByMediaId(rcc: RecyclerView, mediaId: String?, progress: Int) {
        mData?.takeIf { it.isNotEmpty() }?.let {
            for (bean in it) {
                if (TextUtils.equals(bean.mediaID, mediaId)) {
                    // Finds the row by the bean's index in the list; an off-screen row yields a
                    // null holder and is skipped.
                    val holder = rcc.findViewHolderForAdapterPosition(mData.indexOf(bean))
                    val view = holder?.itemView?.findViewById<RoundRectangleProgressView>(R.id.rectangleProgressView)
                    if (view != null && view.visibility == View.GONE) {
                        view.visibility = View.VISIBLE
                    }
                    val icon = holder?.itemView?.findViewById<ImageView>(R.id.downloadIv)
                    // Once progress is being reported, the download icon is hidden in favour of
                    // the progress view.
                    if (icon != null && icon.visibility == View.VISIBLE) {
                        holder?.itemView?.findViewById<ImageView>(R.id.downloadIv)?.visibility = View.GONE
                    }
                    view?.setProgress(progress)
                }
            }
        }
    }

    /**
     * Rebinds every row whose bean has a matching media ID. A null ID matches only beans whose
     * mediaID is also null, because TextUtils.equals treats two nulls as equal.
     */
    fun refreshByMediaId(mediaId: String?) {
        try {
            mData?.takeIf { it.isNotEmpty() }?.let {
                for (bean in it) {
                    if (TextUtils.equals(bean.mediaID, mediaId)) {
                        notifyItemChanged(mData.indexOf(bean))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onItemClick(adapter: VideoDownloadListAdapter, i: Int, videoBean: VideoBean, view: ImageView?, view1: View?) {
        // Taps that ClickUtil judges too fast are dropped before they reach the listener.
        if (ClickUtil.isFastClick(view1)) {
            return
        }
        adapter.downloadListener?.onItemClick(i, videoBean, DownloadCallback(videoBean, view, adapter, i))
    }

    /**
     * A cached item shows only the completed mark. Any other item shows the progress view, and
     * shows the download icon only while localIsShowDownloadIcon is true. Progress is written in
     * both cases, so a bean with progress 40 and no cache shows 40 on its bar.
     */
    private fun updateDownloadState(progressView: RoundRectangleProgressView?, completeIv: ImageView?, downloadIv: ImageView?, bean: VideoBean, isCache: Boolean) {
        if (isCache) {
            progressView?.visibility = View.GONE
            completeIv?.visibility = View.VISIBLE
            downloadIv?.visibility = View.GONE
        } else {
            progressView?.visibility = View.VISIBLE
            completeIv?.visibility = View.GONE
            if (bean.localIsShowDownloadIcon) {
                downloadIv?.visibility = View.VISIBLE
            } else {
                downloadIv?.visibility = View.GONE
            }
        }
        progressView?.setProgress(bean.localDownloadProgress)
    }

    /**
     * Handle given to downloadListener for one row. It keeps the bean, the row's icon view and the
     * position captured at click time, and every later call targets that position.
     */
    class DownloadCallback(
        private var bean: VideoBean,
        private var downloadIv: ImageView?,
        private var adapter: VideoDownloadListAdapter,
        private var i: Int
    ) : IRequestPlayUrlListener {
        override fun onStart(animationEndFunction: () -> Unit) {
            showProgress()
            hideDownloadIcon()
            animationEndFunction()
        }

        override fun onSucceed(playUrl: String) {
            playVideo(playUrl)
        }

        fun playVideo(url: String?) {
            adapter.handleItemPlay(bean, url, i)
        }

        fun update() {
            adapter.notifyItemChanged(i)
        }

        fun showProgress() {
            downloadIv?.visibility = View.GONE
        }

        /**
         * Only changes the bean; the icon stays visible until the row is rebound, for example
         * through update.
         */
        fun hideDownloadIcon() {
            bean.localIsShowDownloadIcon = false
        }
    }

    private fun handleItemPlay(videoBean: VideoBean, playUrl: String?, position: Int) {
        videoBean.localPlayUrl = playUrl ?: ""
        // Caching starts unless a cache exists for the bean's generated name or the bean is already
        // marked clickDownload (a download under way).
        if (!(DownloadHelper2.isCacheExist(null, videoBean.generateCacheName()) || videoBean.clickDownload)) {
            DownloadCacheManager.get().startDownload(playUrl, videoBean)
        }
    }
}
