package com.jalnoren.plugins.interfaces

/**
 * Description：视频插件接口
 */
interface IVideoAlbum {
    /**
     * 显示视频
     * @param albumId 专辑ID
     * @param moduleId 模块ID
     * @param albumName 专辑名称
     * @param priceType 专辑价格类型
     */
    fun showVideoAlbum(albumId: String?, moduleId: String?, albumName: String?, priceType: Int?)
}
