/*
 * Gson-mapped album record with helpers that choose a display image, find a video's subtitle and
 * decide whether the album is paid. Each helper reads the nested FieldData and falls back to an
 * empty string or false when parts are absent.
 */
package com.jalnoren.plugin.videoalbumbase.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AlbumBean {

    var id: String? = ""

    var title: String? = ""

    var picUrl: String? = ""

    var fieldData: FieldData? = null

    var localIsCharge = false

    @Keep
    class PriceInfo {
        /**
         * 定价类型 1:非会员免费
         */
        var priceType: Int? = null

        /**
         * 价格
         */
        var price: Float? = null

        var albumPriceID: Int? = null
    }


    @Keep
    class FieldData {

        var priceInfo: PriceInfo? = null

        var albumID: String? = ""

        var img: String? = ""

        var albumName: String? = ""

        var price: Float? = 0F

        var vipPrice: Float? = 0F

        /**
         * Filled from the JSON key "videos".
         */
        @SerializedName("videos")
        var captionList: ArrayList<CaptionBean>? = null

    }

    @Keep
    class CaptionBean {

        var videoID: String? = ""

        var subTitle: String? = ""
    }


    /**
     * Uses fieldData.img when it is non-empty, otherwise picUrl, otherwise an empty string; for
     * example, an empty img and picUrl "a.png" give "a.png".
     */
    fun getImageUrl(): String {
        var imageUrl = ""
        var fieldValue = fieldData?.img
        if (fieldValue == null) {
            fieldValue = ""
        }
        if (TextUtils.isEmpty(fieldValue)) {
            picUrl?.let {
                imageUrl = it
            }
        } else {
            imageUrl = fieldValue
        }
        return imageUrl
    }

    /**
     * Returns the subTitle of the first caption whose videoID equals pVideoID. A blank id, a
     * missing list, no match or a null subTitle all give an empty string.
     */
    fun getCaptionTitle(pVideoID: String?): String {
        if (pVideoID.isNullOrBlank()) return ""
        var captionTitle = ""
        val field: FieldData = this@AlbumBean.fieldData ?: return ""
        val captionList: ArrayList<CaptionBean>? = field.captionList
        if (captionList.isNullOrEmpty()) return captionTitle
        val iterator: MutableIterator<CaptionBean> = captionList.iterator()
        while (iterator.hasNext()) {
            val next: CaptionBean = iterator.next()
            if (next.videoID == pVideoID) {
                next.subTitle?.let { captionTitle = it }
                break
            }
        }
        return captionTitle
    }

    /**
     * A present priceInfo decides alone: the album is paid unless priceType is 1, so a null
     * priceType counts as paid. Without priceInfo, the album is paid only if price is above 0,
     * with a null price read as 0.
     */
    fun isCharge(): Boolean {
        val field = fieldData ?: return false
        field.priceInfo?.let {
            return it.priceType != 1
        } ?: run {
            return (field.price ?: 0F) > 0
        }
    }
}
