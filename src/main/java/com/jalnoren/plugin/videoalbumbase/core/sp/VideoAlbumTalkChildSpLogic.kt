/*
 * Singleton reusing the base album storage logic under its own distinct file name.
 */
package com.jalnoren.plugin.videoalbumbase.core.sp

/**
 * Describe：通用次级专辑的SP文件
 */
object VideoAlbumTalkChildSpLogic : BaseVideoAlbumSpLogic() {
    /**
     * Description: 设置SP文件名字
     */
    override fun getSpName(): String {
        return "VideoAlbumTalkChildSpFile"
    }
}
