package com.jalnoren.plugin.videoalbumbase.bean

/**
 * Description：记录上次播放的课程信息
 */
class LastPlayInfoBean {

    //相册id
    var albumId = ""

    //课程id
    var videoId = ""
}
