/*
 * Binds a video list in which one row can be selected and highlighted. Each bind picks the tag
 * image from vipMode, vipUser and the bean's trial and mark fields, styles the row as selected or
 * normal, and pulls the background and tag inward by the hollow view's margin. selectPosition
 * moves the highlight by rebinding only the old and the new row. getNextPosition and
 * getPreviousPosition step through the list and wrap around at the ends.
 */
package com.jalnoren.plugin.videoalbum.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.managers.ImageLoadManager
import com.jalnoren.plugin.videoalbum.R
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.widget.HollowOutRoundRectView
import com.jalnoren.utils.ActivityUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder
import com.superdo.magina.autolayout.util.AutoLayoutUtil

/**
 * 视频列表
 */
class VideoListAdapter : BaseAdapter<VideoBean>(R.layout.videoalbumtalk_vh_video) {

    /**
     * When false, every row shows only its hot or new mark tag, and vipUser is ignored.
     */
    var vipMode: Boolean = false
    var vipUser: Boolean = false
    var label: String = ""
    /**
     * Index of the highlighted row, or -1 when no row is selected.
     */
    var selectedPosition: Int = -1

    override fun convert(holder: BaseViewHolder?, item: VideoBean?) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = mData[position] ?: return

        val parentRl = holder.getView<View>(R.id.parentRl)
        val bgView = holder.getView<View>(R.id.bgView)
        val coverIv = holder.getView<ImageView>(R.id.coverIv)
        val titleTv = holder.getView<TextView>(R.id.titleTv)
        val tagIv = holder.getView<ImageView>(R.id.tagIv)
        val hollowOutRoundRectView = holder.getView<HollowOutRoundRectView>(R.id.hollowOutRoundRectView)

        ImageLoadManager.loadImage(coverIv, bean.coverUrl, R.drawable.videoalbumbase_default_circle)
        titleTv?.text = bean.name


        // With vipMode on, a VIP user sees the mark tag on trial videos and the VIP tag on the
        // rest. A non-VIP user sees the trial tag on trial videos and the VIP tag on the rest.
        if (vipMode) {
            if (vipUser) {
                if (bean.isTrySee()) {
                    updateMarkTag(bean, tagIv)
                } else {
                    tagIv?.setImageResource(R.drawable.videoalbumbase_tag_vip)
                }
            } else {
                if (bean.isTrySee()) {
                    tagIv?.setImageResource(R.drawable.videoalbumbase_tag_try_see)
                } else {
                    tagIv?.setImageResource(R.drawable.videoalbumbase_tag_vip)
                }
            }

        } else {
            updateMarkTag(bean, tagIv)
        }

        // The selected row gets the select colours and a title of 28 units, against 26 for other
        // rows. Both sizes go through AutoLayoutUtil.toPx before being set in pixels.
        val bgColorRes: Int
        if (position == selectedPosition) {
            // 选中
            bgColorRes = R.color.videoalbum_video_list_item_bg_select
            titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtil.toPx(28F))
            titleTv?.setTextColor(ActivityUtil.getColor(R.color.videoalbum_video_list_item_title_select))
        } else {
            // 未选中
            bgColorRes = R.color.videoalbum_video_list_item_bg_normal
            titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtil.toPx(26F))
            titleTv?.setTextColor(ActivityUtil.getColor(R.color.videoalbum_video_list_item_title_normal))
        }

        ShapeBackgroundBuilder.create()
            .solidColorRes(bgColorRes)
            .cornerRadius(24F)
            .into(bgView)

        // Only the selected row is hollowed out, and the hollow view is painted in the same
        // background colour as bgView.
        hollowOutRoundRectView?.setHollowFill(
            isFill = position != selectedPosition,
            bgColor = ActivityUtil.getColor(bgColorRes)
        )

        // 为了取出镂空区域的圆角大小，需要先获取镂空区域的扩展值
        val hollowMargin = hollowOutRoundRectView?.getHollowMargin() ?: 0F

        // The casts require both views to exist and to sit in a RelativeLayout; otherwise binding
        // throws.
        val bgViewLp = bgView?.layoutParams as RelativeLayout.LayoutParams
        // Margins are set on every bind, so a recycled row does not keep the value from an earlier
        // row.
        bgViewLp.leftMargin = hollowMargin.toInt()
        bgViewLp.rightMargin = hollowMargin.toInt()
        bgView?.layoutParams = bgViewLp

        val tagIvLp = tagIv?.layoutParams as RelativeLayout.LayoutParams
        tagIvLp.rightMargin = hollowMargin.toInt()
        tagIv?.layoutParams = tagIvLp

        // 设置标题滚动
        titleTv?.isSelected = true
    }

    /**
     * 更新标签
     */
    private fun updateMarkTag(bean: VideoBean, view: ImageView?) {
        // Only the two mark values below map to an image. Any other value, including null, clears
        // the tag.
        val resId = when (bean.markTag) {
            "热" -> {
                R.drawable.videoalbumbase_tag_hot
            }
            "新" -> {
                R.drawable.videoalbumbase_tag_new
            }
            else -> {
                null
            }
        }
        if (resId == null) {
            // 清空图片，否者会导致无用的图片复用
            view?.setImageBitmap(null)
        } else {
            view?.setImageResource(resId)
        }
    }

    /**
     * Wraps around at the end: with 5 items, selection 4 gives 0 and selection 2 gives 3. With no
     * selection it gives 0, and an empty list gives -1.
     */
    fun getNextPosition(): Int {
        if (itemCount <= 0) {
            return -1
        }
        if (selectedPosition == -1) {
            return 0
        }
        if (selectedPosition == itemCount - 1) {
            return 0
        }
        return selectedPosition + 1
    }

    /**
     * Mirrors getNextPosition: with 5 items, selection 0 gives 4 and selection 3 gives 2. With no
     * selection it gives 0, and an empty list gives -1.
     */
    fun getPreviousPosition(): Int {
        if (itemCount <= 0) {
            return -1
        }
        if (selectedPosition == -1) {
            return 0
        }
        if (selectedPosition == 0) {
            return itemCount - 1
        }
        return selectedPosition - 1
    }

    /**
     * Out-of-range positions and reselecting the current row are ignored.
     */
    fun selectPosition(position: Int) {
        if (position in 0 until itemCount) {
            if (selectedPosition == position) {
                return
            }
            val oldPosition = selectedPosition
            // The old row is rebound to drop its highlight, and -1 means there was none.
            // selectedPosition is updated after the notify calls, which only schedule rebinds;
            // those rebinds then read the new value.
            if (oldPosition != -1) {
                notifyItemChanged(oldPosition)
            }
            notifyItemChanged(position)
            selectedPosition = position
        }

    }

}
