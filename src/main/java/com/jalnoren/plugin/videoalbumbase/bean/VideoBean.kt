/*
 * Gson-mapped video record that also tracks download state on the device. isVideoCache is the
 * entry point. On first use it derives the local file path from mediaID and a shortened name
 * through DownloadHelper2, then checks that file and sets the download-icon and progress fields to
 * match. Pricing helpers and the VideoTag string constraint complete the model.
 */
package com.jalnoren.plugin.videoalbumbase.bean

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.StringDef
import com.jalnoren.plugin.downloadmanager.helper.DownloadHelper2
import com.google.gson.annotations.Expose
import com.ralbetec.android.base.util.SuffixUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import java.io.File
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
class VideoBean {

    var clickDownload: Boolean = false

    var localIsShowDownloadIcon: Boolean = true

    var localDownloadProgress: Int = 0

    @Expose
    var localPlayTime: Long = 0

    /**
     * 视频id
     */
    @Expose
    var mediaID: String = ""

    /**
     * 视频名
     */
    @Expose
    var name: String? = null

    /**
     * 封面图
     */
    @Expose
    var coverUrl: String? = null

    var sortIndex: Int? = null
    var publishType: Int? = null
    var duration: Int? = null
    var mediaPrice: Float? = null
    var mediaPriceInfo: MediaPriceInfo? = null

    @VideoTag
    var markTag: String? = null // 视频标签

    /**
     * 视频本地文件完整路径
     */
    var localFullFilePath: String = ""

    var localPlayUrl: String = ""


    constructor()


    /**
     * Leaves an already set path alone, and does nothing when mediaID or name is empty.
     */
    private fun initLocalVideoFilePath() {
        if (!TextUtils.isEmpty(localFullFilePath)) {
            return
        }
        if (TextUtils.isEmpty(mediaID) || TextUtils.isEmpty(name)) {
            return
        }
        localFullFilePath = DownloadHelper2.getFilePath(null, generateCacheName())
    }

    fun generateCacheFullName(): String {
        return "${generateCacheName()}.mp4"
    }

    /**
     * Joins mediaID, an underscore, at most the first seven characters of name, and the
     * SuffixUtils suffix; for example, mediaID "42" and name "abcdefghij" start as "42_abcdefg".
     */
    fun generateCacheName(): String {
        return mediaID
                .plus("_")
                .plus(name!!.substring(0, if (name!!.length > 7) 7 else name!!.length))
                .plus(SuffixUtils.getSuffix())
    }

    /**
     * A video counts as a trial only when mediaPriceInfo exists and its priceType is 1.
     */
    fun isTrySee(): Boolean {
        return if (mediaPriceInfo == null) {
            false
        } else {
            mediaPriceInfo?.priceType == 1
        }
    }

    fun isVideoCache(): Boolean {
        if (TextUtils.isEmpty(localFullFilePath)) {
            initLocalVideoFilePath()
        }
        if (TextUtils.isEmpty(localFullFilePath)) {
            return false
        }

        LogUtil.e("Nemo", "本地路径：$localFullFilePath")

        val file = File(localFullFilePath)
        val exists = file.exists()

        // A missing file resets progress to 0 and shows the download icon again; an existing file
        // hides the icon.
        if (exists) {
            LogUtil.e("Nemo", "本地路径：已经下载")
            localIsShowDownloadIcon = false
        } else {
            localIsShowDownloadIcon = true
            localDownloadProgress = 0
        }
        return exists
    }


    class MediaPriceInfo {

        var priceType: Int = 0
        var price: Float = 0f
        var vipPrice: Float = 0f
    }


    /**
     * SOURCE retention with StringDef lets lint limit markTag to the three constants without
     * keeping the annotation at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
            VideoTag.newTag,
            VideoTag.hotTag,
            VideoTag.recommendTag
    )
    annotation class VideoTag {

        companion object {
            const val newTag = "新"
            const val hotTag = "热"
            const val recommendTag = "荐"
        }


    }
}
