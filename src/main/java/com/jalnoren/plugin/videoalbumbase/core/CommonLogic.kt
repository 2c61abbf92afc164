/*
 * Holds shared state for the video album screens: the current page type string and a
 * toast-reminder flag that reset() sets back to true. getSpLogic() maps the page type to an sp
 * logic object. isVip() forwards to the subscription check. Both log overloads write debug entries
 * under one tag, only when BBHelper.isDebug() is true.
 */
package com.jalnoren.plugin.videoalbumbase.core

import com.jalnoren.plugin.videoalbumbase.core.sp.BaseVideoAlbumSpLogic
import com.jalnoren.plugin.videoalbumbase.core.sp.VideoAlbumTalkChildSpLogic
import com.jalnoren.plugin.videoalbumbase.core.sp.VideoAlbumTalkSpLogic
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Describe：通用处理
 */
object CommonLogic {
    const val TAG = "VideoAlbum_TAG"

    /**
     * SOURCE retention drops the annotation at compile time, so only the string constants in its
     * companion reach runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class VideoAlbumPageType {
        companion object {
            const val TALK = "TALK"
            const val TALK_CHILD = "TALK_CHILD"
            const val CHARACTER = "CHARACTER"
        }
    }

    /**
     * getSpLogic() reads this on every call, so changing it changes which sp logic later calls
     * return.
     */
    var mVideoAlbumPageType: String = VideoAlbumPageType.TALK
    var isNeedToastFlowRemind = true

    fun reset() {
        isNeedToastFlowRemind = true
    }

    /**
     * 根据页面类型获取对应的sp逻辑
     */
    fun getSpLogic(): BaseVideoAlbumSpLogic {
        // CHARACTER has no branch of its own and falls to else, so "CHARACTER" returns
        // VideoAlbumTalkSpLogic, the same as TALK.
        return if (mVideoAlbumPageType == VideoAlbumPageType.TALK) {
            VideoAlbumTalkSpLogic
        } else if (mVideoAlbumPageType == VideoAlbumPageType.TALK_CHILD) {
            VideoAlbumTalkChildSpLogic
        } else {
            VideoAlbumTalkSpLogic
        }
    }

    fun isVip(): Boolean {
        return GooglePlayPurchasesPao.isSubscribeVip()
    }

    /**
     * The message lambda is only invoked in debug builds, so the string is never built otherwise.
     */
    fun log(msgFunc: () -> String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msgFunc.invoke())
        }
    }

    fun log(msg: String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msg)
        }
    }
}
