/*
 * Wraps one album list response, and data stays null until set.
 */
package com.jalnoren.plugin.videoalbumbase.bean

/*
 *
 *  接口数据
 *  相册列表
 */
class ServiceAlbumListWrap {
    var data: List<AlbumBean>? = null

}
