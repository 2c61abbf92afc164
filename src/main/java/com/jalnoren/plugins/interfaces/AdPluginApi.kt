/*
 * Every member is abstract, so an implementation must supply each one. Two groups share a load,
 * readiness-check, show and close pattern: the parent-center insert, which also has resume, pause
 * and audio-release calls, and the download ad, whose readiness is a read-only property. Only
 * sendDataWhenExit requires a non-null callback; the other callback and listener parameters accept
 * null.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * 广告基础插件（AdBase）对外接口：广告可否加载、家长中心插屏、下载页广告、自媒体、退出时上报
 */
interface AdPluginApi {
    fun adFirstPreLoad()
    fun isAdCanLoad(placementId: Int): Boolean
    fun initAdSDK()
    fun requestAdConfig()
    fun parentCenterInsertReleaseAudio()
    fun loadAdParentCenterInsert(iWeMediaCallback: WeMediaCallback?)
    fun isAdParentCenterInsertCanLoad(): Boolean
    fun showAdParentCenterInsert(rootView: ViewGroup?)
    fun closeParentCenterInsert(context: Context?)
    fun parentCenterInsertOnResume(activity: Activity?)
    fun parentCenterInsertOnPause(activity: Activity?)
    fun getImmersiveAdInfo(): String?
    fun weMediaNext(appKey: String?, appName: String?, adPlace: String?, isCancel: Boolean)
    fun sendDataWhenExit(iadSendDataCallback: SendDataCallback)
    fun closeDownloadAd(activity: Activity?)
    fun loadDownloadAd()
    val isDownloadAdLoaded: Boolean
    fun showDownloadAd(activity: Activity?, viewGroup: ViewGroup?, listener: AdListener?)
}
