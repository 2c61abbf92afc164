/*
 * Registers the in-app purchase plugin as an AppModule under AppModuleName.GooglePlayPurchases and
 * acts as its own IGooglePlayPurchases implementation. Most calls delegate to PurchaseManager.
 * Product details are prefetched after SDK init, payment and detail queries wrap their input in
 * PayRequest or PurchaseBean, and owned purchases come either from PurchaseManager's list or
 * asynchronously through an Observer. The no-ads and unlock-all states are read from SpUtil
 * booleans that default to false.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayRequest
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.plugin.googleplaypurchases.manager.PreRegisterManager
import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseManager
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.utils.SpUtil
import rx.Observer

/**
 * 内购插件实现。
 *
 * 统一承接内购相关入口：
 * 1. 查询商品详情
 * 2. 拉起支付流程
 * 3. 查询设备内已拥有商品
 * 4. 对外暴露内购状态读取能力（无广告、解锁全部）
 */
class PluginGooglePlayPurchases(context: Context) :
    AppModule<IGooglePlayPurchases>(context),
    IGooglePlayPurchases {
    override fun getModuleName(): String {
        return AppModuleName.GooglePlayPurchases
    }

    override fun getModuleImpl(): IGooglePlayPurchases {
        return this
    }

    override fun desc(): String {
        return AppModuleName.GooglePlayPurchases
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // These three product ids are queried right after SDK initialization, before any caller
        // asks for details.
        PurchaseManager.queryInAppDetails(
            listOf(
                "remove_ads",
                "unlock_all",
                "remove_ads_7days"
            )
        )
    }

    override fun pay(data: PayMethodData, observer: Observer<String>?) {
        PurchaseManager.launchPurchase(PayRequest.create(data), observer, true)
    }

    override fun getSkuDetails(skuList: List<String>, observer: Observer<List<SkuDetailBean>>?) {
        // Each id becomes a PurchaseBean whose second argument is fixed at 1.
        PurchaseManager.querySkuDetails(skuList.map { PurchaseBean(it, 1) }, observer)
    }

    override fun isNoAd(): Boolean {
        //PluginGooglePlayPurchases.isNoAd() 统一从 SpUtil 读取内购无广态
        return SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
    }

    override fun isUnlockAll(): Boolean {
        return SpUtil.getBoolean("plugin_google_purchases_unlock_all", false)
    }

    override fun queryPurchases(): MutableList<OwnPurchaseBean> {
        // toMutableList builds a new list, so callers can change the result without changing the
        // list PurchaseManager returned.
        return PurchaseManager.getOwnPurchaseList().toMutableList()
    }

    override fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        PurchaseManager.queryOwnedPurchases(observer)
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        GooglePurchasesDebug.addDebugPage()
    }

    override fun onHomePageResume(activity: Activity) {
        super.onHomePageResume(activity)
        // The reward claim runs on every home page resume, not only the first one.
        PreRegisterManager.claimPreRegisterReward()
    }
}
