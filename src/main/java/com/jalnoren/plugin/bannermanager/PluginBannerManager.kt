/*
 * Registers the banner ad module with the app's module system and serves as its own IBannerManager
 * implementation. Ad setup, banner creation and the loaded check go to BannerAdDelegate, and
 * home-page creation goes to BannerHomeHandler, so this class keeps no banner state of its own.
 */
package com.jalnoren.plugin.bannermanager

import android.content.Context
import android.view.View
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.delegate.BannerAdDelegate
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * 描述：模块入口类
 */
class PluginBannerManager(context: Context) : AppModule<IBannerManager>(context),
    IBannerManager {

    companion object {
        const val TAG = "PluginBannerManager"
    }

    override fun desc(): String {
        return "Banner管理组件"
    }

    override fun getModuleImpl(): IBannerManager {
        // Returns itself because the module and its interface are the same object.
        return this
    }

    override fun getModuleName(): String {
        return AppModuleName.AD_BannerManager
    }

    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        BannerAdDelegate.initAd(adConfigItemList)
    }

    override fun createBannerView(listener: BBAdListener): View {
        return BannerAdDelegate.createBanner(listener)
    }

    /**
     * 国际化广告是否加载
     */
    override fun isInternationalAdLoad(): Boolean {
        // Reports loaded only when the delegate holds an international ad; a null result means not
        // loaded.
        return BannerAdDelegate.getInternationalAd() != null
    }

    override fun onHomePageCreate() {
        // Base handling runs first, then the banner home handler.
        super.onHomePageCreate()
        BannerHomeHandler.handleHomePageCreate()
    }
}
