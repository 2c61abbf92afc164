/*
 * Process-wide store of purchase state, loaded once from shared preferences when first accessed
 * and written back on every change. It keeps three collections: owned purchases from the store,
 * reward purchases unlocked through the preview screen, and the SKU detail list. Payments start in
 * pay, which either goes straight to Google Play or first shows the preview view. The callbacks
 * then feed results back through addOwnedPurchase or addRewardPurchase. Store queries flow back
 * through applyUnionVipPurchases. getPurchases merges both purchase maps into one list of module
 * IDs per SKU.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.interfaces.IPurchaseView
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.utils.SpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager

import kotlin.math.abs

import rx.Observer

/**
 * 功能：购买逻辑管理类
 */
internal object PurchaseManager {

    private val TAG = javaClass.simpleName

    /** 已购商品，购买类型统一为none */
    private val ownedPurchases = HashMap<String, OwnPurchaseBean>()

    /** 通过预览界面促销购买的商品 */
    private val rewardPurchases = HashMap<String, OwnPurchaseBean>()

    /** 商品列表 */
    private val skuDetails = ArrayList<SkuDetailBean>()

    /** 是否需要同步一次购物信息，应用生命周期内只同步一次 */
    var needsSync = true

    /**
     * Runs on first access to the object. A missing or empty preference string leaves the matching
     * collection empty, and so does an empty parsed result.
     */
    init {
        //获取已购商品的信息
        val string = SpUtil.getString("ALREADY_PAY_LIST", null)
        LogUtil.e(TAG, string)
        if (!TextUtils.isEmpty(string)) {
            val map = JsonUtil.fromJson<HashMap<String, OwnPurchaseBean>>(
                string,
                object : TypeToken<HashMap<String, OwnPurchaseBean?>?>() {}.type
            )
            if (map != null && map.isNotEmpty()) {
                for ((_, value) in map) {
                    //从sp中获取到的购买类型统一设为none
                    value.purchaseType = "none"
                }
                // Both maps are keyed by SKU, the same key that addOwnedPurchase and
                // applyUnionVipPurchases use.
                ownedPurchases.putAll(map)
            }
        }
        val rewardString = SpUtil.getString("REWARD_PAY_LIST", null)
        LogUtil.e(TAG, rewardString)
        if (!TextUtils.isEmpty(rewardString)) {
            val map = JsonUtil.fromJson<HashMap<String, OwnPurchaseBean>>(
                rewardString,
                object : TypeToken<HashMap<String, OwnPurchaseBean?>?>() {}.type
            )
            if (map != null && map.isNotEmpty()) {
                // Unlike owned purchases, reward entries keep their stored type, purchase time and
                // unlock time, because isPurchaseExpired needs them.
                rewardPurchases.putAll(map)
            }
        }
        //APP内购商品可以直接从本地拿到
        val skuDetailsString = SpUtil.getString("SKU_DETAILS_LIST", null)
        if (!TextUtils.isEmpty(skuDetailsString)) {
            val list = JsonUtil.fromJson<ArrayList<SkuDetailBean>>(
                skuDetailsString,
                object : TypeToken<ArrayList<SkuDetailBean?>?>() {}.type
            )
            if (list != null && list.isNotEmpty()) {
                skuDetails.addAll(list)
            }
        }
    }

    /**
     * 保存促销购买的商品信息
     */
    private fun saveRewardPurchases() {
        val purchaseType: String = JalnorenPayManager.getPurchaseType()
        // When the current purchase type is "once", nothing is written. New reward unlocks and
        // expiry removals then live only in memory until the process ends.
        if (!TextUtils.equals(purchaseType, "once")) {
            //一次性解锁购买的不存本地
            SpUtil.putString("REWARD_PAY_LIST", JsonUtil.toJson<HashMap<String, OwnPurchaseBean>?>(rewardPurchases))
        }
    }

    /**
     * 获取已购商品的信息
     */
    fun getPurchases(): List<OwnPurchaseBean> {
        val purchases = ArrayList<OwnPurchaseBean>()
        // With no purchases of either kind, an empty list is returned and no expiry check runs.
        if (rewardPurchases.isEmpty() && ownedPurchases.isEmpty()) {
            return purchases
        }
        val downloadable: MutableMap<String, OwnPurchaseBean> = HashMap()
        if (rewardPurchases.isNotEmpty()) {
            // Expired reward entries are pruned, and the pruned map is persisted, before anything
            // is copied. Expired unlocks are never returned.
            removeExpiredRewardPurchases()
            //加入未过期的促销购买商品
            downloadable.putAll(rewardPurchases)
        }
        if (ownedPurchases.isNotEmpty()) {
            //已购商品，额外加入谷歌上的已购商品
            downloadable.putAll(ownedPurchases)
        }
        for ((_, value) in downloadable) {
            var purchaseBean: OwnPurchaseBean? = null
            val bean = value
            // Linear search; the first detail with the same SKU supplies the module ID list.
            for (skuDetail in skuDetails) {
                if (TextUtils.equals(bean.sku, skuDetail.sku)) {
                    purchaseBean = OwnPurchaseBean(
                        bean.sku, skuDetail.moduleIDList
                    )
                    break
                }
            }
            // Example: owned SKU "a" with no matching detail becomes OwnPurchaseBean("a", ["a"]).
            if (purchaseBean == null) {
                //模块列表通过商品ID获取不到，就用商品ID代替
                purchaseBean = OwnPurchaseBean(
                    bean.sku, arrayListOf(bean.sku)
                )
            }
            purchases.add(purchaseBean)
        }
        return purchases
    }

    /**
     * 添加购买的商品信息
     * @param bean
     */
    fun addRewardPurchase(bean: OwnPurchaseBean) {
        val sku = bean.sku
        // A SKU already unlocked is ignored, so the original purchase time is kept and a oneDay
        // window is not extended by unlocking again.
        if (rewardPurchases.containsKey(sku)) {
            return
        }
        // Time, type and unlock time are stamped from the pay manager's settings at the moment of
        // unlocking, and the expiry check later compares against them.
        bean.purchaseTime = System.currentTimeMillis()
        bean.purchaseType = JalnorenPayManager.getPurchaseType()
        bean.unlockTime = JalnorenPayManager.getUnlockTime()
        rewardPurchases[sku] = bean
        saveRewardPurchases()
    }

    /**
     * 设置商品信息
     * @param beanList
     */
    @Synchronized
    fun setSkuDetails(beanList: List<SkuDetailBean>) {
        // Replaces the whole list rather than merging, then persists the new list under the same
        // key the init block reads.
        skuDetails.clear()
        skuDetails.addAll(beanList)
        SpUtil.putString("SKU_DETAILS_LIST", JsonUtil.toJson<List<SkuDetailBean>?>(beanList))
    }

    /**
     * 添加商品
     * @param bean
     */
    fun addOwnedPurchase(bean: OwnPurchaseBean) {
        val sku = bean.sku
        // Duplicate SKUs are ignored, keeping the first bean stored for that SKU.
        if (ownedPurchases.containsKey(sku)) {
            return
        }
        bean.purchaseType = "none"
        ownedPurchases[sku] = bean
        // The whole owned map is written each time, not just the new entry.
        SpUtil.putString("ALREADY_PAY_LIST", JsonUtil.toJson<HashMap<String, OwnPurchaseBean>?>(ownedPurchases))
    }

    /**
     * 移除过期的购买数据
     */
    private fun removeExpiredRewardPurchases() {
        // The type is read once here and passed to every check, so "timeLimit" entries are judged
        // against the config as it is now.
        val purchaseType = JalnorenPayManager.getPurchaseType()
        val expired = ArrayList<String>()
        val timeNow = System.currentTimeMillis()
        // SKUs are collected first and removed afterwards, because removing from the map while
        // iterating its values would fail.
        for (bean in rewardPurchases.values) {
            if (isPurchaseExpired(bean, timeNow, purchaseType)) {
                expired.add(bean.sku)
            }
        }
        if (expired.size != 0) {
            for (purchaseId in expired) {
                rewardPurchases.remove(purchaseId)
            }
            // Preferences are only rewritten when at least one entry expired.
            saveRewardPurchases()
        }
    }

    /**
     * 异步查询已购商品信息
     * @param query
     */
    fun queryPurchasesAsync(query: Observer<List<OwnPurchaseBean>>?) {
        // The wrapper forwards the store result and also applies it to the local owned map.
        GooglePlayPurchasesPao.queryPurchasesAsync(QueryPurchasesCallback(query))
    }

    /**
     * 购买商品请求，根据配置区分是否需要预览界面
     * @param data
     * @param observer
     */
    fun pay(data: PayMethodData, observer: Observer<String>?) {
        if (data.isDirectPurchase) {
            //直接购买
            payDirectly(data, observer)
        } else {
            //需要预览界面（促销购买）
            payWithPurchaseView(data, observer)
        }
    }

    /**
     * 商品信息处理
     * @param purchaseBeanList
     * @param isForce
     */
    fun applyUnionVipPurchases(
        purchaseBeanList: List<OwnPurchaseBean>?,
        isForce: Boolean
    ) {
        // With isForce the owned map is emptied first, so it ends up mirroring the store list
        // exactly; without it, store results are merged into what is already held.
        if (isForce) {
            // 是否同步谷歌的商品状态
            ownedPurchases.clear()
        }
        // An empty or null list clears the VIP flag and the persisted list. The in-memory map is
        // only cleared here when isForce is true.
        if (purchaseBeanList == null || purchaseBeanList.isEmpty()) {
            BBPayHelper.setIsUnionVip(false)
            SpUtil.remove("ALREADY_PAY_LIST")
        } else {
            BBPayHelper.setIsUnionVip(true)
            for (bean in purchaseBeanList) {
                bean.purchaseType = "none"
                ownedPurchases[bean.sku] = bean
            }
            SpUtil.putString("ALREADY_PAY_LIST", JsonUtil.toJson<HashMap<String, OwnPurchaseBean>?>(ownedPurchases))
        }
    }

    /**
     * 创建支付请求信息
     *
     * @param moduleID
     * @return
     */
    fun createPayMethodData(moduleID: String): PayMethodData? {
        // Null when no SKU details have been loaded yet, and also when no detail matches the
        // module.
        if (skuDetails.isEmpty()) {
            return null
        }
        for (detail in skuDetails) {
            val moduleIDList = detail.moduleIDList
            // Only details bound to exactly one module qualify. A detail listing ["m1"] matches
            // "m1", while ["m1","m2"] is skipped, and the first match wins with quantity 1.
            if (moduleIDList != null && moduleIDList.size == 1) {
                if (moduleIDList.contains(moduleID)) {
                    return PayMethodData.createPurchasingData(
                        detail.name,
                        detail.desc,
                        detail.id,
                        detail.price,
                        detail.sku,
                        1,
                        moduleIDList
                    )
                }
            }
        }
        return null
    }

    /**
     * 将本地的商品列表信息与Google服务器获取的信息对比
     * @param localSkuDetails
     * @param observer
     */
    fun fetchSkuDetails(
        localSkuDetails: List<SkuDetailBean>,
        observer: Observer<List<SkuDetailBean>>?
    ) {
        val skuIdList: MutableList<String?> = ArrayList()
        for (bean in localSkuDetails) {
            // Details without a SKU are left out of the store query, but stay in the list handed
            // to the merge callback.
            val sku = bean.sku ?: continue
            skuIdList.add(sku)
        }
        // The merge callback updates these local bean objects in place and emits the same list.
        GooglePlayPurchasesPao.getSkuDetails(
            skuIdList.toMutableList(),
            SkuDetailsMergeCallback(localSkuDetails, observer)
        )
    }

    /**
     * 获取Google商品信息直接购买
     * @param data
     * @param observer
     */
    private fun payDirectly(data: PayMethodData, observer: Observer<String>?) {
        // On success PayResultCallback records the SKU as an owned purchase.
        GooglePlayPurchasesPao.pay(data, PayResultCallback(observer, data))
    }

    /**
     * 获取Google商品信息，并进入预览界面购买
     *
     * @param data
     * @param observer
     */
    private fun payWithPurchaseView(data: PayMethodData, observer: Observer<String>?) {
        // The preview view is optional. It is used only when a module registered as "PurchaseView"
        // implements IPurchaseView, and the type is "timeLimit" or a reward is available.
        // Otherwise the purchase goes through directly.
        val purchaseView: Any? = AppModuleManager.get().getModule("PurchaseView")
        val purchaseType: String = JalnorenPayManager.getPurchaseType()
        val limitTime = TextUtils.equals(purchaseType, "timeLimit")
        if (purchaseView is IPurchaseView && (limitTime || isRewardAvailable(purchaseType))) {
            // Only this payment's SKU is queried, and the view is shown once its store details
            // arrive.
            GooglePlayPurchasesPao.getSkuDetails(
                arrayListOf(data.sku!!),
                PurchaseViewSkuCallback(observer, data, purchaseType, purchaseView)
            )
        } else {
            payDirectly(data, observer)
        }
    }

    /**
     * 是否可以展示视频促销
     * @param skuType
     * @return
     */
    private fun isRewardAvailable(skuType: String): Boolean {
        // The reward preview needs both a supported type and a rewarded video that has already
        // loaded.
        return ((TextUtils.equals(skuType, "oneDay")
                || TextUtils.equals(skuType, "forever")
                || TextUtils.equals(skuType, "once"))
                && AdManager.rewordVideo.isLoaded())
    }

    /**
     * 判断单个商品是否过期
     * @param bean
     * @param timeNow
     * @param skuType
     * @return
     */
    private fun isPurchaseExpired(
        bean: OwnPurchaseBean,
        timeNow: Long,
        skuType: String
    ): Boolean {
        // An entry with no purchase time always counts as expired.
        val purchaseTime = bean.purchaseTime ?: return true
        val time = purchaseTime
        val type = bean.purchaseType
        // "forever" and "once" never expire. "oneDay" expires 86,400,000 ms (24 hours) after
        // purchase: bought at t, it is still valid at t+86,399,999 and expired at t+86,400,000.
        // The abs also counts a backwards clock change. "timeLimit" lasts only while the current
        // type is still "timeLimit", and any other type is expired.
        return when (type) {
            "forever" -> false
            "once" -> false
            "oneDay" -> abs(timeNow - time) >= 86400000L
            "timeLimit" -> !TextUtils.equals(skuType, "timeLimit")
            else -> true
        }
    }
}
