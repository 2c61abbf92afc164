/*
 * Holds two mutable string settings for a video page, each initially empty.
 */
package com.jalnoren.plugin.videoalbumbase.bean

class VideoPageConfigBean() {
    var recAlbumCollectID: String = ""
    var vipBuyPopImg: String = ""
}
