/*
 * Singleton binding the base album storage logic to a third, distinct file name.
 */
package com.jalnoren.plugin.videoalbumbase.core.sp

/**
 * Describe：一起来聊聊专辑的SP文件
 */
object VideoAlbumTalkSpLogic : BaseVideoAlbumSpLogic() {
    /**
     * Description: 设置SP文件名字
     */
    override fun getSpName(): String {
        return "VideoTalk2KikiMvSpFile"
    }
}
