/*
 * initAd accepts a null list; createBannerView needs a non-null BBAdListener and returns a
 * non-null View.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener

/**
 * Banner 管理插件对外接口：初始化配置、创建 Banner 视图、国际化广告是否已加载
 */
interface IBannerManager {
    fun initAd(adConfigItemList: List<AdConfigItemBean>?)
    fun createBannerView(listener: BBAdListener): View
    fun isInternationalAdLoad(): Boolean
}
