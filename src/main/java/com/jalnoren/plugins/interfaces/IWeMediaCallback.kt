package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.ADMediaBean

/**
 * 自媒体原生广告的事件：请求、加载、展示、点击、关闭、失败
 */
interface IWeMediaCallback {
    fun onRequest() {}
    fun onLoad(bean: ADMediaBean?) {}
    fun onShow(bean: ADMediaBean?) {}
    fun onClick(bean: ADMediaBean?) {}
    fun onClose(bean: ADMediaBean?) {}
    fun onFail(msg: String?) {}
}
