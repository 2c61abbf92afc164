/*
 * Backs an expandable FAQ list where each group is an Answer's title and its children are that
 * Answer's answer lines. Group and child rows are inflated once and reused through view holders
 * kept in the view tag, and every bind re-applies sizing and content. Child lines ending in one of
 * three marker phrases get that phrase turned into an underlined clickable span. Each span's click
 * handler runs its own checks before opening an account, refund or ad-personalization screen.
 * Expanding a group rotates its arrow bitmap and switches the title color and background.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.fragment.feedback.FeedbackUnit
import com.ralbetec.jalnoren.pc.fragment.feedback.R
import com.ralbetec.jalnoren.pc.fragment.feedback.analysis.ParentCenterAnalysis
import com.ralbetec.jalnoren.pc.fragment.feedback.common.LayoutUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil

import java.util.ArrayList

/**
 * Description：列表帮助col
 * @param context
 * @param answers 常见问题答案
 */
class CommonHelpAdapter(
        /**
         * 上下文
         */
        val context: Activity, answers: List<Answer>) : BaseExpandableListAdapter() {

    /**
     * title 和 context 组合
     */
    var list: List<Answer> = ArrayList()

    /**
     * The constructor list replaces the empty default, so the adapter reads the caller's list
     * directly and never copies it.
     */
    init {
        list = answers
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return list[groupPosition].answer[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Reuses convertView when given, else inflates item_child and caches its views in a
     * ViewChildHolder stored as the view's tag.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var childView = convertView
        val holder: ViewChildHolder
        if (convertView == null) {
            holder = ViewChildHolder()
            childView = LayoutInflater.from(context).inflate(R.layout.item_child, parent, false)
            holder.tvContext = childView!!.findViewById(R.id.tv_context)
            holder.rlChild = childView.findViewById(R.id.rel_child)
            childView.tag = holder
        } else {
            holder = childView!!.tag as ViewChildHolder
        }
        // Margins and text size are re-applied on every bind, whether the row is new or recycled.
        LayoutUtil.initRelMargins(holder.tvContext, 110f, 30f, 30f, 30f)
        LayoutUtil.initTs(holder.tvContext, 40, 34)
        try {
            val text = list[groupPosition].answer[childPosition]

            // Only the end of the line is tested, so the marker phrase must be the last characters
            // of the answer for a link to appear.
            if (text.endsWith("注销账号")) {
                addCancellationAccountText(holder.tvContext, text)
            } else if (text.endsWith("申请退款")) {
                addRefundText(holder.tvContext, text)
            } else if (text.endsWith("广告个性化设置>>")) {
                addPersonalizedRecommendation(holder.tvContext, text)
            } else {
                holder.tvContext?.text = list[groupPosition].answer[childPosition]
            }

            // The last child of a group gets bg_child and all others get bg_child_rect. For a
            // group of 3 answers only childPosition 2 gets bg_child.
            if (getChildrenCount(groupPosition) - 1 == childPosition) {//判断是否是最后一个，做相应的布局
                holder.rlChild?.setBackgroundResource(R.drawable.bg_child)
            } else {
                holder.rlChild?.setBackgroundResource(R.drawable.bg_child_rect)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return childView
    }

    /**
     * 注销账号
     */
    private fun addCancellationAccountText(tvContext: TextView?, answer: String) {
        // The answer is copied with one trailing space, and the span ends before that space, so
        // the link never reaches the end of the text.
        val textBuilder = SpannableStringBuilder()

        val text = "$answer "
        textBuilder.append(text)
        val ss: ClickableSpan = object : ClickableSpan() {
            //可点击文本
            override fun onClick(widget: View) {
                BBSoundUtil.get().playClickSound()
                // The click is reported before the login and network checks, so it is logged even
                // when the screen does not open.
                ParentCenterAnalysis.sendAccountPageClick("注销账号")
                // Login is checked before network here; a logged-out user only sees a toast and is
                // not offered a login.
                if (!LoginManager.isLogin()) {
                    ToastUtil.showToastShort("账号未登录!")
                    return
                }
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("网络不畅，请重试")
                    return
                }
                FeedbackUnit.gotoLoginOutActivity()
            }

            // Keeps the default link drawing from the superclass and then forces an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        val colorSpan = ForegroundColorSpan(Color.parseColor("#ffffffff"))
        val lengthAnswer = text.length
        // The span covers the 4 characters before the added space, the length of the marker
        // phrase. For a 20-character answer, text has length 21 and the span is [16, 20), answer
        // indices 16 to 19.
        textBuilder.setSpan(ss, lengthAnswer - 5, lengthAnswer - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置点击文本文本颜色
        textBuilder.setSpan(colorSpan, lengthAnswer - 5, lengthAnswer - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 带点击文本
        tvContext?.movementMethod = LinkMovementMethod.getInstance()
        tvContext?.text = textBuilder

    }

    /**
     * 带广告个性化设置文本
     */
    private fun addPersonalizedRecommendation(tvContext: TextView?, answer: String) {
        // The page-view event is sent each time this row is bound, including when a recycled view
        // is bound again while scrolling.
        FeedbackUnit.onPersonalizedRecommendationsPageExplore() //个性化推荐页面浏览
        val textBuilder = SpannableStringBuilder()

        val text = "$answer "
        textBuilder.append(text)
        val ss: ClickableSpan = object : ClickableSpan() {
            //可点击文本
            override fun onClick(widget: View) {
                // Fast repeated taps are dropped before the sound plays, so the screen cannot be
                // opened twice by a double tap.
                if (ClickUtils.isFastDoubleClick()) {//快速点击检测
                    return
                }
                BBSoundUtil.get().playClickSound()
                FeedbackUnit.showPersonalizedRecommendationsPage(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        val colorSpan = ForegroundColorSpan(Color.parseColor("#ffffffff"))
        val lengthAnswer = text.length
        // Here the span covers the 9 characters before the added space, matching the length of the
        // ad-personalization marker including the two ">" signs. For a 30-character answer the
        // span is [21, 30).
        textBuilder.setSpan(ss, lengthAnswer - 10, lengthAnswer - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置点击文本文本颜色
        textBuilder.setSpan(colorSpan, lengthAnswer - 10, lengthAnswer - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 带点击文本
        tvContext?.movementMethod = LinkMovementMethod.getInstance()
        tvContext?.text = textBuilder

    }

    /**
     * 带退款文本
     *
     * @param tvContext
     * @param answer
     */
    private fun addRefundText(tvContext: TextView?, answer: String) {
        val textBuilder = SpannableStringBuilder()

        val text = "$answer "
        textBuilder.append(text)
        val ss: ClickableSpan = object : ClickableSpan() {
            //可点击文本
            override fun onClick(widget: View) {
                if (ClickUtils.isFastDoubleClick()) {//快速点击检测
                    return
                }
                BBSoundUtil.get().playClickSound()
                // The network is checked before login. A logged-out user with a connection is sent
                // into LoginManager.login and has to tap again after logging in to reach the
                // refund screen.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("当前无网络，请检查网络设置。")
                    return
                }
                if (!LoginManager.isLogin()) {
                    LoginManager.login(context, 4)
                    return
                }
                //跳转退款页面
                LogUtil.e("跳转退款页面")
                FeedbackUnit.gotoRefundActivity()

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        val colorSpan = ForegroundColorSpan(Color.parseColor("#ffffffff"))
        val lengthAnswer = text.length
        // Same 4-character window as the account-cancellation link, matching the refund marker's
        // length.
        textBuilder.setSpan(ss, lengthAnswer - 5, lengthAnswer - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置点击文本文本颜色
        textBuilder.setSpan(colorSpan, lengthAnswer - 5, lengthAnswer - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 带点击文本
        tvContext?.movementMethod = LinkMovementMethod.getInstance()
        tvContext?.text = textBuilder

    }

    override fun getChildrenCount(groupPosition: Int): Int {

        // Each group's child count is the size of its answer list, so a group with an empty list
        // expands to no rows.
        return list[groupPosition].answer.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return list[groupPosition]
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    /**
     * Group and child ids are their positions, which hasStableIds reports as stable.
     */
    override fun getGroupId(groupPosition: Int): Long {

        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        // Returns no view when there is no parent, because the parent's resources are needed for
        // the arrow drawable.
        if (parent == null) return null
        var convertView: View? = convertView

        val holder: ViewGroupHolder
        if (convertView == null) {
            holder = ViewGroupHolder()
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false)
            holder.tvTitle = convertView!!.findViewById(R.id.tv_title)
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow)
            holder.rlItem = convertView.findViewById(R.id.rl_item)
            holder.llExGroup = convertView.findViewById(R.id.lin_ex_group)

            // Layout sizing is applied only when the view is first inflated, unlike child rows,
            // which re-apply it on every bind.
            LayoutUtil.initRelView(holder.llExGroup, 0f, 110f, 0f, 30f, 0f, 0f)
            LayoutUtil.initLinView(holder.ivArrow, 80f, 80f, 26f, 0f, 6f, 0f)
            LayoutUtil.initTs(holder.tvTitle, 46)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewGroupHolder
        }

        try {
            holder.tvTitle?.text = list[groupPosition].title
            //展开时修改文字颜色，箭头旋转角度
            if (isExpanded) {//展开

                //旋转箭头
                val matrix = Matrix() //矩阵
                // The cast assumes iv_answer_arrow is a bitmap drawable; any other drawable type
                // throws and lands in the catch below.
                val bmpOri = ResourcesCompat.getDrawable(parent.resources, R.drawable.iv_answer_arrow, null) as BitmapDrawable
                val bmpMap = bmpOri.bitmap
                // 设置旋转角度
                matrix.setRotate(90f)
                // 重新绘制Bitmap
                val resizeBmp = Bitmap.createBitmap(bmpMap, 0, 0, bmpMap.width, bmpMap.height, matrix, true)

                val bd = BitmapDrawable(resizeBmp)
                holder.ivArrow?.setBackgroundDrawable(bd)

                //文字颜色
                holder.tvTitle?.setTextColor(context.resources.getColor(R.color.pc_comm_text_focus))
                holder.llExGroup?.setBackgroundResource(R.drawable.bg_group_open)
            } else {//收起
                //恢复箭头
                holder.ivArrow?.setBackgroundResource(R.drawable.iv_answer_arrow)
                //文字颜色
                holder.tvTitle?.setTextColor(context.resources.getColor(R.color.pc_comm_text_normal))
                holder.llExGroup?.setBackgroundResource(R.drawable.bg_group_ont_open)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return convertView
    }

    /**
     * Reports ids as stable. Group and child ids are positions, so they only stay correct while
     * the list keeps its order.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches the group row's views so rebinding a recycled row needs no findViewById. rlItem is
     * filled but not used elsewhere in this class.
     */
    inner class ViewGroupHolder {
        var tvTitle: TextView? = null
        var ivArrow: ImageView? = null
        var rlItem: RelativeLayout? = null
        var llExGroup: LinearLayout? = null
    }

    inner class ViewChildHolder {
        var tvContext: TextView? = null
        var rlChild: RelativeLayout? = null
    }


    /**
     * One FAQ entry: title is the group header and each string in answer becomes one child row.
     */
    data class Answer(var title: String, var answer: List<String>)
}
