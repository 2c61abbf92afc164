/*
 * Singleton giving the base album storage logic its own file name.
 */
package com.jalnoren.plugin.videoalbumbase.core.sp

/**
 * Describe：通用专辑的SP文件
 */
object VideoAlbumCommonSpLogic : BaseVideoAlbumSpLogic() {
    /**
     * Description: 设置SP文件名字
     */
    override fun getSpName(): String {
        return "VideoAlbumCommonSpFile"
    }
}
