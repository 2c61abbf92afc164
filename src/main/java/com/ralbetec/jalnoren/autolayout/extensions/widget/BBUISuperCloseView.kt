/*
 * Draws a rounded, optionally filled close button that shows either an image or a countdown
 * number. Construction inflates the layout, reads XML attributes into fields, then applies the
 * background shape and click handling. Setting closeType switches which child is visible and
 * cancels any running timer. restartCountdown counts from countdownTime, while resumeCountdown
 * counts from tempCountdownTime, which tick callbacks keep updated; cancelCountdown or detaching
 * stops the count. Clicks reach clickAction only in image mode, and countdownOverAction fires when
 * the count ends or when a count starts at zero or below.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.IntDef
import com.ralbetec.jalnoren.autolayout.extensions.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountdownTimer
import com.superdo.magina.autolayout.util.AutoLayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class BBUISuperCloseView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) :
    AutoFrameLayout(
        mContext,
        mAttrs,
        mDefStyleAttr
    ) {

    /**
     * 关闭的关闭区域，可以设置图片或者倒计时数字
     */
    private var closeImage: ImageView
    private var countdownText: AutoTextView
    /**
     * Inner container that receives the shape background and the scaled auto_width/auto_height
     * size read in readAttributes.
     */
    private var parentLayout: AutoLinearLayout
    /**
     * 定时器
     */
    private var countdownTimer: CountdownTimer? = null

    /**
     * 圆角Array
     */
    var radiusArray = floatArrayOf(0f, 0f, 0f, 0f)
        set(value) {
            // For FloatArray, != compares identity. Assigning a different array with equal values
            // still invalidates, but changing the current array in place triggers nothing.
            if (field != value) {
                field = value
                applyShape()
                invalidate()
            }
        }

    /**
     * 填充颜色
     */
    var solid: Int = NO_SOLID
        set(value) {
            if (field != value) {
                field = value
                applyShape()
                invalidate()
            }
        }
    /**
     * 关闭区域-图片宽度
     */
    private var closeImageWidth: Float = DEFAULT_IMAGE_WIDTH
    /**
     * 关闭区域-图片高度
     */
    private var closeImageHeight: Float = DEFAULT_IMAGE_HEIGHT
    /**
     * 关闭区域-图片资源
     */
    private var closeDrawable: Drawable? = null

    /**
     * 关闭区域的关闭类型
     */
    @CloseTypeAnnotation
    var closeType: Int = CloseTypeAnnotation.TYPE_IMAGE
        set(value) {
            // Values other than TYPE_TEXT and TYPE_IMAGE are stored but change no visibility,
            // though the timer is still cancelled. readAttributes assigns this during
            // construction, so one branch already runs then.
            field = value
            when (field) {
                CloseTypeAnnotation.TYPE_TEXT -> {
                    // Text mode shows the full countdownTime (5 by default), not the remaining
                    // tempCountdownTime.
                    applyCountdownText()
                    countdownText?.visibility = VISIBLE
                    closeImage?.visibility = GONE
                }
                CloseTypeAnnotation.TYPE_IMAGE -> {
                    applyCloseImageSize()
                    countdownText?.visibility = GONE
                    closeImage?.visibility = VISIBLE
                }
            }
            // 设置不同的closeType后，倒计时需要重置
            cancelTimer()
        }
    /**
     * 关闭文本-文本大小
     */
    private var countdownTextSize: Float = DEFAULT_TEXT_SIZE
    /**
     * 关闭文本-文本颜色
     */
    private var countdownTextColor: Int = DEFAULT_COLOR
    /**
     * 关闭文本-显示时间
     */
    var countdownTime: Long = DEFAULT_COUNTDOWN_TIME
    /**
     * 关闭文本-临时时间，恢复倒计时时从此时间继续
     */
    var tempCountdownTime: Long = 0L
    /**
     * 关闭区域的点击事件
     */
    var clickAction: (() -> Unit)? = null
    /**
     * 倒计时结束的事件
     */
    var countdownOverAction: (() -> Unit)? = null

    init {
        val view = View.inflate(mContext, R.layout.bbui_super_close_view, this)
        // These children are assigned before applyAttributes because the closeType setter, reached
        // from readAttributes, touches them.
        parentLayout = view.findViewById<AutoLinearLayout>(R.id.parentFl)
        closeImage = view.findViewById<ImageView>(R.id.iv)
        countdownText = view.findViewById<AutoTextView>(R.id.tv)
        applyAttributes()
    }

    /**
     * 应用关闭图片的大小
     */
    private fun applyCloseImageSize() {
        closeImage?.let {
            it.layoutParams?.let { params ->
                params.width = AutoLayoutUtil.scaleSize(closeImageWidth).toInt()
                params.height = AutoLayoutUtil.scaleSize(closeImageHeight).toInt()
            }
            // A null drawable leaves whatever image the layout already shows.
            closeDrawable?.let { drawable ->
                it.setImageDrawable(drawable)
            }
        }
    }

    /**
     * 应用关闭区域的倒计时相关配置
     */
    private fun applyCountdownText() {
        countdownText?.let {
            it.setUnitTextSize(countdownTextSize)
            it.setTextColor(countdownTextColor)
            it.text = countdownTime.toString()
        }
    }

    private fun applyAttributes() {
        readAttributes()
        // The shape must be built after readAttributes, since it uses the radius and solid values
        // read there.
        applyShape()
    }

    /**
     * 应用形状的配置
     */
    private fun applyShape() {
        ShapeBackgroundBuilder.create()
            .radius(radiusArray[0], radiusArray[1], radiusArray[2], radiusArray[3])
            .solid(solid)
            .into(parentLayout)
        // The listener covers the whole view; in text mode a tap does nothing.
        setOnClickListener {
            if (closeType == CloseTypeAnnotation.TYPE_IMAGE) {
                clickAction?.invoke()
            }
        }
    }

    /**
     * Reads three styleables from the same AttributeSet. AutoView sizes the inner container, BBUI
     * supplies the corner radii, and BBUISuperCloseView supplies the fill, image, text, countdown
     * and type settings. closeType is assigned last so that its setter sees the other values.
     */
    private fun readAttributes() {
        var ta =
            mContext.obtainStyledAttributes(
                mAttrs,
                R.styleable.BBUISuperCloseView
            )
        ta?.apply {

            // 将本控件的 auto_width / auto_height 换算后设置给父容器

            parentLayout?.let { pl ->
                pl.context?.let {
                    val auto =
                        it.obtainStyledAttributes(
                            mAttrs,
                            R.styleable.AutoView
                        )
                    auto?.apply {
                        // A missing auto_width or auto_height defaults to 20 before scaling, so an
                        // unset width becomes scaleIntSize(20).
                        val autoWidth = getInt(R.styleable.AutoView_auto_width, 20)
                        val autoHeight = getInt(R.styleable.AutoView_auto_height, 20)
                        auto.recycle()
                        pl.layoutParams?.apply {
                            width = AutoLayoutUtil.scaleIntSize(autoWidth).toInt()
                            height = AutoLayoutUtil.scaleIntSize(autoHeight).toInt()
                        }

                    }
                }
            }

            // 圆角：bbui_radius 优先，其次为竖直/水平方向，最后为各边单独的值（顺序：左、上、右、下）
            var radius = floatArrayOf(0f, 0f, 0f, 0f)
            this@BBUISuperCloseView.context?.let {
                val bbui = it.obtainStyledAttributes(mAttrs, R.styleable.BBUI)
                bbui?.apply {
                    // A single bbui_radius overrides every other radius attribute, e.g. 8 gives
                    // [8, 8, 8, 8] in left, top, right, bottom order.
                    if (hasValue(R.styleable.BBUI_bbui_radius)) {
                        val all = getFloat(R.styleable.BBUI_bbui_radius, 0f)
                        radius = floatArrayOf(all, all, all, all)
                    } else {
                        // Top and bottom come from bbui_radius_vertical when it is set, otherwise
                        // from their own attributes; unset entries stay 0. E.g. vertical=6 and
                        // left=2 with no horizontal value gives [2, 6, 0, 6].
                        if (hasValue(R.styleable.BBUI_bbui_radius_vertical)) {
                            val vertical = getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                            radius[1] = vertical
                            radius[3] = vertical
                        } else {
                            radius[1] = getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                            radius[3] = getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
                        }
                        if (hasValue(R.styleable.BBUI_bbui_radius_horizontal)) {
                            val horizontal = getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                            radius[0] = horizontal
                            radius[2] = horizontal
                        } else {
                            radius[0] = getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                            radius[2] = getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
                        }
                    }
                    recycle()
                }
            }

            this@BBUISuperCloseView.radiusArray = radius
            this@BBUISuperCloseView.solid = getColor(R.styleable.BBUISuperCloseView_bbui_solid, NO_SOLID)
            this@BBUISuperCloseView.closeImageWidth = getFloat(
                R.styleable.BBUISuperCloseView_bbui_colose_image_width,
                DEFAULT_IMAGE_WIDTH
            )
            this@BBUISuperCloseView.closeImageHeight = getFloat(
                R.styleable.BBUISuperCloseView_bbui_colose_image_height,
                DEFAULT_IMAGE_HEIGHT
            )
            this@BBUISuperCloseView.closeDrawable = getDrawable(R.styleable.BBUISuperCloseView_bbui_colose_image_drawable)
            this@BBUISuperCloseView.countdownTextSize = getFloat(
                R.styleable.BBUISuperCloseView_bbui_countdown_text_size,
                DEFAULT_TEXT_SIZE
            )
            this@BBUISuperCloseView.countdownTextColor =
                getColor(R.styleable.BBUISuperCloseView_bbui_countdown_text_color, DEFAULT_COLOR)
            this@BBUISuperCloseView.countdownTime =
                getInt(R.styleable.BBUISuperCloseView_bbui_countdown_time, DEFAULT_COUNTDOWN_TIME.toInt()).toLong()
            // Seeds the resume point, so a resumeCountdown before any tick starts from the full
            // time.
            this@BBUISuperCloseView.tempCountdownTime = this@BBUISuperCloseView.countdownTime
            this@BBUISuperCloseView.closeType =
                getInt(R.styleable.BBUISuperCloseView_bbui_close_type, CloseTypeAnnotation.TYPE_IMAGE)

            recycle()

        }
    }

    /**
     * 创建倒计时定时器
     */
    private fun startCountdown(countdownTime: Long) {
        // Zero or below means the count is already over. The text becomes "0", the timer is
        // dropped and countdownOverAction runs at once, so the caller's later start() finds a null
        // timer and does nothing.
        if (countdownTime <= 0) {
            // 取消显示倒计时的文本，置0
            countdownText?.text = "0"
            tempCountdownTime = 0
            // 取消定时器
            countdownTimer?.cancel()
            countdownTimer = null
            // 执行倒计时结束的回调
            countdownOverAction?.invoke()
        } else {
            // 在执行倒计时前，先取消它
            countdownTimer?.cancel()
            // Any earlier timer is cancelled first so that two timers never write the same text.
            // The new timer is only created, not started, so callers must call start().
            countdownTimer = CountdownTimer.create(countdownTime)
            countdownTimer?.setOnCountListener(object : CountdownTimer.OnCountListener {
                // Unlike onCount, this callback is not posted, so it runs on the thread that calls
                // onFinish.
                override fun onFinish() {
                    countdownOverAction?.invoke()
                }

                override fun onCount(
                    minus: Long,
                    hour: Long,
                    minute: Long,
                    second: Float
                ) {
                    // Tick updates are posted to the view's queue before touching the text.
                    // tempCountdownTime keeps only the whole part, e.g. second 3.7 shows "3.7" and
                    // stores 3.
                    post {
                        countdownText?.text = second.toString()
                        tempCountdownTime = second.toLong()
                    }
                }
            })
        }
    }

    /**
     * 将定时器取消掉
     */
    fun cancelCountdown() {
        cancelTimer()
    }

    /**
     * 从临时时间开始倒计时
     */
    fun resumeCountdown() {
        // tempCountdownTime 在 onCount 中实时更新
        startCountdown(tempCountdownTime)
        // The timer is null when tempCountdownTime was 0 or less; in that case startCountdown has
        // already run the end callback.
        countdownTimer?.start()
    }

    /**
     * 直接重置定时器，重头开始计时
     */
    fun restartCountdown() {
        // 直接重头计时，所以使用原始的倒计时时间
        startCountdown(countdownTime)
        // Starts a timer built from the full countdownTime, e.g. 5, and discards any paused
        // remainder; the next tick rewrites tempCountdownTime.
        countdownTimer?.start()
    }

    /**
     * 取消定时器
     */
    fun cancelTimer() {
        // Cancels but keeps the timer object, so a later resumeCountdown replaces it, while
        // tempCountdownTime holds the last ticked value.
        countdownTimer?.cancel()
    }

    override fun onDetachedFromWindow() {
        // Cancelling and clearing on detach keeps further ticks and end callbacks from reaching a
        // view that is no longer in a window.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * 关闭控件的类型
     */
    @IntDef(CloseTypeAnnotation.TYPE_IMAGE, CloseTypeAnnotation.TYPE_TEXT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloseTypeAnnotation {
        /**
         * TYPE_TEXT is 1 and TYPE_IMAGE is 16. bbui_close_type is read as an int and compared with
         * these, so XML must use exactly these values.
         */
        companion object {

            /**
             * 关闭控件的类型：文本
             */
            const val TYPE_TEXT = 1
            /**
             * 关闭控件的类型：图片
             */
            const val TYPE_IMAGE = 16
        }
    }

    /**
     * Defaults that readAttributes applies when an attribute is missing, e.g. an unset countdown
     * time gives 5 and an unset text color gives black.
     */
    companion object {

        /**
         * 默认图片宽
         */
        private const val DEFAULT_IMAGE_WIDTH = 20f
        /**
         * 默认图片高
         */
        private const val DEFAULT_IMAGE_HEIGHT = 20f
        /**
         * 默认文本的颜色
         */
        private const val DEFAULT_COLOR = Color.BLACK
        /**
         * 默认文本大小
         */
        private const val DEFAULT_TEXT_SIZE = 48f
        /**
         * 默认倒计时时间
         */
        private const val DEFAULT_COUNTDOWN_TIME = 5L
        /**
         * 默认填充色
         */
        private const val NO_SOLID = -1

    }

}
