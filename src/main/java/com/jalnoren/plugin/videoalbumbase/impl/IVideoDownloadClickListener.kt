/*
 * Item-click callback handing over position, video and a play-URL request listener.
 */
package com.jalnoren.plugin.videoalbumbase.impl

import com.jalnoren.plugin.videoalbumbase.bean.VideoBean

interface IVideoDownloadClickListener {
    fun onItemClick(
        position: Int,
        videoBean: VideoBean,
        iRequestPlayUrlListener: IRequestPlayUrlListener
    )
}
