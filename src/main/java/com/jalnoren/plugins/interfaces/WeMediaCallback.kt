package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.WeMediaData

/**
 * 自媒体广告（AdBase 模块加载）的进度：请求、加载、展示、点击、关闭（带所展示的推荐）、失败
 */
interface WeMediaCallback {
    fun onRequest()

    fun onLoad(data: WeMediaData?)

    fun onShow(data: WeMediaData?)

    fun onClick(data: WeMediaData?)

    fun onClose(data: WeMediaData?)

    fun onFail(msg: String?)
}
