package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * AdBase 模块对外的实现（PluginAdBase）；这里只有家长中心插屏的部分
 */
interface AdPluginApi {
    fun loadAdParentCenterInsert(iWeMediaCallback: WeMediaCallback?)

    fun isAdParentCenterInsertCanLoad(): Boolean

    fun showAdParentCenterInsert(rootView: ViewGroup?)

    fun closeParentCenterInsert(context: Context?)

    fun parentCenterInsertOnResume(activity: Activity?)

    fun parentCenterInsertOnPause(activity: Activity?)

    fun parentCenterInsertReleaseAudio()
}
