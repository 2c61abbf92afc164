/*
 * Material rule for the welcome-page illustration: an ad passes only when its list of material
 * types contains 3, and its content gets no custom check.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.util.Pair

import com.jalnoren.utils.CollectionUtil
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

/**
 * Desc：欢迎页插图，指定素材规则
 */
class WelcomeActivityNativeElementLimit : INativeElementLimit {

    override fun isAvailable(list: List<Int>): Boolean {
        // An empty list is rejected before the contains check.
        if (CollectionUtil.isEmpty(list)) {
            return false
        }
        //只接受包含素材类型 3 的广告
        if (list.contains(3)) {
            return true
        }
        return false
    }

    override fun isAvailableCustom(adNativeContentBean: AdNativeContentBean?): Pair<Boolean, String>? {
        //不做自定义校验
        return null
    }

}
