/*
 * A lock overlay that unlocks on a long press: holding the unlock image for about two seconds
 * drives the sector progress view and then hides both views. Touch events on the image start or
 * cancel a CountDownHelper, whose ticks are turned into a percentage for
 * SectorProgressView.setProgress and whose finish clears the lock. `show()` re-arms the lock.
 * `isLockShowing()` combines the visibility flag with the lock flag. Subclasses supply the layout
 * and the two child views.
 */
package com.jalnoren.plugin.videoalbumbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.CountDownHelper
import com.jalnoren.utils.LogUtils
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 长按解锁控件
 */
abstract class BaseVideoLockView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        const val TAG = "VideoPressUnlockView_TAG"
    }

    /**
     * Holds at most one live countdown; `startCountDown` and `cancelCountDown` always cancel and
     * null it before replacing it, so stale ticks never keep driving the progress view.
     */
    private var countDown: CountDownHelper? = null//长按倒计时解锁
    private var locked: Boolean = true//是否上锁
    private var visible: Boolean = false//是否显示
    abstract val sectorProgressView: SectorProgressView
    abstract val unLockIv: ImageView
    abstract fun getLayoutId(): Int
    lateinit var parentView: View

    /**
     * This runs in the superclass constructor, before any subclass property initializers, so
     * `getLayoutId`, `unLockIv` and `sectorProgressView` must resolve without relying on state the
     * subclass sets up in its own fields.
     */
    init {
        parentView = View.inflate(mContext, getLayoutId(), this) as ViewGroup
        init(mContext, mAttrs)
    }

    open fun onLockStart() {}

    private fun init(context: Context, attrs: AttributeSet?) {
        updateLockState(true)
        // ACTION_DOWN starts a fresh two-second countdown and ACTION_UP resets the progress to 0
        // and cancels it, so releasing early leaves the view locked.
        unLockIv.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    onLockStart()
                    startCountDown()//启动定时
                    countDown?.start()
                    log("onTouchEvent，ACTION_DOWN")
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    sectorProgressView.setProgress(0)
                    cancelCountDown()//取消定时
                    log("onTouchEvent，ACTION_UP")
                }
            }
            // Consuming every event, including the DOWN, is what makes the matching UP reach this
            // listener.
            true
        }
    }

    /**
     * Builds a 2000 ms countdown ticking every 100 ms, which gives up to 20 progress updates per
     * press.
     */
    private fun startCountDown() {
        cancelCountDown()
        countDown = CountDownHelper.create(2000)
        countDown?.setInterval(100)
        countDown?.setOnCountListener(object : CountDownHelper.CountListener {
            override fun onCount(time: Long, hour: Long, minute: Long, second: Float) {
                // Scales the tick time against 2000 ms; for example, time 1000 gives 0.5 and
                // `setProgress(50)`.
                val progress = time * 1.0f / 2000
                log("进度: $progress")
                sectorProgressView.setProgress((progress * 100).toInt())
            }

            override fun onFinish() {
                // Unlocking is posted through ActivityUtil rather than applied inside the
                // listener; it hides both views and sets `locked` to false.
                ActivityUtil.post {
                    updateLockState(false)
                }
            }

        })
    }

    private fun cancelCountDown() {
        countDown?.let {
            it.cancel()
            countDown = null
        }
    }

    private fun log(msg: String?) {
        LogUtils.log(TAG, msg.toString())
    }

    //更新解锁按钮的状态
    private fun updateLockState(locked: Boolean) {
        if (locked) {
            sectorProgressView.visibility = View.VISIBLE
            unLockIv.visibility = View.VISIBLE
        } else {
            sectorProgressView.visibility = View.GONE
            unLockIv.visibility = View.GONE
        }
        this.locked = locked
    }

    /**
     * True only while the view was shown by `show()` and has not been unlocked since.
     */
    fun isLockShowing(): Boolean {
        if (!visible) {
            return false
        }
        return locked
    }

    /**
     * Each show re-locks, so a previous unlock does not carry over.
     */
    fun show() {
        visibility = View.VISIBLE
        visible = true
        updateLockState(true)
    }

    fun hide() {
        visibility = View.GONE
        visible = false
    }

    override fun onDetachedFromWindow() {
        cancelCountDown()
        super.onDetachedFromWindow()
    }
}
