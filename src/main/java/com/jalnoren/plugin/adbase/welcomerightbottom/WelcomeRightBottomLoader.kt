/*
 * Loads and shows the welcome right-bottom placement through WeMediaHelper. A loaded flag is set
 * by the load callback and gates show.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugins.interfaces.IWeMediaCallback

/**
 * 欢迎页右下角推荐（广告位 10001）：AdRegistry.fallbackProvider 的加载、展示，经 WeMediaHelper 的原生广告
 */
object WelcomeRightBottomLoader {

    private const val PLACE_ID = ADPlacementIdType.WELCOME_RE

    private var loaded = false

    fun preload() {
        load()
    }

    fun load() {
        // When AdManager disallows the placement, load returns before the flag is cleared, so an
        // earlier loaded state remains.
        if (!AdManager.canShowAd(PLACE_ID)) return
        loaded = false
        // Only onLoad and onFail are overridden; every other event falls to IWeMediaCallback's
        // default methods.
        WeMediaHelper.getInstance().load(PLACE_ID, object : IWeMediaCallback {
            override fun onLoad(bean: ADMediaBean?) {
                loaded = true
            }

            override fun onFail(msg: String?) {
                loaded = false
            }
        })
    }

    fun show(activity: Activity?, parenView: ViewGroup?) {
        // show does nothing unless both arguments are present and a load has succeeded, and it
        // does not clear loaded afterward.
        if (activity == null || parenView == null || !loaded) return
        WeMediaHelper.getInstance().show(PLACE_ID, parenView)
    }

    fun isLoaded(): Boolean = loaded
}
