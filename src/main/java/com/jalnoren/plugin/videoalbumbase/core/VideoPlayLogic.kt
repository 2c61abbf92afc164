/*
 * Decides how one video plays within the current album. loadEquity sets playAllowed and
 * playableFlag, either right away for logged-in users or after ModuleEquityLogic loads rights.
 * selectAlbum must run first to set which album and module those rights refer to. playVideo and
 * switchVideo then route to the listener. Cached videos play directly. Other videos go through a
 * network check, which shows parent verification on mobile data when the parent lock is open and
 * VideoAlbumConfig is enabled. The last played album and video IDs are stored as JSON in the talk
 * type's preference store and read back to choose a start index.
 */
package com.jalnoren.plugin.videoalbumbase.core

import android.text.TextUtils
import com.jalnoren.managers.verify.ParentVerifyManager
import com.jalnoren.plugin.videoalbumbase.R
import com.jalnoren.plugin.videoalbumbase.bean.AlbumBean
import com.jalnoren.plugin.videoalbumbase.bean.LastPlayInfoBean
import com.jalnoren.plugin.videoalbumbase.bean.VideoBean
import com.jalnoren.plugin.videoalbumbase.impl.IVideoPlayListener
import com.jalnoren.plugins.pao.ParentLockPao
import com.jalnoren.utils.ListUtil
import com.jalnoren.utils.NetworkUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.jalnoren.utils.ToastUtil

/**
 * 描述：视频播放逻辑
 */
class VideoPlayLogic {

    //当前播放专辑
    var album: AlbumBean? = null

    //是否正在播放切换
    var switching = false

    //是否允许播放
    var playAllowed = false

    //当前播放视频id
    var currentVideoId = ""

    //视频是否可以播放
    var playableFlag = true

    //模块逻辑处理类
    private var equityLogic = ModuleEquityLogic()

    companion object {
        // This key is read and written through VideoAlbumConfig.getSpStore, so each talk type
        // keeps its own last-play record.
        private const val LAST_PLAY_SP_KEY = "SP_LAST_PLAY_INFO"
    }

    /**
     * 验证结果常量
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class VerifyResult {
        /**
         * checkNetworkVerify reports SKIP when there is no network, otherwise PASS or CANCEL. A PASS may be reported either
         * synchronously or later from the verification dialog.
         */
        companion object {
            const val VERIFY_SKIP = 0
            const val VERIFY_PASS = 1
            const val VERIFY_CANCEL = 2
        }
    }

    /**
     * 当前播放的专辑ID
     *
     * @return 专辑ID
     */
    fun getAlbumId(): String {
        // Returns an empty string when no album is set.
        return album?.id ?: ""
    }

    /**
     * 当前播放的专辑标题
     *
     * @return 专辑标题
     */
    fun getAlbumTitle(): String {
        return album?.title ?: ""
    }

    /**
     * 是否收费专辑
     *
     * @return true:收费专辑
     */
    fun isAlbumCharged(): Boolean {
        // A null album, or a null isCharge, counts as free.
        return album?.isCharge() ?: false
    }

    /**
     * 获取上一次播放信息
     *
     */
    private fun getLastPlayInfo(): LastPlayInfoBean? {
        val jsonStr = VideoAlbumConfig.getSpStore().getString(LAST_PLAY_SP_KEY, "")
        // The store depends on the current talkType, so changing the talk type reads a different
        // record.
        return JsonUtil.fromJson(jsonStr, LastPlayInfoBean::class.java)
    }

    /**
     * 验证取消
     *
     * @param verifyCallback 验证回调
     * @param it
     */
    private fun onVerifyCancel(verifyCallback: (Int) -> Unit, it: Boolean) {
        // Both a failed and a cancelled parent check are reported as VERIFY_CANCEL.
        verifyCallback.invoke(VerifyResult.VERIFY_CANCEL)
    }

    /**
     * 验证成功
     *
     * @param verifyCallback 验证回调
     * @param it
     */
    private fun onVerifySuccess(verifyCallback: (Int) -> Unit, it: Boolean) {
        // 验证通过之后重置标识
        VideoAlbumConfig.noWifiToast = true
        // After one successful check, enabled stays false, and later mobile-network checks in this
        // process pass without the dialog.
        VideoAlbumConfig.disable()
        verifyCallback.invoke(VerifyResult.VERIFY_PASS)
        // The toast runs after the callback. The flag was set true just above, so the toast
        // appears after each successful check, and the flag is then left false.
        if (VideoAlbumConfig.noWifiToast) {
            ToastUtil.showToastShort(R.string.va_toast_txt_no_wifi)
            VideoAlbumConfig.noWifiToast = false
        }
    }

    /**
     * 验证网络
     *
     * @param verifyCallback 验证回调
     */
    private fun checkNetworkVerify(verifyCallback: (Int) -> Unit) {
        //当前是否为WiFi网络
        val isWifi = NetworkUtil.isWifi()
        // WiFi passes at once, and the callback runs before this method returns.
        if (isWifi) {
            verifyCallback.invoke(VerifyResult.VERIFY_PASS)
        } else {
            //移动网络 & 大人锁开启 & 需要验证 - 弹出验证
            if (NetworkUtil.isMobile() && ParentLockPao.isOpen() && VideoAlbumConfig.isEnabled()) {
                // The dialog resolves asynchronously, so verifyCallback runs later from its
                // listeners rather than before this method returns.
                ParentVerifyManager.create().setTitleKind(3)
                    .addSuccessListener {
                        onVerifySuccess(
                            verifyCallback,
                            it
                        )
                    }
                    .addFailListener {
                        onVerifyCancel(
                            verifyCallback,
                            it
                        )
                    }
                    .show(ActivityHelper.getCurrentActivity())
            } else if (!NetworkUtil.isMobile()) {
                // No WiFi and no mobile connection reports a skip.
                verifyCallback.invoke(VerifyResult.VERIFY_SKIP)
            } else {
                // A closed parent lock or disabled verification passes without asking.
                verifyCallback.invoke(VerifyResult.VERIFY_PASS)
            }
        }


    }

    /**
     * 懒加载
     *
     * @param funLogMsg
     * @receiver
     */
    private fun logLazy(funLogMsg: () -> String) {
        VideoAlbumConfig.logLazy { "VideoPlayLogic，${funLogMsg()}" }
    }

    /**
     * 准备权益
     *
     * @param loadCompleteFunction 加载完成回调
     */
    private fun prepareEquity(loadCompleteFunction: (() -> Unit)?) {
        //有权益
        val hasEquity = equityLogic.hasEquity(album?.id)
        // For example, when the assigned module is not the secondary one and this is the assigned
        // album, holding rights gives playAllowed false and lacking them gives true. The secondary
        // module and other albums always give true.
        playAllowed = when {
            //二刷
            equityLogic.isSecondaryModule() -> true
            //不是二刷 & 当前专辑 - 是否有权益 ？ 直接播放 : 需要权益
            equityLogic.isCurrentAlbum(album?.id) -> !hasEquity
            //其他专辑
            else -> true
        }
        //视频是否可以播放
        playableFlag = if (isAlbumCharged()) {
            //是否拥有权益，收费专辑需要判断权益
            hasEquity
        } else {
            //不收费专辑无需判断权益
            true
        }
        logLazy { "权益准备完成" }
        loadCompleteFunction?.invoke()
    }


    /**
     * 播放视频
     *
     * @param videoBean 视频实例
     * @param iVideoPlayListener 视频播放监听
     */
    fun playVideo(videoBean: VideoBean, iVideoPlayListener: IVideoPlayListener) {
        when {
            // Cached videos skip the network check entirely.
            videoBean.isVideoCache() -> iVideoPlayListener.onVideoCache(videoBean)
            else -> checkNetworkVerify { verifyResult ->
                when (verifyResult) {
                    VerifyResult.VERIFY_PASS -> {
                        // After the check passes, a local file URL is used before online
                        // streaming.
                        if (!TextUtils.isEmpty(videoBean.localPlayUrl)) {
                            iVideoPlayListener.onVideoHasPlayUrl(videoBean)
                        } else {
                            iVideoPlayListener.onRequestPlayUrl(videoBean)
                        }
                    }
                    VerifyResult.VERIFY_CANCEL -> iVideoPlayListener.onVerifyFailure()
                    VerifyResult.VERIFY_SKIP -> iVideoPlayListener.onNoNet()
                }
            }
        }
    }

    /**
     * 加载权益
     *
     * @param loadCompleteFunction 加载完成后回调
     * @param isReset 重置权益
     */
    fun loadEquity(isReset: Boolean = false, loadCompleteFunction: (() -> Unit)? = null) {
        // These defaults hold unless a branch below overrides them.
        playableFlag = false
        playAllowed = true
        //用户已登录 - 直接获取
        if (VideoAlbumConfig.isLoggedIn()) {
            // Logged-in users skip the rights lookup, and the callback runs synchronously.
            playAllowed = false
            //允许播放
            playableFlag = true
            loadCompleteFunction?.invoke()
        } else {
            when {
                // isReset forces a new load even when rights are already loaded. In that case, and
                // when nothing is loaded yet, prepareEquity runs from the thread that finishes the
                // load.
                isReset -> equityLogic.requestEquity { prepareEquity(loadCompleteFunction) }
                // Rights that are already loaded are reused, and prepareEquity runs synchronously.
                equityLogic.isLoaded -> prepareEquity(loadCompleteFunction)
                else -> equityLogic.requestEquity { prepareEquity(loadCompleteFunction) }
            }
        }
    }

    /**
     * 获取上一次播放位置
     *
     * @param videoList 视频列表
     * @return 位置
     */
    fun getLastPlayIndex(videoList: List<VideoBean>?): Int {
        // For example, with a saved record of album "A" and video "v3", album "A" and list [v1,
        // v2, v3] return 2. A different album, an empty list or an absent "v3" returns 0.
        val lastPlayBean = getLastPlayInfo()
        lastPlayBean ?: let {
            logLazy { "没有上一次播放信息" }
            //强制返回0
            return 0
        }
        if (!TextUtils.equals(album?.id, lastPlayBean.albumId)) {
            logLazy { "与上一次播放专辑不一致" }
            //与上一次播放专辑信息不符
            return 0
        }
        if (ListUtil.isEmpty(videoList)) {
            return 0
        }
        videoList?.forEachIndexed { index, video ->
            if (TextUtils.equals(video.mediaID, lastPlayBean.videoId)) {
                //返回定位
                return index
            }
        }
        //强制返回0
        return 0
    }

    /**
     * 切换视频
     *
     * @param videoBean 视频实例
     * @param iVideoPlayListener 视频播放监听
     */
    fun switchVideo(videoBean: VideoBean, iVideoPlayListener: IVideoPlayListener) {
        // switching is cleared at the start, before the network check resolves.
        switching = false
        checkNetworkVerify { verifyResult ->
            when (verifyResult) {
                VideoPlayLogic.VerifyResult.VERIFY_SKIP -> {
                    if (!playableFlag && !videoBean.isTrySee()) {
                        iVideoPlayListener.onNoNet()
                        return@checkNetworkVerify
                    }
                    when {
                        //本地播放
                        videoBean.isVideoCache() -> iVideoPlayListener.onVideoCache(videoBean)
                        //无法播放
                        else -> iVideoPlayListener.onNoNet()
                    }
                }
                VideoPlayLogic.VerifyResult.VERIFY_PASS -> {
                    // Without playableFlag, only try-see videos continue. Others get onNoEquity
                    // and nothing plays.
                    if (!playableFlag && !videoBean.isTrySee()) {
                        iVideoPlayListener.onVipVideo()
                        return@checkNetworkVerify
                    }
                    when {
                        //本地播放
                        videoBean.isVideoCache() -> iVideoPlayListener.onVideoCache(videoBean)
                        //本地播放
                        !TextUtils.isEmpty(videoBean.localPlayUrl) -> iVideoPlayListener.onVideoHasPlayUrl(
                            videoBean
                        )
                        //远程播放
                        else -> iVideoPlayListener.onRequestPlayUrl(videoBean)
                    }
                }
                VideoPlayLogic.VerifyResult.VERIFY_CANCEL -> {
                    // Cancelling the parent check stops playback and tells the listener.
                    iVideoPlayListener.onVerifyFailure()
                }
            }
        }
    }

    /**
     * 保存最后一次播放信息
     *
     */
    fun saveLastPlayInfo() {
        val lastPlayInfoBean = LastPlayInfoBean().apply {
            albumId = album?.id ?: ""
            // This records currentVideoId as it is now, so the caller must update it before
            // saving.
            videoId = currentVideoId
        }
        val lastPlayStr = Gson().toJson(lastPlayInfoBean)
        VideoAlbumConfig.getSpStore().putString(LAST_PLAY_SP_KEY, lastPlayStr)
    }

    /**
     * 选择专辑
     *
     * @param albumID 指定播放专辑ID
     * @param moduleID 指定播放模块ID
     */
    fun selectAlbum(albumID: String?, moduleID: String?) {
        // This resets both entries to false but does not load rights, and isLoaded keeps its old
        // value. A later loadEquity without isReset can therefore reuse the reset map, so pass
        // isReset as true to load rights for the new album.
        equityLogic.init(albumID, moduleID)
    }


}
