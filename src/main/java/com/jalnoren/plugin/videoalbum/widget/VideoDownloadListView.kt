/*
 * A sliding panel lists downloadable videos in a three-column grid over a background mask that can
 * be tapped, and it keeps each item's download progress current. The init block inflates the
 * binding, builds the adapter and list, sizes the panel from the screen width and wires the mask
 * to hide(). showVideos loads the data, resets the offset and scroll, then fades the mask in and
 * slides the container. hide fades the mask out and slides the container back. The isShowing flag
 * blocks both entry points until SlideAnimationListener clears it when the slide ends.
 */
package com.jalnoren.plugin.videoalbum.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalnoren.app.App
import com.jalnoren.plugin.videoalbum.adapter.VideoDownloadListAdapter
import com.jalnoren.plugin.videoalbum.databinding.VideoalbumtalkViewVideoDownloadBinding
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.impl.IVideoDownloadListener
import com.jalnoren.plugin.videoalbumbase.impl.IVideoDownloadClickListener
import com.jalnoren.plugin.videoalbumbase.manager.DownloadCacheManager
import com.jalnoren.utils.ClickUtil
import com.superdo.magina.autolayout.a
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 视频下载列表视图
 *
 * 功能：
 * - 展示可下载视频列表
 * - 下载进度更新
 */
class VideoDownloadListView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {
    /**
     * The slide and the fade share ANIMATION_DURATION, so both start and end together.
     */
    companion object {
        // 动画持续时间
        private const val ANIMATION_DURATION = 400L // 400ms
    }

    private lateinit var binding: VideoalbumtalkViewVideoDownloadBinding// 视图绑定对象
    private lateinit var mAdapter: VideoDownloadListAdapter // 适配器
    private var animator: ObjectAnimator? = null
    private var alphaAnimation: AlphaAnimation? = null
    private var albumName:String = "" // 专辑名称

    // 显示或隐藏流程开始后置为 true，侧滑动画结束后复位
    private var isShowing = false

    // 下载点击监听器
    var iVideoDownloadClickListener: IVideoDownloadClickListener? = null
        set(value) {
            field = value
            // The listener is forwarded to the adapter so that item clicks reach it; mAdapter is
            // created during init, before any caller can assign this property.
            mAdapter.downloadListener = value
        }

    /**
     * hide() invokes this before its animations start, including when the mask is tapped.
     */
    var hideFunction: (() -> Unit)? = null

    init {
        // 加载布局文件
        binding = VideoalbumtalkViewVideoDownloadBinding.inflate(LayoutInflater.from(mContext),this,true)
        // This must run after inflation, because init reads binding.sideBarImage and
        // binding.downloadList.
        init(mContext, mAttrs);
    }

    /**
     * 初始化RecyclerView
     *
     * 设置布局管理器、间距装饰、条目动画和适配器，并注册下载进度监听
     */
    private fun initRecyclerView() {
        mAdapter = VideoDownloadListAdapter()
        binding.downloadList.apply {
            layoutManager = GridLayoutManager(context, 3)

            // 计算自适应间距（单位：px）
            val spacingLeft = (a.super_() * 30f).toInt()
            val spacingTop = (a.super_() * 30f).toInt()
            val spacingRight = (a.super_() * 25f).toInt()
            val spacingBottom = (a.super_() * 25f).toInt()

            // Every item gets the same four offsets whatever its position, so edge items also
            // carry the gaps; each value is truncated to whole pixels.
            val spacingItemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.set(spacingLeft, spacingTop, spacingRight, spacingBottom)
                }
            }
            (itemAnimator as SimpleItemAnimator).let {
                // Zero durations and disabled change animations stop frequent progress updates
                // from animating or flashing items.
                it.addDuration = 0
                it.removeDuration = 0
                it.moveDuration = 0
                it.changeDuration = 0
                it.supportsChangeAnimations = false
            }
            addItemDecoration(spacingItemDecoration)
            adapter = mAdapter
        }
        // This listener is registered once for each view instance; onProgress updates one item's
        // progress by media id, and onRefresh refreshes the item with that id.
        DownloadCacheManager.get().setDownloadListener(object : IVideoDownloadListener {
            override fun onProgress(
                mediaId: String?,
                progress: Int
            ) {
                mAdapter.updateProgressByMediaId(binding.downloadList,mediaId, progress)
            }

            override fun onCompleted(mediaId: String?) {
                mAdapter.refreshByMediaId(mediaId)
            }

        })
    }


    /**
     * 侧滑动画（采用视图自平移动画）
     * @param isShow true: 向左滑出；false: 向右收起
     */
    private fun slideVideoList(isShow: Boolean) {
        // Listeners are stripped before cancelling, so the interrupted animation's end callback
        // cannot clear isShowing or hide the view.
        cancelSlideAnimation()

        val startX = binding.listParentLayout.translationX
        val distance = a.super_() * 1221
        // The move is relative to the current offset; with a distance of 1221, showing goes from 0
        // to -1221, and hiding then goes from -1221 back to 0.
        val endX = if (isShow) startX - distance else distance + startX

        animator = ObjectAnimator.ofFloat(binding.listParentLayout, "translationX", startX, endX).apply {
            duration = ANIMATION_DURATION
            addListener(SlideAnimationListener(isShow,this@VideoDownloadListView))
        }
        animator?.start()
    }

    private fun cancelSlideAnimation(){
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun cancelFadeAnimation(){
        alphaAnimation?.cancel()
        alphaAnimation = null
    }

    private fun fadeView(isShow: Boolean){
        cancelFadeAnimation()
        // cancelFadeAnimation has just cleared the field, so every call builds a new
        // AlphaAnimation: 0 to 1 when showing, 1 to 0 when hiding.
        alphaAnimation = alphaAnimation ?: run {
            if (isShow){
                AlphaAnimation(0f, 1f)
            } else {
                AlphaAnimation(1f, 0f)
            }
        }
        alphaAnimation?.duration = ANIMATION_DURATION
        binding.maskView?.startAnimation(alphaAnimation)
    }

    /**
     * 初始化组件
     *
     * 初始化RecyclerView并设置背景遮罩点击事件
     *
     * @param context 上下文
     * @param attrs 属性集合
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // 初始化RecyclerView
        // 侧滑列表宽度按 1440px 设计宽度中的 300px 等比换算
        initRecyclerView();
        var screenWidth = App.getInstance().screenWidth
        var layoutParams = binding.sideBarImage.layoutParams
        // For example, a 1440px-wide screen gives 300px and a 1080px screen gives 225px.
        layoutParams.width =  (screenWidth * 300/1440f).toInt()

        // 设置背景遮罩点击事件（关闭视图）
        binding.maskView.setOnClickListener(this::handleCloseClick);
    }

    /**
     * 处理关闭点击事件
     *
     * @param view 被点击的视图
     */
    private fun handleCloseClick(view: View) {
        // Taps that ClickUtil treats as too fast are dropped, so a double tap triggers only one
        // hide.
        if (ClickUtil.isFastClick(view)){
            return
        }
        hide()
    }

    fun setAlbumName(albumName:String){
        this.albumName = albumName
    }

    /**
     * 显示视频列表
     *
     * @param list 视频列表
     */
    fun showVideos(list: List<VideoBean>) {
        // The call is ignored while a show or hide slide is running, since only
        // SlideAnimationListener clears isShowing.
        if (isShowing){
            return
        }
        isShowing = true
        visibility = View.VISIBLE
        // 重置侧滑位置，避免上次动画残留的平移导致显示偏移或不完整
        binding.listParentLayout.translationX = 0f

        mAdapter.setData(list)

        // 重置滚动位置到顶部，避免打开时停留在上次滚动位置
        binding.downloadList.scrollToPosition(0)

        fadeView(true)

        slideVideoList(true)
    }

    fun hide(){
        // The same flag guards hiding, so a tap during the opening slide is dropped; once that
        // slide ends, hiding can proceed.
        if (isShowing){
            return
        }
        hideFunction?.invoke()
        // The flag is set before the animations start, so repeated calls are blocked until the
        // slide finishes.
        isShowing = true
        fadeView(false)
        slideVideoList(false)
    }




    /**
     * Both animations are cancelled, and the slide's listeners are removed, so no end callback
     * runs on a detached view.
     */
    override fun onDetachedFromWindow(){
        // 取消动画并清除引用，避免泄漏
        cancelFadeAnimation()
        cancelSlideAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * 刷新适配器
     *
     * 视图可见时通知适配器数据已更改，更新UI显示
     */
    fun refreshAdapter() {
        // Nothing is refreshed while the panel is INVISIBLE or GONE.
        if (visibility == VISIBLE){
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 侧滑动画监听：动画结束后复位显示状态，收起时隐藏视图
     */
    private class SlideAnimationListener(
        private val isShow: Boolean,
        private val view: VideoDownloadListView
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Clearing the flag re-enables showVideos and hide; only a hide slide sets the view to
            // GONE.
            view.isShowing = false
            if (!isShow) {
                view.visibility = View.GONE
            }
        }
    }

}
