/*
 * Declares the single entry point for opening a video album; every argument, including the price
 * type, may be null.
 */
package com.jalnoren.plugins.interfaces

interface VideoAlbumPlayer {
    /**
     * 显示视频专辑
     *
     * @param albumId 专辑ID
     * @param moduleId 模块ID
     * @param albumName 专辑名称（可选）
     * @param priceType 价格类型
     */
    fun showVideoAlbum(albumId: String?, moduleId: String?, albumName: String?, priceType: Int?)
}
