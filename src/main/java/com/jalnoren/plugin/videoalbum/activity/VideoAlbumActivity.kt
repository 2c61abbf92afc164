/*
 * Runs a video album playback page. It reads an album id, module id, name and price type from the
 * launch intent, builds the player and list views, and plays one video at a time from the view
 * model's video list. List clicks, player callbacks and the idle timer all lead into playVideoAt,
 * which asks the album play logic how to get a source and then feeds a URL or file path to the
 * player through onPlayUrlCallback. The view model's playState LiveData is the shared state:
 * player callbacks and request results write it, and its observer switches the loading, error and
 * VIP views and pauses playback. createContentView and initData must run before initViews, because
 * initViews relies on the binding and on videoPageConfigBean.
 */
package com.jalnoren.plugin.videoalbum.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videoalbum.R
import com.jalnoren.plugin.videoalbum.adapter.VideoListAdapter
import com.jalnoren.plugin.videoalbum.databinding.VideoalbumtalkActivityBinding
import com.jalnoren.plugin.videoalbum.manager.VideoAlbumManager2
import com.jalnoren.plugin.videoalbum.widget.PlayOperationView
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.plugin.videoalbumbase.bean.PlayState
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.bean.VideoPageConfigBean
import com.jalnoren.plugin.videoalbumbase.core.AutoChangeLogic
import com.jalnoren.plugin.videoalbumbase.core.StatisticsLogic
import com.jalnoren.plugin.videoalbumbase.core.VideoAlbumConfig
import com.jalnoren.plugin.videoalbumbase.core.VideoCacheLogic
import com.jalnoren.plugin.videoalbumbase.core.VideoPlayLogic
import com.jalnoren.plugin.videoalbumbase.impl.IRequestPlayUrlListener
import com.jalnoren.plugin.videoalbumbase.impl.IVideoDownloadClickListener
import com.jalnoren.plugin.videoalbumbase.impl.IVideoPlayListener
import com.jalnoren.plugin.videoalbumbase.manager.DownloadCacheManager
import com.jalnoren.plugin.videoalbumbase.model.VideoViewModel
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.PageEventReporter
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.AppStateHelper
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.ListUtil
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.ToastHelper
import com.jalnoren.utils.ViewStyleHelper
import com.ralbetec.jalnoren.account.base.AccountHelper
import com.ralbetec.jalnoren.account.base.interfaces.AccountCallback
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback
import com.superdo.magina.autolayout.util.AutoLayoutUtil

/**
 * 视频播放主页
 */
class VideoAlbumActivity : BaseAppActivity() {
    /**
     * Holds the launch parameters that launch copies into intent extras. priceType defaults to 1,
     * the same default initData uses when the extra is absent.
     */
    class LaunchData {
        var albumId: String? = null
        var moduleId: String? = null
        var albumName: String? = null
        var priceType: Int? = 1
    }

    companion object {
        /**
         * The same keys are written by launch and read by initData. Renaming one side only would
         * make initData see null ids or the default price type.
         */
        private const val albumIdKey = "KEY_ALBUM_ID"
        private const val moduleIdKey = "KEY_MODULE_ID"
        private const val albumNameKey = "KEY_ALBUM_NAME"
        private const val priceTypeKey = "KEY_PRICE_TYPE"

        @JvmStatic
        fun launch(activity: Activity, data: LaunchData) {
            // Ignores a launch that comes within 500 ms of the last one recorded in App. The
            // absolute value keeps the check working if the stored time is later than now. For
            // example, a last launch at 10000 and this one at 10300 differ by 300, so no activity
            // starts.
            val launchTime = System.currentTimeMillis()
            // 防止短时间内重复启动
            val timeDiff = Math.abs(launchTime - App.get().lastLaunchTime)
            if (timeDiff < 500L) {
                return
            }

            // The timestamp and launching flag are updated only when a launch passes the throttle,
            // so an ignored tap does not push the window forward.
            App.get().lastLaunchTime = launchTime
            App.get().isLaunching = true

            val intent = Intent(activity, VideoAlbumActivity::class.java)
            intent.putExtra(albumIdKey, data.albumId)
            intent.putExtra(moduleIdKey, data.moduleId)
            intent.putExtra(albumNameKey, data.albumName)
            intent.putExtra(priceTypeKey, data.priceType)
            // With SINGLE_TOP, a second launch while this page is already on top does not create
            // another instance.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    /**
     * The view model is scoped to this activity, so its LiveData outlives view recreation and is
     * shared by all the observers below.
     */
    private val mViewModel: VideoViewModel by viewModels { defaultViewModelProviderFactory }
    private lateinit var binding: VideoalbumtalkActivityBinding

    // 播放器
    private lateinit var mPlayControl: IPlayControl

    // 专辑管理器
    private var albumManager: VideoPlayLogic = VideoPlayLogic()

    // 无操作计时，超时后回调
    private var lifecycleHelper: AutoChangeLogic = AutoChangeLogic().apply {
        // When the idle timer fires, it pauses if the activity is paused, and otherwise acts like
        // a tap on the video area. The timer is started in onIsPlayingChanged and stopped by any
        // touch in dispatchTouchEvent.
        finishCallback = {
            if (isPaused) {
                pausePlayback()
            } else {
                loadMoreOrRetry()
            }
        }
    }

    private lateinit var mAdapter: VideoListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var videoPageConfigBean: VideoPageConfigBean

    // 账号回调
    private var accountCallback: AccountCallback? = null

    // 切换视频后，开始播放时重置播放进度视图
    private var isSwitchingAlbum = false

    /**
     * Mirrors the activity's resume and pause state. onIsPlayingChanged checks it so that playback
     * beginning while the page is paused is paused again at once.
     */
    private var isPaused = false
    /**
     * Consumed by loadAlbumListIfNeeded, which clears it before replaying the selected video, so
     * each pending request replays at most once.
     */
    private var pendingListLoad = false

    private var albumId = ""
    private var moduleId = ""
    private var albumName = ""

    /**
     * Set in initScreenScale. Height ratio is screen height divided by 1080 and scales vertical
     * offsets here and in onNotchUpdate. isTallScreen decides whether the album list is shown next
     * to the video.
     */
    private var screenHeightRatio = 1.0f
    private var isTallScreen = false

    private fun onEmptyHook() {
    }

    private fun onPlaceholder() {
    }

    // 获取到播放链接后准备播放
    private var onPlayUrlCallback: (String?) -> Unit = { url ->
        logMessage { "播放链接: $url" }
        if (TextUtils.isEmpty(url)) {
            logMessage { "播放链接为空" }
            getViewModel().playState.value = PlayState.PlayError("")
        } else {
            mPlayControl.playPrepare(url)
            startPlayback()
        }
    }

    /**
     * Any touch resets the idle timer before normal dispatch continues. The timer is restarted
     * only when the player next reports that it is playing.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        logMessage { "dispatchTouchEvent" }
        lifecycleHelper.release()
        return super.dispatchTouchEvent(ev)
    }

    private fun getViewModel(): VideoViewModel {
        return mViewModel
    }

    private fun logMessage(msgFunc: () -> String) {
        VideoAlbumConfig.logLazy { msgFunc() }
    }

    /***
     * @description 观察者监听
     */
    private fun observeViewModel() {
        // An empty album list hides the view. A non-empty list is shown only once isAlbumListReady
        // is set, and the current album id is passed so the list can mark it. Choosing an album
        // asks the view model to load that album's videos.
        getViewModel().albumList.observe(this) { albumList ->
            if (albumList.isEmpty()) {
                binding.albumListLL.visibility = View.GONE
                return@observe
            }
            if (getViewModel().isVideoSizeSmall()) {
                binding.albumListLL.visibility = View.VISIBLE
            }
            binding.albumListLL.updateAlbums(
                this, albumList, albumManager.getAlbumId(),
            ) { albumBean: AlbumBean ->
                albumManager.selectAlbum(albumBean.id, moduleId)
                albumManager.album = albumBean
                albumManager.switching = false
                refreshData()
            }
        }

        // VIP flags are set before setData so rows are bound with the current entitlement, not the
        // previous one.
        getViewModel().videoList.observe(this) { videoBeans ->
            mAdapter.vipMode = albumManager.isAlbumCharged()
            mAdapter.vipUser = albumManager.playableFlag
            mAdapter.setData(videoBeans)
        }

        // Maps each play state onto the views. Ready hides the spinner and stops background music.
        // Loading shows the spinner. Error clears the switching flag so the same video can be
        // retried, shows the album switch view, pauses and reloads the album list. VIP shows the
        // hint, plays a sound, pauses and reloads the album list.
        getViewModel().playState.observe(this) { playState: PlayState? ->
            logMessage { "playState=$playState" }
            binding.playOperationView.albumId = albumId
            binding.playOperationView.videoId = albumManager.currentVideoId
            if (playState is PlayState.PlayStart) {
                binding.layLoading.hide()
                binding.videoErrorLayout.hideLayout()
                AppStateHelper.getInstance().stopMusic()
            } else if (playState is PlayState.PlayLoading) {
                binding.layLoading.show()
                binding.videoErrorLayout.hideLayout()
                binding.vipPurchaseHintView.hide()
                updatePlayControls()
            } else if (playState is PlayState.PlayError) {
                binding.layLoading.hide()
                albumManager.switching = false
                binding.videoErrorLayout.showNetErrorLayout()
                pausePlayback()
                getViewModel().changeVideoSizeSmall()
            } else if (playState is PlayState.PlayVip) {
                binding.layLoading.hide()
                binding.vipPurchaseHintView.show()
                binding.videoErrorLayout.hideLayout()
                AppStateHelper.getInstance().playSound(R.raw.videoalbum_request_vip)
                pausePlayback()
                getViewModel().changeVideoSizeSmall()
            }
        }

        // A screen mode of 0 selects the big window and 1 the small one. Any other value,
        // including null, changes nothing.
        getViewModel().videoSize.observe(this) { integer: Int? ->
            logMessage { "screenMode=$integer" }
            if (integer == 0) {
                setScreenMode(true)
            } else if (integer == 1) {
                setScreenMode(false)
            }
        }
    }

    /**
     * Shows the play operation view only when playback is not blocked and albumManager reports
     * switching. That flag is set true when the player first reports playing and false on a play
     * error, so the view stays hidden until playback has actually started.
     */
    private fun updatePlayControls() {
        if (getViewModel().isVideoSizeSmall()) {
            binding.playOperationView.hide()
            return
        }
        if (!albumManager.switching) {
            binding.playOperationView.hide()
            return
        }
        binding.playOperationView.show()
    }

    private fun bindBackButton() {
        // Fast repeated taps are dropped before the click is tracked and the page finishes.
        binding.ivBack.setOnClickListener { v: View? ->
            if (ClickUtil.isFastClick(v)) {
                return@setOnClickListener
            }
            StatisticsLogic.sendPath("返回按钮")
            finish()
        }
    }

    private fun bindLockButton() {
        binding.lockScreenBtnRl.setOnClickListener { v: View? ->
            if (ClickUtil.isFastClick(v)) {
                return@setOnClickListener
            }
            StatisticsLogic.sendPath("锁屏按钮")
            // The network-error toast applies only before playback has started, that is, while
            // switching is false. After that, the only requirement is that the player is currently
            // playing before the list reloads and the controls lock.
            if (!albumManager.switching) {
                if (getViewModel().playState.value is PlayState.PlayError) {
                    ToastHelper.showToast(ActivityUtil.getString(R.string.setting_net))
                    return@setOnClickListener
                }
            }
            if (!mPlayControl.isPlaying()) {
                ToastUtil.showToastShort(R.string.va_toast_txt_play_first)
                return@setOnClickListener
            }
            getViewModel().changeVideoSizeBig()
            binding.videoLockView.show()
        }
    }

    /***
     * @description 调整窗口大小
     * @param isBig 是否设置为大窗口，false为小窗口，true 为大窗口
     */
    private fun setScreenMode(isBig: Boolean) {
        // videoRL and videoSmallRL are placeholder frames. The real videoContainer is sized to the
        // chosen frame and moved by that frame's screen offset from videoRL. The work is posted so
        // both frames have finished layout when their location and size are read. For example, a
        // small frame at (300, 200) with videoRL at (0, 0) puts the container at x=300, y=200,
        // while the big mode always gives offset (0, 0).
        val videoRL = if (isBig) binding.videoBigRL else binding.videoSmallRL
        // 将视频布局移动到目标区域的位置，并使用其尺寸
        videoRL.post {
            val sizeArray = IntArray(2)
            videoRL.getLocationOnScreen(sizeArray)
            val deltaX = sizeArray[0] - getVideoX()
            val deltaY = sizeArray[1] - getVideoY()
            val layoutParams = binding.layoutVideoWindow
                .layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = videoRL.width
            layoutParams.height = videoRL.height
            binding.layoutVideoWindow.x = deltaX.toFloat()
            binding.layoutVideoWindow.y = deltaY.toFloat()
            binding.layoutVideoWindow.layoutParams = layoutParams
        }
        // On tall screens the album list sits beside the small window, so it is hidden only in big
        // mode and restored in small mode.
        if (isBig) {
            // 切换为大窗口
            binding.videoPlayAndListRL.visibility = View.GONE
            binding.llTitle.visibility = View.GONE
            binding.layoutVideoWindow.setBackgroundColor(
                ActivityUtil.getColor(R.color.black)
            )
            if (isTallScreen) {
                // 大窗口时隐藏专辑列表
                binding.albumListLL.visibility = View.GONE
            }
        } else {
            // 切换为小窗口
            binding.videoPlayAndListRL.visibility = View.VISIBLE
            binding.llTitle.visibility = View.VISIBLE
            binding.layoutVideoWindow.setBackgroundColor(
                ActivityUtil.getColor(R.color.transparent)
            )
            if (isTallScreen) {
                // 小窗口时显示专辑列表
                binding.albumListLL.visibility = View.VISIBLE
            }
            // Returning to the small window re-shows the controls and re-evaluates whether the
            // play operation view may appear.
            binding.videoLockView.hide()
            updatePlayControls()
        }
        setRoundedCorners(isBig)
        // 小窗口时开启缩放模式
        mPlayControl.setResizeModeZoom(!isBig)
    }

    /**
     * The callback is nulled after removal, so a second call does nothing.
     */
    private fun releaseAccountCallback() {
        accountCallback?.let {
            AccountHelper.removeCallback(it)
            accountCallback = null
        }
    }

    /**
     * Uses this activity's toString as the page key, matching the key checkAdVersion passes to
     * onPageOpen.
     */
    private fun reportPageClose() {
        AdManager.banner.removeBanner(this.toString())
    }

    /**
     * Posts to the main thread so the controls update there, whichever thread loadEquity calls
     * back on.
     */
    private fun postBindingUpdate() {
        ActivityUtil.runOnMain {
            binding.playOperationView.setControlsVisible(albumManager.playAllowed)
            albumManager.playAllowed
        }
    }

    private fun checkAdVersion() {
        // If the screen ratio is below 4.7, onPageOpen is skipped. If reading the ratio throws,
        // the error is printed and onPageOpen still runs.
        try {
            if (ActivityUtil.getScreenRatio(this) < 4.7) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AdManager.banner.showBanner(this.toString())
    }

    /***
     * @description 初始化缩放比例
     */
    private fun initScreenScale() {
        // The aspect ratio is compared with 16:9, about 1.78. For example, 2400x1080 gives about
        // 2.22, so isTallScreen is true. A 720-pixel-high screen gives a height ratio of 0.667, so
        // the cover's 194 becomes about 129. Tall screens lay the cover out with 417 in place of
        // 87.
        val standardRatio = 16f / 9f
        // 屏幕宽高比大于 16:9 时展示专辑推荐列表
        isTallScreen = App.getScreenInfo().getAspectRatio() > standardRatio
        logMessage { "screenRatio threshold: $standardRatio" }
        logMessage { "是否展示专辑推荐列表视图，展示：$isTallScreen" }
        screenHeightRatio =
            App.getScreenInfo().getScreenHeight() * 1.0f / 1080f
        logMessage { "adapterScreen, heightRatio: $screenHeightRatio" }

        logMessage { "======initScreenScale======" }
        if (isTallScreen) {
            AutoLayoutUtil.setViewLayout(
                binding.videoPlayAndListRL, 0f, 0f, 417f, 194f * screenHeightRatio, 0f, 0f
            )
        } else {
            AutoLayoutUtil.setViewLayout(
                binding.videoPlayAndListRL, 0f, 0f, 87f, 194f * screenHeightRatio, 0f, 0f
            )
        }
    }

    private fun initDownloadView() {
        // The button's initial layout is replaced in onNotchUpdate, where its right value becomes
        // at least 49.
        AutoLayoutUtil.setViewLayout(binding.downloadBtnRl, 0f, 0f, 0f, 5f, 49f, 0f)
        binding.downloadBtnRl.setOnClickListener { v: View? ->
            if (ClickUtil.isFastClick(v)) {
                return@setOnClickListener
            }
            // Checks run in order: fast click, entitlement, then Wi-Fi. Only when all pass does
            // the download list open with the current video list and playback pause.
            if (!albumManager.playableFlag) {
                ToastHelper.showToastLong(R.string.va_toast_txt_member)
                return@setOnClickListener
            }

            // 判断是否联网
            if (!NetworkUtil.isWifiConnected()) {
                ToastHelper.showToast(ActivityUtil.getString(R.string.setting_net))
                return@setOnClickListener
            }

            StatisticsLogic.sendPath("下载按钮")
            // 显示下载框
            getViewModel().videoList.value?.run {
                binding.videoDownloadListView.showVideos(this)
                pausePlayback()
            }
        }
        // Closing the download list resumes playback, which startPlayback skips in error or VIP
        // state.
        binding.videoDownloadListView.hideFunction = {
            startPlayback()
        }

        // 下载按钮点击事件
        binding.videoDownloadListView.iVideoDownloadClickListener = (object : IVideoDownloadClickListener {
            override fun onItemClick(
                position: Int,
                videoBean: VideoBean,
                iRequestPlayUrlListener: IRequestPlayUrlListener
            ) {
                downloadVideoAt(position, iRequestPlayUrlListener)
            }
        })
    }

    /**
     * getVideoX and getVideoY give the big frame's screen position, the origin setScreenMode
     * measures offsets from. Each call queries the location again.
     */
    private fun getVideoX(): Int {
        val location = IntArray(2)
        binding.videoBigRL.getLocationOnScreen(location)
        return location[0]
    }

    private fun getVideoY(): Int {
        val location = IntArray(2)
        binding.videoBigRL.getLocationOnScreen(location)
        return location[1]
    }

    /***
     * @description 点击视频区域时的处理
     */
    private fun loadMoreOrRetry() {
        // Taps are ignored while loading, in error, in the VIP state, or while the controls are
        // shown. Otherwise the video list is reloaded once the album list is ready, or the album
        // list is loaded first. This also runs when the idle timer expires.
        if (getViewModel().playState.value is PlayState.PlayLoading
            || getViewModel().playState.value is PlayState.PlayError
            || getViewModel().playState.value is PlayState.PlayVip
        ) {
            return
        }
        // 控制栏处于该状态时不处理点击
        if (binding.videoLockView.isLockShowing()) {
            return
        }
        if (getViewModel().isVideoSizeSmall()) {
            getViewModel().changeVideoSizeBig()
        } else {
            getViewModel().changeVideoSizeSmall()
        }
    }

    /***
     * @description 初始化播放器
     */
    private fun initPlayer() {
        // The player's callbacks drive playState. This must run before observers that call
        // pausePlayback or setResizeModeZoom can fire, since those use mPlayControl.
        mPlayControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onConnectStateChanged() {
                logMessage { "联网状态改变,更新视频源." }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                logMessage { "onLoadingChanged" }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                logMessage { "onIsPlayingChanged=$isPlaying" }
                // If playing begins while the activity is paused, playback stops straight away.
                // Otherwise the first play after playVideoAt resets the progress view once, the
                // idle timer starts, and the controls are re-evaluated.
                if (isPlaying) {
                    // 播放时再判断是否需要暂停
                    if (isPaused) {
                        pausePlayback()
                        return
                    }
                    albumManager.switching = true
                    if (isSwitchingAlbum) {
                        binding.playOperationView.reset()
                        isSwitchingAlbum = false
                    }
                    lifecycleHelper.start()
                    updatePlayControls()
                    binding.playOperationView.startTimer()
                } else {
                    binding.playOperationView.pause()
                }
            }

            override fun onPlayStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // 根据播放器状态来更新 PlayStateLiveData
                logMessage { "onPlayStateChanged=$playbackState" }
                // The numbers follow the player's state codes marked below. Ended moves on to the
                // adapter's next position, the same as onProgressExceeded. Buffering sets loading
                // only if no error is showing, so a spinner never replaces the error view. Ready
                // sets the ready state.
                when (playbackState) {
                    // ended
                    4 -> {
                        // 播放结束,播放下一集
                        logMessage { "onPlayStateChanged，ended." }
                        playVideoAt(mAdapter.getNextPosition())
                    }

                    // idle
                    1 -> {
                        logMessage { "onPlayStateChanged，idle." }
                    }

                    // buffering
                    2 -> {
                        logMessage { "onPlayStateChanged，buffering." }
                        if (getViewModel().playState.value !is PlayState.PlayError) {
                            getViewModel().playState.value = PlayState.PlayLoading()
                        }
                    }

                    // ready
                    3 -> {
                        logMessage { "onPlayStateChanged，ready." }
                        getViewModel().playState.value = PlayState.PlayStart()
                    }

                    else -> {
                        logMessage { "onPlayStateChanged，other." }
                    }
                }
            }

            // Any playback failure becomes an error state with an empty message, which pauses
            // playback and shows the album switch view.
            override fun onPlayFailed(errorCode: Int, error: VideoException?) {
                // 视频播放错误
                logMessage { "onPlayFailed，播放失败" }
                getViewModel().playState.value = PlayState.PlayError("")
            }
        })
        mPlayControl.initPlayer(binding.playerView)
    }

    /***
     * @description 初始化 RecyclerView
     */
    private fun initVideoView() {
        // Tapping the video area has the same effect as the idle timeout.
        binding.layoutVideoWindow.setOnClickListener { v: View? ->
            if (ClickUtil.isFastClick(v)) {
                return@setOnClickListener
            }
            loadMoreOrRetry()
        }
        // 设置监听
        binding.playOperationView.playOperationListener = (object :
            PlayOperationView.PlaybackListener {
            // The player's positions are Long values narrowed to Int for the progress view, and
            // seekTo widens them back.
            override fun getCurrentPosition(): Int {
                // 获取当前视频播放位置
                return mPlayControl.getCurrentPosition().toInt()
            }

            override fun getDuration(): Int {
                // 获取视频时长
                return mPlayControl.getDuration().toInt()
            }

            override fun seekTo(time: Int) {
                // 更新播放时间
                mPlayControl.seekTo(time.toLong())
            }

            override fun onProgressExceeded() {
                // 播放下一集
                playVideoAt(mAdapter.getNextPosition())
            }

            override fun onPlayClick() {
                if (mPlayControl.isPlaying()) {
                    pausePlayback()
                } else {
                    startPlayback()
                }
            }
        })
        // 获取专辑名称
        binding.playOperationView.getAlbumNameFunction = { albumManager.getAlbumTitle() }

        mAdapter = VideoListAdapter()
        // Tapping a row plays that index. playVideoAt ignores a tap on the already-selected row
        // once playback is running.
        mAdapter.setItemDataClickListner { _, position ->
            playVideoAt(position)
        }
        mAdapter.label = albumName

        layoutManager = LinearLayoutManager(this)
        binding.videoListRcc.setLayoutManager(layoutManager)
        // 25 design units converted to pixels, added below every item, including the last one.
        val mSpace = AutoLayoutUtil.getRealSize(25f).toInt()
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = mSpace
            }
        }
        binding.videoListRcc.addItemDecoration(itemDecoration)
        // 去除列表动画
        (binding.videoListRcc.getItemAnimator() as SimpleItemAnimator).apply {
            addDuration = 0
            removeDuration = 0
            moveDuration = 0
            changeDuration = 0
            supportsChangeAnimations = false
        }
        binding.videoListRcc.setAdapter(mAdapter)

        // 绑定 VIP 弹窗
        binding.vipPurchaseHintView.bindAlbum(videoPageConfigBean.vipBuyPopImg, moduleId)
        // 获取专辑名称
        binding.vipPurchaseHintView.getAlbumNameFunction = {
            albumManager.getAlbumTitle()
        }
    }

    /***
     * @description 开始播放
     */
    private fun startPlayback() {
        // Does nothing in the error or VIP state, so resume and dialog-close paths never start
        // video behind those views.
        if (getViewModel().playState.value is PlayState.PlayError) {
            return
        }
        if (getViewModel().playState.value is PlayState.PlayVip) {
            return
        }
        logMessage { "startPlayback" }
        mPlayControl.playStart()
        binding.playOperationView.startTimer()
    }

    /**
     * 播放某一集
     *
     * @param index 第几部
     */
    private fun playVideoAt(index: Int) {
        // The same index is skipped only while switching is true. After an error clears that flag,
        // the album switch view can retry the same video. isSwitchingAlbum makes the next start of
        // playback reset the progress view, and the last-play record is saved before the source is
        // resolved.
        logMessage { "playVideoAt" }
        if (albumManager.switching) {
            if (mAdapter.selectedPosition == index) {
                logMessage { "播放视频相同" }
                return
            }
        }
        if (!ListUtil.isValidIndex(getViewModel().videoList.value, index)) {
            logMessage { "播放索引无效" }
            return
        }
        val videoBean = getViewModel().videoList.value?.get(index) ?: return
        isSwitchingAlbum = true
        mAdapter.selectPosition(index)
        albumManager.currentVideoId = videoBean.mediaID
        // 保存最后一次播放状态
        VideoAlbumManager2.getInstance()
            .saveLastPlay(albumManager.getAlbumId(), albumManager.currentVideoId)
        binding.playOperationView.albumId = albumManager.getAlbumId()
        binding.playOperationView.videoId = albumManager.currentVideoId
        binding.playOperationView.albumName = albumManager.getAlbumTitle()

        // switchVideo reports how to obtain the source. Local URL and file paths set loading and
        // play directly. A needed URL is fetched by index through requestPlayUrl, with the result
        // going to onPlayUrlCallback. Network, VIP and general errors use postValue, so the state
        // changes on a later main-thread pass rather than within this call.
        albumManager.switchVideo(
            videoBean,
            object : IVideoPlayListener {
                override fun onVideoHasPlayUrl(videoBean: VideoBean) {
                    getViewModel().playState.value = PlayState.PlayLoading()
                    onPlayUrlCallback(videoBean.localPlayUrl)
                }

                override fun onVideoCache(videoBean: VideoBean) {
                    getViewModel().playState.value = PlayState.PlayLoading()
                    onPlayUrlCallback(videoBean.localFullFilePath)
                }

                override fun onNoNet() {
                    getViewModel().playState.postValue(PlayState.PlayError(""))
                    ToastHelper.showToast(App.get().getString(R.string.setting_net))
                }

                override fun onRequestPlayUrl(videoBean: VideoBean) {
                    // 通过网络获取视频播放链接
                    getViewModel().play(index, onPlayUrlCallback)
                }

                override fun onVipVideo() {
                    getViewModel().playState.postValue(PlayState.PlayVip())
                }

                override fun onVerifyFailure() {
                    getViewModel().playState.postValue(PlayState.PlayError(""))
                }
            })
    }

    /**
     * 下载某一集
     *
     * @param index 第几部
     */
    private fun downloadVideoAt(index: Int, listener: IRequestPlayUrlListener?) {
        // Resolves the source with playVideo rather than switchVideo. A local URL is handed to the
        // download list's listener. A local file closes the list and plays that index unless it is
        // already selected. A needed URL reports null with an empty message. A network error only
        // shows a toast.
        if (!ListUtil.isValidIndex(getViewModel().videoList.value, index)) {
            logMessage { "downloadVideoAt 索引无效" }
            return
        }
        val videoBean = getViewModel().videoList.value?.get(index) ?: return
        albumManager.playVideo(
            videoBean,
            object : IVideoPlayListener {
                override fun onVideoHasPlayUrl(videoBean: VideoBean) {
                    listener?.let { requestListener ->
                        requestListener.onStart {
                            requestListener.onSucceed(videoBean.localPlayUrl)
                        }
                    }
                }

                override fun onVideoCache(videoBean: VideoBean) {
                    binding.videoDownloadListView.hide()
                    val position = mAdapter.selectedPosition
                    if (position == index) return
                    playVideoAt(index)
                }

                override fun onNoNet() {
                    ToastHelper.showToast(ActivityUtil.getString(R.string.setting_net))
                }

                override fun onRequestPlayUrl(videoBean: VideoBean) {
                    // 通过网络获取视频地址后开始下载
                    listener?.let { requestListener ->
                        getViewModel().loadPlayUrl(videoBean.mediaID) { url ->
                            if (!url.isNullOrEmpty()) {
                                requestListener.onStart { requestListener.onSucceed(url) }
                            }
                        }
                    }
                }
            })
    }

    /**
     * The close report runs on paths that call finish, such as the back button. onDestroy does not
     * send it.
     */
    override fun finish() {
        super.finish()
        reportPageClose()
    }

    /***
     * @description 初始化通用视图
     */
    override fun initViews() {
        // initScreenScale comes first because setScreenMode reads isTallScreen. The player is
        // built before the observers, and the state starts as loading so the spinner shows until
        // the player reports ready. The album list load starts after the adapter exists.
        VideoAlbumConfig.talkType = VideoAlbumConfig.TalkType.TALK
        ViewStyleHelper.setBackgroundRes(binding.bgIv, R.drawable.videoalbumtalk_bg)
        // 初始化缩放比例
        initScreenScale()
        bindBackButton()
        initPlayer()
        observeViewModel()
        getViewModel().playState.value = PlayState.PlayLoading()
        initVideoView()
        getViewModel().changeVideoSizeSmall()
        bindLockButton()
        initDownloadView()

        // 专辑切换
        binding.videoErrorLayout.setOnClickListener { v: View? ->
            if (ClickUtil.isFastClick(v)) {
                return@setOnClickListener
            }

            // 判断是否联网
            if (!NetworkUtil.isWifiConnected()) {
                ToastHelper.showToast(App.get().getString(R.string.setting_net))
                AppStateHelper.getInstance().playSound(R.raw.videoalbum_no_wifi)
                return@setOnClickListener
            }

            if (getViewModel().videoList.value == null || getViewModel().videoList.value!!.isEmpty()) {
                refreshData()
            } else {
                // 重新播放当前选中的视频
                playVideoAt(mAdapter.selectedPosition)
            }
        }
        checkAdVersion()

        // The provider keeps a reference to albumManager until onDestroy clears it.
        StatisticsLogic.getAlbumNameFunction = {
            albumManager.getAlbumTitle()
        }
    }

    /**
     * Keeps the back button at least 10 from the left and the download button at least 49 from the
     * right, or further when the notch is wider. For example, a notchLeft of 80 gives 80 and a
     * notchLeft of 0 gives 10.
     */
    override fun onNotchUpdate(notchLeft: Int, notchTop: Int, notchRight: Int, notchBottom: Int) {
        logMessage { "刘海适配,left=$notchLeft,top=$notchTop,right=$notchRight,bottom=$notchBottom" }
        // 增加刘海屏适配 返回按钮
        AutoLayoutUtil.setViewLayout(
            binding.ivBack,
            154f,
            150f,
            10.coerceAtLeast(notchLeft).toFloat(),
            20f * screenHeightRatio,
            0f,
            0f
        )

        // 增加刘海屏适配 下载按钮
        AutoLayoutUtil.setViewLayout(
            binding.downloadBtnRl,
            0f,
            0f,
            0f,
            14f * screenHeightRatio,
            49.coerceAtLeast(notchRight).toFloat(),
            0f
        )
    }

    /**
     * 创建内容视图
     */
    override fun createContentView(): View {
        // Every other binding access depends on this assignment.
        binding = VideoalbumtalkActivityBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    /**
     * 初始化数据，读取启动参数
     */
    override fun initData() {
        // Builds a minimal AlbumBean from the extras, with a missing price type read as 1, and
        // hands it to albumManager after selectAlbum. albumId and albumName are then read back
        // from albumManager rather than from the extras.
        val intent = intent
        if (intent != null) {
            val id = intent.getStringExtra(albumIdKey)
            moduleId = intent.getStringExtra(moduleIdKey) ?: ""
            val name = intent.getStringExtra(albumNameKey)
            val type = intent.getIntExtra(priceTypeKey, 1)

            val albumBean = AlbumBean()
            albumBean.id = id
            albumBean.title = name
            albumBean.fieldData = AlbumBean.FieldData()
            albumBean.fieldData?.priceInfo = AlbumBean.PriceInfo()
            albumBean.fieldData?.priceInfo?.priceType = type

            albumManager.selectAlbum(id, moduleId)
            albumManager.album = albumBean
        }

        albumId = albumManager.getAlbumId()
        albumName = albumManager.getAlbumTitle()

        // Loads the page config, falling back to a default VideoPageConfigBean, whose vipBuyPopImg
        // and recAlbumCollectID are used later.
        videoPageConfigBean = ConfigManager.getInstance().getConfig(
            "mediaPageConfig",
            VideoPageConfigBean(),
            VideoPageConfigBean::class.java
        )

        binding.videoDownloadListView.setAlbumName(albumName)
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun setRoundedCorners(isBig: Boolean) {
        // The radius is 40 design units. In small mode the outline provider clips the player to a
        // rounded rectangle of its current size. In big mode the clipping is removed.
        val radius = AutoLayoutUtil.getRealSizeInt(40)
        if (isBig) {
            // 设置视频窗口为直角
            binding.playerView.outlineProvider = null
            binding.playerView.clipToOutline = false
        } else {
            // 设置视频窗口为圆角
            binding.playerView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            binding.playerView.clipToOutline = true
        }
    }

    override fun refreshData() {
        // The recommended album list loads only on tall screens, where it is shown. The video list
        // loads only after entitlement returns, so the adapter's VIP flags are current when the
        // videos arrive. The load's callback then selects the album in the album list.
        if (isTallScreen) {
            getViewModel().loadAlbumList(videoPageConfigBean.recAlbumCollectID)
        }

        albumManager.loadEquity(true) {
            postBindingUpdate()
            // 等到获取到权益结束后再加载视频列表
            getViewModel().loadVideoList(
                albumManager.getAlbumId()
            ) {
                binding.albumListLL.selectAlbum(
                    albumManager.album
                )
                // 从上次播放的那一集开始
                playVideoAt(albumManager.getLastPlayIndex(getViewModel().videoList.value))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isPaused must be cleared before loadAlbumListIfNeeded, which returns early while paused.
        isPaused = false
        logMessage { "onResume" }
        mPlayControl.onResume()
        loadAlbumListIfNeeded()
        StatisticsLogic.onPageResume()
        PageEventReporter.onResume()
        binding.videoDownloadListView.refreshAdapter()
        VideoAlbumManager2.getInstance().resume()
    }


    override fun onPause() {
        super.onPause()
        // isPaused is set before pausing, so a playing callback that arrives late pauses again.
        // The cache is saved on a worker thread. The manager is released unless ActivityHelper
        // reports a protected state.
        isPaused = true
        mPlayControl.onPause()
        AppStateHelper.getInstance().stopMusic()
        pausePlayback()
        PageEventReporter.onPause()
        ThreadManager.run {
            VideoCacheLogic.saveCache()
        }
        if (!ActivityHelper.isProtectedState()) {
            VideoAlbumManager2.getInstance().release()
        }
    }

    /**
     * Synchronized so that checking and clearing pendingListLoad happen as one step.
     */
    @Synchronized
    private fun loadAlbumListIfNeeded() {
        if (isPaused) {
            return
        }
        if (!pendingListLoad) {
            return
        }
        pendingListLoad = false
        // Replays the selected video only when the album is playable. The flag is cleared either
        // way.
        if (albumManager.playableFlag) {
            logMessage { "loadAlbumListIfNeeded" }
            playVideoAt(mAdapter.selectedPosition)
        }
    }

    /***
     * @description 暂停播放
     */
    private fun pausePlayback() {
        // Pauses both the player and the progress view's timer, so the shown time stops with the
        // video.
        logMessage { "pausePlayback" }
        mPlayControl.playPause()
        binding.playOperationView.pause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 销毁时
     */
    override fun onDestroy() {
        // Cache, last-play info and album order are saved on a worker thread. Callbacks, the idle
        // timer and the player are released before super.onDestroy. The manager is released and
        // the page name provider is cleared afterwards.
        ThreadManager.run {
            VideoCacheLogic.saveCache()
            albumManager.saveLastPlayInfo()
            binding.albumListLL.saveAlbumOrder()
        }
        releaseAccountCallback()
        lifecycleHelper.release()
        mPlayControl.onDestroy()
        VideoAlbumConfig.resetNoWifiToast()
        DownloadCacheManager.clearMap()
        super.onDestroy()
        VideoAlbumManager2.getInstance().release()
        // 取消页面名称提供者
        StatisticsLogic.getAlbumNameFunction = null
    }
}
