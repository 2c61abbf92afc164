/*
 * Plugs the in-app purchase feature into the module system by implementing IPay on itself and
 * returning itself as the module implementation. Each pay, query and SKU call is passed straight
 * on, to PurchaseManager or InAppGoodsManager. Those managers keep the shared purchase state. The
 * only logic of its own is in afterSDKInit: it registers a config callback that records the
 * current purchase type as an analytics event.
 */
package com.jalnoren.plugin.gamepay

import android.content.Context

import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.config.ConfigManager
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.gamepay.manager.InAppGoodsManager
import com.jalnoren.plugin.gamepay.manager.PurchaseManager
import com.jalnoren.plugins.interfaces.IPay
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

import rx.Observer

/**
 * 功能：游戏内购平台方实现类
 */
internal class PluginGamePay(context: Context) : AppModule<IPay>(context), IPay {

    override fun getModuleName() = "GamePay"

    override fun desc() = "游戏内购支持组件"

    override fun getModuleImpl(): IPay {
        return this
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        //配置请求成功后，统计当前的购买类型
        ConfigManager.getInstance().addRequestCallback { flag: Boolean ->
            if (flag) {
                // The type is read inside the callback, after the config has loaded, so the
                // recorded name reflects the fetched config.
                val purchaseType: String = JalnorenPayManager.getPurchaseType()
                AnalysisManager.recordEvent(
                    "Z07F9C15F_C1C0_150D_1852_71C662018F61",
                    JalnorenPayManager.getPurchaseTypeName(purchaseType)
                )
            }
        }
    }

    override fun queryPurchasesAsync(query: Observer<List<OwnPurchaseBean>>) {
        PurchaseManager.queryPurchasesAsync(query)
    }

    override fun createPayMethodData(moduleID: String): PayMethodData? {
        return PurchaseManager.createPayMethodData(moduleID)
    }

    override fun pay(data: PayMethodData, observer: Observer<String>) {
        PurchaseManager.pay(data, observer)
    }

    /**
     * Returns the locally cached purchases without contacting the store; use queryPurchasesAsync
     * to refresh them from Google Play.
     */
    override fun queryPurchases(): List<OwnPurchaseBean?>? {
        return PurchaseManager.getPurchases()
    }

    override fun getSkuDetails(
        moduleIDList: List<String>,
        observer: Observer<List<SkuDetailBean>>
    ) {
        InAppGoodsManager.fetchSkuDetails(moduleIDList, observer)
    }

}
