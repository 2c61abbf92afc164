/*
 * Registers as the Subscribe module. Construction sets up SubscribeManager with the business and
 * Google implementations and with a factory that lays a full-screen BBLoadingLayout over an
 * activity. After SDK init it fetches the subscription config and keeps the result in subConfig,
 * which getSubConfigBean returns; it is null until the fetch calls back. toSubscribe forwards to
 * SubscribeManager and ignores the entrance list and the order-hall flag.
 */
package com.jalnoren.plugin.subscribe

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.SubConfigBean
import com.jalnoren.plugin.subscribe.impl.GoogleSubscribeImpl
import com.jalnoren.plugin.subscribe.impl.SubscribeBusinessImpl
import com.jalnoren.plugin.subscribe.impl.SubscribeLoadingViewImpl
import com.jalnoren.plugin.subscribe.manager.SubscribeConfigManager
import com.jalnoren.plugins.interfaces.ISubscribe
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager

/**
 * 订阅模块（"Subscribe"）：向订阅 SDK 注册业务、谷歌订阅与加载层，SubscribePao 经它打开订阅页；取订阅弹窗配置
 */
class PluginSubscribe(context: Context) : AppModule<ISubscribe>(context), ISubscribe {

    /**
     * Null until the first fetch calls back; each later fetch replaces it.
     */
    private var subConfig: SubConfigBean? = null

    init {
        // This runs once for each module instance, because it is in the constructor.
        SubscribeManager.init(SubscribeBusinessImpl(), GoogleSubscribeImpl()) { activity: Activity ->
            val layout = BBLoadingLayout(activity)
            // addContentView puts the layout on top of the activity's existing content, matching
            // its full width and height.
            activity.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            SubscribeLoadingViewImpl(layout)
        }
    }

    override fun getModuleName(): String = AppModuleName.Subscribe

    override fun getModuleImpl(): ISubscribe = this

    override fun desc(): String = "订阅"

    override fun afterSDKInit() {
        // The superclass step runs first, then the member config is fetched.
        super.afterSDKInit()
        loadMemberData()
    }

    override fun toSubscribe(
        mActivity: Activity, mCacheRoute: SubscribeSourceRouteBean?, mAudFromName: String?,
        subEntrance: ArrayList<String>?, isOrderHall: Boolean?
    ) {
        SubscribeManager.toSubscribe(mActivity, mCacheRoute, mAudFromName)
    }

    override fun sendEntryExposureEvent(mCacheRoute: SubscribeSourceRouteBean?) {
        // With a null route, both event fields are passed as null.
        AnalysisManager.recordEvent("subscribe_entry_exposure", mCacheRoute?.eventType, mCacheRoute?.pageName)
    }

    /** 取订阅弹窗配置（最便宜套餐的商店价格与会员权益） */
    override fun loadMemberData() {
        // Each callback overwrites subConfig with the value it receives; the lambda returns Unit
        // to match the callback type.
        SubscribeConfigManager.getInstance().fetchSubConfig { subConfig = it; Unit }
    }

    override fun getSubConfigBean(): SubConfigBean? = subConfig
}
