/*
 * Drives a playback control bar whose seek bar runs from 0 to 100 percent, while positions and
 * durations are milliseconds from a PlaybackListener. reset reads the duration and cancels the
 * timer. startTimer then creates a CountTimer that every 500 ms asks the listener for the position
 * and calls updateProgress on the main thread, and pause only pauses that timer. While the user
 * drags, isTracking blocks timer updates, and on release the percentage is turned back into
 * milliseconds for seekTo. Calling reset before startTimer matters, since a duration of 0 makes
 * any positive position count as exceeded.
 */
package com.jalnoren.plugin.videoalbum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import com.jalnoren.plugin.videoalbum.R
import com.jalnoren.plugin.videoalbum.databinding.VideoalbumtalkLayoutVideoOprationBarBinding
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.CountTimer
import com.jalnoren.utils.LogUtils
import com.jalnoren.utils.TimeUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 播放操作控制视图
 *
 * 负责播放进度展示、拖动处理以及与外部播放状态的同步。
 */
class PlayOperationView @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : AutoFrameLayout(context, attrs, defStyleAttr) {

    var binding: VideoalbumtalkLayoutVideoOprationBarBinding?

    // 时长
    private var duration: Int = 0

    // 播放Timer
    private var timer: CountTimer? = null

    var playOperationListener: PlaybackListener? = null
    var getAlbumNameFunction: (() -> String)? = null

    // 进度条的展示是否是默认进度，而不是回调，true：是，false：不是
    private var isTracking: Boolean = false
    var source = "动画大厅"
    private val mvPlaySource = "MV播放页面"
    private val videoEntrySource = "视频入口"
    var albumId = ""
    var videoId = ""
    var albumName = ""
    private var enableClick = true

    init {
        binding = VideoalbumtalkLayoutVideoOprationBarBinding.inflate(LayoutInflater.from(context), this, true)
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // 控制播放
        binding?.playIv?.setOnClickListener {
            // Taps within 500 ms of the previous one are dropped, so a quick double tap reaches
            // onPlayClick only once.
            if (ClickUtil.isFastClick(it, 500L)) return@setOnClickListener
            playOperationListener?.onPlayClick()
        }

        // 拖动进度
        binding?.seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private fun notifySeek(seekBar: SeekBar?, isImmediatelyInvoke: Boolean) {
                if (isImmediatelyInvoke) {
                    val currentProgress = getCurrentProgress()
                    playOperationListener?.seekTo(progress = currentProgress)
                }
            }

            // During a drag, changes are only logged, since notifySeek sends seekTo only when its
            // flag is true, which happens once in onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                logFromView { "onProgressChanged ${seekBar?.progress}" }
                if (!isTracking) return
                notifySeek(seekBar, false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                logFromView { "onStartTrackingTouch ${seekBar?.progress}" }
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                logFromView { "onStopTrackingTouch ${seekBar?.progress}" }
                isTracking = false
                notifySeek(seekBar, true)
            }
        })
    }

    fun startTimer() {
        binding?.playIv?.setBackgroundResource(R.drawable.videoalbumbase_play)
        // The timer is built once and reused across pause and start; release clears it, so after
        // reset a new one is created here.
        if (timer == null) {
            timer = CountTimer.create()
            timer?.setOnCountListener(object : CountTimer.OnCountListener {
                override fun onCount(ms: Long, h: Long, m: Long, s: Float) {
                    playOperationListener?.let { safePlayer ->
                        ActivityUtil.runOnMainThread {
                            updateProgress(safePlayer.getCurrentPosition(), duration)
                        }
                    }
                }

                override fun onFinish() {}
            })
            timer?.setInterval(500L)
        }
        timer?.start()
    }

    fun pause() {
        binding?.playIv?.setBackgroundResource(R.drawable.videoalbumbase_pause)
        timer?.pause()
    }

    /**
     * 更新播放进度
     * @param progress
     * @param duration
     */
    fun updateProgress(progress: Int, duration: Int) {
        // Skipped while dragging, so the 500 ms ticks do not pull the thumb away from where the
        // user is holding it.
        if (isTracking) return
        // 外部回调百分比会超过100%，这里做个异常处理
        if (progress > duration) {
            // A position past the duration is handed to onProgressExceeded and the bar and time
            // text are left unchanged.
            playOperationListener?.onProgressExceeded()
            return
        }
        // For example, position 30000 of duration 120000 gives 25, and the text shows
        // formatSeconds(30). A 0 duration with 0 position divides to NaN, which toInt turns into
        // 0.
        var radio = (progress.toFloat() / duration * 100).toInt()
        if (radio < 0) {
            radio = 0
        }
        if (radio > 100) {
            radio = 100
        }
        binding?.progressTimeTv?.text = formatTime(progress.toLong()) // 刷新播放时间
        binding?.seekbar?.progress = radio // 刷新进度条
    }

    /**
     * 重置
     */
    fun reset() {
        // Without a listener the duration falls to 0.
        duration = playOperationListener?.getDuration() ?: 0
        // 更新时间
        binding?.progressTimeTv?.text = formatTime(time = 0)
        binding?.durationTimeTv?.text = formatTime(duration.toLong())
        binding?.seekbar?.progress = 0
        // 释放播放定时
        release()
    }

    /**
     * 释放
     */
    fun release() {
        timer?.cancel()
        timer = null
    }

    /**
     * Converts the bar back to milliseconds, so 25 with duration 120000 gives 30000; a null
     * binding throws at the !! and yields 0.
     */
    fun getCurrentProgress(): Int {
        try {
            val imageProgress = binding?.seekbar?.progress!!
            val percent = imageProgress / 100.0f
            return (duration * percent).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    private fun logFromView(msgFun: () -> String) {
        logMessage(msgFun.invoke())
    }

    private fun logMessage(msg: String?) {
        LogUtils.debug(TAG, msg.toString())
    }

    /**
     * Positions are milliseconds and only whole seconds reach TimeUtil.formatSeconds, so 90500 ms
     * formats as 90 seconds.
     */
    private fun formatTime(time: Long): String {
        return TimeUtil.formatSeconds(time / 1000)
    }

    fun show() {
        this.visibility = VISIBLE
    }

    fun hide() {
        this.visibility = GONE
    }

    fun setControlsVisible(isShow: Boolean) {
    }

    fun isEnableClick(): Boolean {
        return enableClick
    }

    /**
     * Also forwards the flag to the seek bar's setCanTouch; the play button handler does not read
     * enableClick.
     */
    fun setEnableClick(isEnable: Boolean) {
        enableClick = isEnable
        binding?.seekbar?.isCanTouch = isEnable
    }

    companion object {
        private const val TAG = "PlayOperationView_TAG"
    }

    interface PlaybackListener {
        fun onPlayClick()
        fun getDuration(): Int
        fun getCurrentPosition(): Int
        fun onProgressExceeded()
        fun seekTo(progress: Int)
    }
}
