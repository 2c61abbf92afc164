/*
 * Process-wide registry for the subscription page. The host calls init with its business services,
 * store bridge and loading-view factory; SubscribeActivity later reads business and google from
 * here and builds its overlay through createLoadingView. toSubscribe only starts the activity with
 * the route's location and the game callback name as extras, so init must come first or the page
 * has nothing to load or buy with.
 */
package com.ralbetec.jalnoren.subscribe.manager

import android.app.Activity
import android.content.Intent
import com.jalnoren.plugin.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.api.ISubscribeGoogle
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareBean
import com.ralbetec.jalnoren.subscribe.page.SubscribeActivity

/**
 * 订阅 SDK 入口：应用注册业务、商店与加载层后，toSubscribe 打开订阅页
 */
object SubscribeManager {

    /**
     * Null until init; while null, subscribe returns at once and no result reaches the game.
     */
    var business: ISubscribeBusiness? = null
        private set
    var google: ISubscribeGoogle? = null
        private set
    private var loadingViewFactory: ((Activity) -> ISubscribeLoadingView)? = null

    fun init(business: ISubscribeBusiness, google: ISubscribeGoogle, loadingViewFactory: (Activity) -> ISubscribeLoadingView) {
        this.business = business
        this.google = google
        this.loadingViewFactory = loadingViewFactory
    }

    /**
     * Invokes the factory for the given activity on each call; null if init has not run.
     */
    fun createLoadingView(activity: Activity): ISubscribeLoadingView? = loadingViewFactory?.invoke(activity)

    /** 会员权益 */
    fun getWelfareInfo(): SubscribeWelfareBean = SubscribeWelfareBean(
        listOf(
            SubscribeWelfareBean.Item("No ads", null, R.drawable.subs_ic_title_header_subtitle_1),
            SubscribeWelfareBean.Item("All games unlocked", null, R.drawable.subs_ic_title_header_subtitle_1),
            SubscribeWelfareBean.Item("New songs and stories every week", null, R.drawable.subs_ic_title_header_subtitle_1),
            SubscribeWelfareBean.Item("Play without network", null, R.drawable.subs_ic_title_header_subtitle_1)
        )
    )

    /**
     * 打开订阅页；callbackName 为回调游戏的方法名（成功 success，失败 fail）
     */
    fun toSubscribe(activity: Activity, route: SubscribeSourceRouteBean?, callbackName: String?) {
        // A null route gives a null source extra; a null callbackName is passed through and later
        // handed to gameCallback as null.
        activity.startActivity(
            Intent(activity, SubscribeActivity::class.java)
                .putExtra(SubscribeActivity.EXTRA_SOURCE, route?.location)
                .putExtra(SubscribeActivity.EXTRA_CALLBACK, callbackName)
        )
    }
}
