/*
 * Host-app services the subscription page depends on: images, a video web page, parental
 * verification and reporting back to the game. SubscribeActivity buys only after onParentVerify
 * answers SUCCESS, then reports through the two-argument gameCallback with "success" or "fail".
 */
package com.ralbetec.jalnoren.subscribe.api

import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus

/**
 * 订阅页要应用提供的业务：加载图片、视频网页、家长验证、回调游戏
 */
interface ISubscribeBusiness {
    fun loadImage(imageView: ImageView?, url: String?, resId: Int)

    fun loadImage(imageView: ImageView?, url: String?, resId: Int, w: Int, h: Int)

    fun loadImage(imageView: ImageView?, url: String?, config: ImageLoadConfig?, listener: ImageLoaderListener?)

    fun openVideoWebView(url: String)

    fun onParentVerify(result: (SubscribeVerifyStatus) -> Unit)

    fun gameCallback(name: String?, callback: String?)

    fun gameCallback(name: String?, key: String?, callback: String?)
}
