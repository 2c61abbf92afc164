/*
 * Tracks whether the user holds rights for an assigned module and for the fixed secondary module
 * "01002". init records the album and module and seeds both map entries as false. requestEquity
 * then loads rights through ThreadManager with EquityHelper, swaps in the result map and calls the
 * latest callback. hasEquity answers per album: the assigned album reads the assigned module's
 * right, and any other album reads the secondary module's right. init should run before
 * requestEquity, otherwise the load asks for an empty moduleId.
 */
package com.jalnoren.plugin.videoalbumbase.core

import android.text.TextUtils
import com.jalnoren.helper.Talk2kikiModuleEquityHelper
import com.ralbetec.jalnoren.base.proxy.ThreadManager

/**
 * 描述：模块权益处理类
 */
class ModuleEquityLogic {

    companion object {
        const val TAG = "ModuleEquityLogic_TAG"
    }

    //主专辑
    private var albumId: String? = ""

    //主模块
    private var moduleId = ""

    //基础模块ID
    private val baseModuleId = "01001"

    //二刷模块
    private val secondaryModuleId = "01002"

    //模块权益
    private var equityMap = mutableMapOf<String, Boolean>()

    //接口回调
    private var loadCompleteCallback: (() -> Unit)? = null

    //正在加载
    private var loading = false

    //权益是否加载完成
    private var loaded = false
    val isLoaded: Boolean get() = loaded

    private fun logMsg(msg: String) {
        VideoAlbumConfig.logLazy { "$TAG，$msg" }
    }

    /**
     * 懒加载日志
     *
     * @param funMsg
     * @receiver
     */
    private fun logLazy(funMsg: () -> String) {
        VideoAlbumConfig.logLazy { "$TAG，${funMsg()}" }
    }

    /**
     * 权益加载完成
     *
     */
    private fun onEquityLoaded() {
        // equityMap is replaced as a whole, not updated entry by entry. The callback runs on
        // whatever thread ThreadManager.run uses, not necessarily the caller's thread.
        equityMap = Talk2kikiModuleEquityHelper().check(mutableListOf(secondaryModuleId, moduleId)).toMutableMap()
        loadCompleteCallback?.invoke()
        loaded = true
        loading = false
    }

    /**
     * 异步加载权益
     *
     */
    private fun loadEquityAsync() {
        ThreadManager.run {
            onEquityLoaded()
        }
    }

    /**
     * 是否有权益
     *
     * @param albumId 播放的专辑ID
     * @return
     */
    fun hasEquity(albumId: String?): Boolean {
        if (TextUtils.isEmpty(albumId)) return false
        // For example, after init("A", "M"), hasEquity("A") reads equityMap["M"] and
        // hasEquity("B") reads equityMap["01002"]. A missing key counts as false.
        if (TextUtils.equals(albumId, this.albumId)) return equityMap[moduleId] ?: false
        return equityMap[secondaryModuleId] ?: false
    }

    /**
     * 初始化
     *
     * @param tempAssignAlbumID 指定播放专辑ID
     * @param tempAssignModuleID 指定播放模块ID
     */
    fun init(tempAssignAlbumID: String?, tempAssignModuleID: String?) {
        logMsg("init, 指定播放专辑ID：${tempAssignAlbumID}, 指定播放模块ID: $tempAssignModuleID")
        this.albumId = tempAssignAlbumID
        // A null module id becomes "". An empty id is left out of the seeded map below.
        this.moduleId = tempAssignModuleID ?: ""
        equityMap.clear()
        equityMap[secondaryModuleId] = false
        if (!TextUtils.isEmpty(this.moduleId)) {
            equityMap[this.moduleId] = false
        }
    }

    /**
     * 当前专辑
     *
     * @param albumId 播放的专辑ID
     * @return
     */
    fun isCurrentAlbum(albumId: String?): Boolean {
        if (TextUtils.isEmpty(albumId)) return false
        return TextUtils.equals(albumId, this.albumId)
    }

    /**
     * 二刷专辑
     *
     */
    fun isSecondaryModule(): Boolean {
        // This is true only when the assigned module is the secondary module itself.
        return TextUtils.equals(moduleId, secondaryModuleId)
    }

    /**
     * 权益请求
     *
     * @param loadCompleteFunction 加载完成回调
     */
    fun requestEquity(loadCompleteFunction: (() -> Unit)? = null) {
        // The callback is replaced even while a load is running, so a finished load calls only the
        // most recent caller's callback.
        loadCompleteCallback = loadCompleteFunction
        // Overlapping requests merge into the load already in flight.
        if (loading) return
        loading = true
        loaded = false
        loadEquityAsync()
    }

}
