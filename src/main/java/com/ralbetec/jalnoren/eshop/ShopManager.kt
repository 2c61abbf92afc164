/*
 * Singleton entry to the shop screens. The two open methods put nothing in the intent. Their
 * config goes through the shared config property, which a later open overwrites, null included.
 * Purchase records travel as a JSON extra instead.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.detail.ShopDetailActivity
import com.ralbetec.jalnoren.eshop.page.shop.ShopActivity
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.records.ShopRecordsActivity
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 商城入口：打开商城页、商品详情页与已购记录页，通知商品卡片刷新
 */
object ShopManager {

    /**
     * The host's ShopCallback implementation; null until the app assigns it.
     */
    var callback: ShopCallback? = null

    /** 打开页面时的配置（商城页与详情页读取） */
    var config: EshopConfigBean? = null
        private set

    fun isInternationalApp(): Boolean = ApkUtil.isInternationalApp()

    fun openShopActivity(activity: Activity, config: EshopConfigBean?) {
        this.config = config
        activity.startActivity(Intent(activity, ShopActivity::class.java))
    }

    fun openShopDetailActivity(activity: Activity, config: EshopConfigBean?) {
        this.config = config
        activity.startActivity(Intent(activity, ShopDetailActivity::class.java))
    }

    /** 已购记录：商品名 → 解锁的模块 */
    fun openShopRecordsActivity(activity: Activity, records: Map<String, List<String>>) {
        activity.startActivity(Intent(activity, ShopRecordsActivity::class.java)
            .putExtra(ShopRecordsActivity.EXTRA_RECORDS, JsonUtil.toJson(records)))
    }

    /** 刷新商品卡片：tag 为商品 id，或 TAG_REFRESH_ALL_ITEM 刷新全部 */
    fun refreshData(tag: String?) {
        // Posts on the RxBus channel HOME_REFRESH_ACTION; a null tag is sent as an empty string.
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", tag ?: ""))
    }
}
