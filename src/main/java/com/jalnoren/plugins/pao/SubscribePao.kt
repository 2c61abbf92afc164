/*
 * Gives static access to the subscribe plugin, which is fetched by AppModuleName.Subscribe each
 * time plugin is read. Every helper does nothing, or returns null, when the plugin is absent.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.SubConfigBean
import com.jalnoren.plugins.interfaces.ISubscribe
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * Describe：订阅
 */
class SubscribePao : BasePao() {
    companion object {
        val plugin: ISubscribe?
            get() = getPlugin(AppModuleName.Subscribe) as ISubscribe?
        val subConfig: SubConfigBean?
            get() = plugin?.getSubConfigBean()

        /**
         * 入口曝光上报
         */
        fun sendEntryExposureEvent(bean: SubscribeSourceRouteBean) {
            plugin?.sendEntryExposureEvent(bean)
        }

        /**
         * Puts "MEMBER_CENTER_CALLBACK" into the third parameter, buyMonthProductId, leaves
         * vipPageSubIdList null and forwards to the full overload below.
         */
        fun toSubscribe(
            activity: Activity,
            bean: SubscribeSourceRouteBean,
            isDoubleClickInvalid: Boolean? = false
        ) {
            toSubscribe(
                activity,
                bean,
                "MEMBER_CENTER_CALLBACK",
                isDoubleClickInvalid = isDoubleClickInvalid
            )
        }

        /**
         * 拉起订阅
         */
        fun toSubscribe(
            activity: Activity,
            bean: SubscribeSourceRouteBean,
            buyMonthProductId: String? = null,
            vipPageSubIdList: ArrayList<String>? = null,
            isDoubleClickInvalid: Boolean? = false
        ) {
            // Skipped with no feedback when the plugin is missing.
            plugin?.toSubscribe(
                activity,
                bean,
                buyMonthProductId,
                vipPageSubIdList,
                isDoubleClickInvalid
            )
        }
    }

}
