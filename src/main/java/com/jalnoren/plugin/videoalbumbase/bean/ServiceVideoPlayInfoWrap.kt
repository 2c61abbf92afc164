/*
 * Carries one lesson's play info from the service, and getPlayUrl picks the address to play from
 * urlList.
 */
package com.jalnoren.plugin.videoalbumbase.bean

/*
 *  接口数据
 *  课程播放信息
 */
class ServiceVideoPlayInfoWrap {

    //文件大小
    var fileSize: String = ""

    var canRetry: Int? = 0

    //云ID
    var cloudID: Int? = 0

    //比特率
    var bitType: Int? = 0

    //文件时长
    var fileLength: String = ""

    //清晰等级
    var level: Int? = 0

    //试看视频头部时长
    var headDuration: Int? = 0

    //文件模式
    var fileType: Int? = 0

    //试看视频结束时长
    var endDuration: Int? = 0

    //播放地址
    var urlList: List<String>? = null

    /**
     * 获取播放地址
     */
    fun getPlayUrl(): String {
        // A null or empty list yields an empty string, never null.
        if (urlList == null || urlList?.isEmpty() == true) {
            return ""
        }
        // Only the first URL is used, and any later ones are ignored.
        return urlList?.get(0) ?: ""
    }

}
