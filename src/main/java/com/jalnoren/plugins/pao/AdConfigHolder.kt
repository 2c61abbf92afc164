/*
 * Answers the ad-removal and unlock-all questions and opens the remove-ads dialog, each by
 * delegating to RemoveAdsPao.
 */
package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 去广告相关的状态与入口，经去广告插件（RemoveAdsPao）
 */
object AdConfigHolder {
    fun hasRemovedAds(): Boolean = RemoveAdsPao.hasRemoveAd()

    /**
     * Gives the same answer as PurchasePao.isUnlockedAll, since both read
     * RemoveAdsPao.hasRemoveAll.
     */
    fun hasUnlockedAll(): Boolean = RemoveAdsPao.hasRemoveAll()

    /** 展示去广告弹窗 */
    fun showRemoveAdsDialog(showType: Int, isFromInterstitial: Boolean, sourceRoute: SubscribeSourceRouteBean) {
        RemoveAdsPao.show(sourceRoute)
    }
}
