/*
 * Thin wrapper that sends subscription config and subscription launches through SubscribePao.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.bean.SubConfigBean
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 订阅配置与订阅入口：经订阅模块（SubscribePao），模块不存在时配置为 null、入口什么也不做
 */
object SubConfigRepository {

    /** 取订阅配置（订阅模块取到的弹窗价格与会员权益） */
    fun requestConfig(callback: (SubConfigBean?) -> Unit) {
        // The callback runs at once on the caller's thread with the current value, which may be
        // null.
        callback(SubscribePao.subConfig)
    }

    /** 拉起订阅 */
    fun openSubscribe(activity: Activity, sourceRoute: SubscribeSourceRouteBean) {
        SubscribePao.toSubscribe(activity, sourceRoute)
    }
}
