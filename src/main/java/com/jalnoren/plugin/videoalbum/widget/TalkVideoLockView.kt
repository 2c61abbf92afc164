/*
 * Supplies BaseVideoLockView with the lock overlay's layout resource and with its sector progress
 * view and unlock icon, both found inside parentView, and records a click event when locking
 * starts.
 */
package com.jalnoren.plugin.videoalbum.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.jalnoren.plugin.videoalbum.R
import com.jalnoren.plugin.videoalbumbase.core.StatisticsLogic
import com.jalnoren.plugin.videoalbumbase.widget.BaseVideoLockView
import com.jalnoren.plugin.videoalbumbase.widget.SectorProgressView

/**
 * 视频锁屏视图。
 *
 * 继承 [BaseVideoLockView]，提供布局以及扇形进度视图（`R.id.sectorProgressView`）
 * 和解锁图标（`R.id.unLockIv`），并上报大屏锁屏按钮埋点。
 *
 * @param mContext 上下文环境
 * @param mAttrs 属性集合
 * @param mDefStyleAttr 默认样式属性
 */
class TalkVideoLockView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : BaseVideoLockView(mContext, mAttrs, mDefStyleAttr) {

    override fun getLayoutId(): Int = R.layout.videoalbumtalk_view_video_lock

    /**
     * This looks the view up again on every call rather than caching it, so parentView must
     * already hold the inflated layout.
     */
    override val sectorProgressView: SectorProgressView get() = parentView.findViewById(R.id.sectorProgressView)

    override val unLockIv: ImageView get() = parentView.findViewById(R.id.unLockIv)

    /** 上报大屏锁屏按钮埋点。 */
    override fun onLockStart() {
        // The label passed here is the event name the tracker records for this click.
        StatisticsLogic.sendPath("大屏锁屏按钮")
    }

}
