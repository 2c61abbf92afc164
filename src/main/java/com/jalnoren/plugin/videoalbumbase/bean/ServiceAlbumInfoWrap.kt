/*
 * Holds album data from the service: album details plus an optional price block. isCharge combines
 * them to tell whether the album is paid, and when the price block is present it takes precedence
 * over the album's own price.
 */
package com.jalnoren.plugin.videoalbumbase.bean

/*
 *
 *  接口数据
 *  相册信息
 */
class ServiceAlbumInfoWrap {

    /**
     * 相册信息
     */
    var albumInfo: AlbumInfoBean? = null

    /**
     * 价格信息结构
     * priceType: 主标签
     * price: 当主标签为限免时，对应原始价格
     * albumPriceID: 限免时，对应优惠价格等级
     */
    var albumPriceInfo: AlbumPriceInfo? = null

    class AlbumInfoBean {

        //收费类型
        var chargeType: Int? = null

        //专辑id
        var albumID: Int? = null

        //专辑标题
        var albumName: String? = null

        //专辑描述
        var albumDes: String? = null

        //副标题
        var subTitle: String? = null

        //竖图
        var vCoverUrl: String? = null

        var favoriteCount: Int? = null

        //专辑背景图
        var bgUrl: String? = null

        //专辑封面图
        var coverUrl: String? = null

        //专辑价格，0表示免费
        var price: Float? = null

        //专辑包含课程数
        var mediaCount: Int? = null

        //是否完结
        var isComplete: Int? = null

        //专辑点播数
        var playCount: Int? = null

        var lastMediaDate: String? = null

        //客户端标签
        var clientTag: String? = null
    }

    /**
     * The PriceType annotation on priceType is kept only in source, so nothing checks at runtime
     * that the value is a valid code.
     */
    class AlbumPriceInfo {
        //主标签
        @PriceType
        var priceType: Int? = null
        //当主标签为限免时，对应原始价格
        var price: Float? = null
        //限免时，对应优惠价格等级
        var albumPriceID: Int? = null
    }

    /**
     * 是否收费
     */
    fun isCharge(): Boolean {
        // Without album details the album is reported as free, whatever the price block says.
        if (albumInfo == null) {
            return false
        }
        // When a price block exists it alone decides, and any priceType except LIMIT_FREE counts
        // as charged, including null. For example, priceType 2 returns true even if the album
        // price is 0.
        return if (albumPriceInfo == null) {
            // A missing price counts as 0, so null gives false and 9.9 gives true.
            val price: Float = albumInfo!!.price ?: 0f
            price > 0
        } else !(albumPriceInfo!!.priceType == PriceType.LIMIT_FREE)
    }
}
