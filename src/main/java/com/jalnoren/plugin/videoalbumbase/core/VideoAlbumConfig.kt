/*
 * Holds process-wide settings for the video album. These are the chosen talk type, an enabled flag
 * that gates mobile-network parent verification, and a flag controlling the no-WiFi toast. It also
 * provides logging that runs only when ActivityHelper.isDebug() is true, a login lookup, and
 * selection of the preference store for the current talk type. All fields are plain mutable vars
 * shared by every caller.
 */
package com.jalnoren.plugin.videoalbumbase.core

import com.jalnoren.plugin.videoalbumbase.core.sp.BaseVideoAlbumSpLogic
import com.jalnoren.plugin.videoalbumbase.core.sp.VideoAlbumTalkChildSpLogic
import com.jalnoren.plugin.videoalbumbase.core.sp.VideoAlbumTalkSpLogic
import com.jalnoren.plugins.pao.UserPao
import com.jalnoren.utils.LogUtils
import com.ralbetec.jalnoren.base.ActivityHelper

/**
 * 描述：配置信息
 */
object VideoAlbumConfig {

    const val TAG = "VideoAlbum_TAG"

    /**
     * 陪宝类型常量
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TalkType {
        /**
         * These string constants are the values talkType takes. With SOURCE retention, the
         * annotation is not kept at runtime.
         */
        companion object {
            const val TALK = "TALK"
            const val TALK_CHILD = "TALK_CHILD"
            const val CHARACTER = "CHARACTER"
        }
    }

    //陪宝类型
    var talkType = TalkType.TALK

    //启动启用标识
    var enabled = true

    //无WiFi弹toast标识
    var noWifiToast = true

    /**
     * LogUtils.d(…)
     *
     */
    fun log(msg: String) {
        if (ActivityHelper.isDebug()) {
            LogUtils.d(TAG, msg)
        }
    }

    /**
     * 懒加载LogUtils.d(…)
     *
     */
    fun logLazy(msgFunc: () -> String) {
        // The lambda runs only when ActivityHelper.isDebug() is true, so callers skip building
        // message strings otherwise.
        if (ActivityHelper.isDebug()) {
            LogUtils.d(TAG, msgFunc())
        }
    }

    /**
     * 判断是否能够正常启用
     *
     */
    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * 置为false
     *
     */
    fun disable() {
        // Once this is false, VideoPlayLogic passes mobile-network checks without showing the
        // parent verification dialog. Nothing shown here sets it back to true.
        enabled = false
    }

    /**
     * 允许显示Toast
     *
     */
    fun resetNoWifiToast() {
        noWifiToast = true
    }

    /**
     * 判断用户是否登录
     *
     */
    fun isLoggedIn(): Boolean {
        return UserPao.isLogin()
    }

    /**
     * 返回sp读取工具类
     * @return
     */
    fun getSpStore(): BaseVideoAlbumSpLogic {
        // Only TALK_CHILD gets TalkChildSp. TALK, CHARACTER and any other value all fall through
        // to TalkSp.
        if (talkType == TalkType.TALK) {
            return VideoAlbumTalkSpLogic
        } else if (talkType == TalkType.TALK_CHILD) {
            return VideoAlbumTalkChildSpLogic
        }
        return VideoAlbumTalkSpLogic
    }

}
