/*
 * Drives the parent-center insert placement through WeMediaHelper. load registers a callback that
 * forwards every event to the caller's WeMediaCallback and keeps the isLoaded flag in step. show
 * places the ad into a given container, and closeInsert, onResume and onPause forward with the
 * fixed placement id. The flag is the object's only state and is shared by all callers.
 */
package com.jalnoren.plugin.adbase.pcinsert

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.jalnoren.plugins.interfaces.WeMediaCallback

/**
 * 家长中心插屏广告（广告位 16）的广告侧：加载、在对话框的容器中展示、关闭与生命周期，经 WeMediaHelper
 */
object ParentCenterInsertManager {

    private const val PLACE_ID = ADPlacementIdType.PC_INSERT

    /**
     * True from onLoad until the next close, failure, closeInsert call or new load.
     */
    private var isLoaded = false

    fun isLoaded(): Boolean = isLoaded

    fun load(callback: WeMediaCallback?) {
        DebugHelper.logPcInsert("load")
        // Cleared before requesting, so isLoaded never reports an older ad while a new load is
        // pending.
        isLoaded = false
        WeMediaHelper.getInstance().load(PLACE_ID, object : IWeMediaCallback {
            override fun onRequest() {
                callback?.onRequest()
            }

            override fun onLoad(bean: ADMediaBean?) {
                isLoaded = true
                callback?.onLoad(bean)
            }

            override fun onShow(bean: ADMediaBean?) {
                callback?.onShow(bean)
            }

            override fun onClick(bean: ADMediaBean?) {
                callback?.onClick(bean)
            }

            override fun onClose(bean: ADMediaBean?) {
                isLoaded = false
                callback?.onClose(bean)
            }

            override fun onFail(msg: String?) {
                isLoaded = false
                callback?.onFail(msg)
            }
        })
    }

    fun show(rootView: ViewGroup?) {
        DebugHelper.logPcInsert("show")
        // A null container returns without showing and leaves isLoaded unchanged.
        rootView ?: return
        WeMediaHelper.getInstance().show(PLACE_ID, rootView)
    }

    fun closeInsert(context: Context?) {
        DebugHelper.logPcInsert("closeInsert")
        // The flag is cleared even when the context is null and no close reaches WeMediaHelper.
        isLoaded = false
        context ?: return
        WeMediaHelper.getInstance().close(context, PLACE_ID, true)
    }

    fun onResume(activity: Activity?) {
        // Null activities are ignored, for both resume and pause.
        activity ?: return
        WeMediaHelper.getInstance().onResume(PLACE_ID, activity)
    }

    fun onPause(activity: Activity?) {
        activity ?: return
        WeMediaHelper.getInstance().onPause(PLACE_ID, activity)
    }
}
