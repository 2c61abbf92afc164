/*
 * Wraps the billing layer for Google Play purchases. It launches purchases with an optional
 * blocking loading dialog, turns product details into SkuDetailBean lists, and rebuilds the
 * owned-purchase cache. Owned purchases are read in two chained queries, INAPP and then SUBS, and
 * the results go three ways: boolean flags in SpUtil2, notifications to the ad and Play Pass
 * components, and OwnPurchaseBean snapshots for the caller. Product-detail queries group products
 * by type and issue one BillingManager query per type, collecting results into one shared list.
 * ownPurchaseCache is shared state: each owned-purchase query clears it and refills it, so
 * getOwnPurchaseList reflects the latest query.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PricingPhasesBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.paymethod.PayRequest
import com.jalnoren.plugin.googleplaypurchases.common.BillingManager
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.PlayPassManager
import com.jalnoren.utils.ProductUtil
import com.jalnoren.utils.SpUtil2
import com.jalnoren.widgets.LoadingDialog2
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager
import rx.Observer
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 购买流程管理器
 *
 * 封装 BillingManager，提供购买发起、产品详情查询、已购查询等业务逻辑
 */
object PurchaseManager {

    /** 已购商品缓存 <productId, OwnPurchaseBean> */
    private val ownPurchaseCache: HashMap<String, OwnPurchaseBean> = HashMap()

    /** 过期时间(7天) */
    private const val cacheExpireSeconds = 7 * 24 * 60 * 60L

    /**
     * 发起购买
     */
    fun launchPurchase(data: PayRequest, observer: Observer<String>?, showLoading: Boolean) {
        // A null product id ends the purchase before any dialog or billing call. The observer gets
        // an error whose message is "0" and whose cause says "no sku".
        val skuId = data.productId
        if (skuId == null) {
            observer?.onError(Throwable("0", Throwable("no sku")))
            return
        }
        // A productType of 2 selects a subscription. Every other value is treated as a one-time
        // INAPP product.
        val productType =
            if (2 == data.productType) BillingClient.ProductType.SUBS
            else BillingClient.ProductType.INAPP

        LogUtil.d("SubscribeLog", "pay333333")

        // 发起支付前显示 loading
        var dialog: LoadingDialog2? = null
        // The dialog is only built when a current activity exists and is neither finishing nor
        // destroyed. Otherwise dialog stays null and the purchase goes ahead without a loading
        // indicator.
        if (showLoading) {
            val activity = ActivityHelper.getCurrentActivity()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                LogUtil.d("SubscribeLog", "BBHelper.getCurActivity()：${activity.javaClass.name}")
                // The dialog cannot be dismissed by touch or back press. It is handed to
                // PurchaseResultObserver together with the caller's observer, so closing it is
                // left to that result path.
                dialog = LoadingDialog2.LoadingDialogBuilder().create(activity)?.apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)  // 禁止返回键取消
                    show()
                }
            }
        }

        BillingManager.purchase(
            data, productType,
            PurchaseResultObserver(dialog, observer, skuId, data)
        )
    }

    /**
     * 发起购买（不显示 loading）
     */
    fun launchPurchaseWithoutLoading(data: PayRequest, observer: Observer<String>?) {
        launchPurchase(data, observer, false)
    }

    /**
     * 注册支付回调
     */
    fun registerPurchaseCallback(
        productType: String, callbackType: String, callbackName: String
    ) {
        // Each call wraps the callback type and name in a new CallbackObserver and adds it to
        // BillingManager under the given product type.
        BillingManager.addCallback(productType, CallbackObserver(callbackType, callbackName))
    }

    /**
     * 断开 BillingClient 连接
     */
    fun endBillingConnection() {
        BillingManager.endConnection()
    }

    /**
     * 查询产品详情
     */
    fun querySkuDetails(
        productList: List<PurchaseBean>,
        skuDetailsResponseListener: Observer<List<SkuDetailBean>>?
    ) {
        // 按 productType 分组
        val skuMap = HashMap<String, ArrayList<PurchaseBean>>()
        // Groups the products by billing type. For example, beans with types 2, 1 and 2 give a
        // SUBS list of two beans and an INAPP list of one.
        productList.forEach { bean ->
            val productType =
                if (2 == bean.productType)
                    BillingClient.ProductType.SUBS
                else BillingClient.ProductType.INAPP
            val skuList = skuMap[productType] ?: ArrayList<PurchaseBean>().also {
                skuMap[productType] = it
            }
            skuList.add(bean)
        }

        // Starts the query chain with an empty accumulator. That same list object is what the
        // listener finally receives.
        queryProductDetailsThenNotify(skuMap, ArrayList(), skuDetailsResponseListener)
    }

    /**
     * 查询已购项（刷新已购缓存，可选通知调用方）
     *
     * 先查 INAPP 永久权益，再查 SUBS 订阅权益
     */
    fun queryOwnedPurchases(
        skuDetailsResponseListener: Observer<List<OwnPurchaseBean>>?
    ) {
        // 第一步：查 INAPP
        BillingManager.queryPurchases(BillingClient.ProductType.INAPP,
            object : Observer<List<Purchase>> {
                override fun onNext(purchasesList: List<Purchase>) {
                    var noAdPurchase: Purchase? = null
                    var unlockPurchase: Purchase? = null
                    var playPassPurchase: Purchase? = null

                    // The cache is cleared only once the INAPP query succeeds. Products no longer
                    // returned drop out, and the SUBS step below adds to what this step leaves.
                    ownPurchaseCache.clear()

                    purchasesList.forEach { purchase ->
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
                        val skuListPurchases = purchase.products
                        // These checks are independent, so one purchase can set several variables.
                        // When several purchases match, the last one in the list wins.
                        if (skuListPurchases.contains("remove_ads")) noAdPurchase = purchase
                        if (skuListPurchases.contains("remove_ads_7days")) noAdPurchase = purchase
                        if (skuListPurchases.contains("unlock_all")) unlockPurchase = purchase
                        if (skuListPurchases.contains("unlock_all2")) unlockPurchase = purchase
                        if (skuListPurchases.contains("unlock_all3")) unlockPurchase = purchase
                        if (skuListPurchases.contains("gp_play_pass")) {
                            playPassPurchase = purchase
                            LogUtil.e("Rowan", "是PlayPass会员")
                        }

                        // Every purchased INAPP product is cached, not only the ids checked above.
                        cachePurchases(purchase.products, purchase.purchaseToken)
                    }

                    // The Play Pass flag is written before the SUBS query, so a SUBS failure does
                    // not stop it being updated.
                    SpUtil2.putBoolean("plugin_google_purchases_play_pass", playPassPurchase != null)

                    // 第二步：查 SUBS
                    BillingManager.queryPurchases(BillingClient.ProductType.SUBS,
                        object : Observer<List<Purchase>> {
                            override fun onNext(purchasesList: List<Purchase>) {
                                var activatedSubscriptionPurchase: Purchase? = null
                                purchasesList.forEach { purchase ->
                                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
                                    // A subscription counts only when one of its products is paid
                                    // according to ProductUtil. The whole product list is cached
                                    // once per paid id, which is harmless because cachePurchase
                                    // only refreshes the token of an existing entry.
                                    purchase.products.forEach { productID ->
                                        if (ProductUtil.isPaidProduct(productID)) {
                                            cachePurchases(purchase.products, purchase.purchaseToken)
                                            activatedSubscriptionPurchase = purchase
                                        }
                                    }
                                }

                                // Unlock-all is granted by an INAPP unlock, an active paid
                                // subscription or Play Pass. The VIP flag below leaves out the
                                // INAPP unlock.
                                SpUtil2.putBoolean(
                                    "plugin_google_purchases_unlock_all",
                                    unlockPurchase != null
                                            || activatedSubscriptionPurchase != null
                                            || playPassPurchase != null
                                )

                                SpUtil2.putBoolean(
                                    "plugin_google_purchases_subscribe_vip",
                                    activatedSubscriptionPurchase != null || playPassPurchase != null
                                )

                                // 存在有效订阅时通知 Play Pass 插件
                                if (activatedSubscriptionPurchase != null) {
                                    notifyPlayPassActive()
                                }

                                // Any entitlement counts as paid here, including the remove-ads
                                // purchases, which set no other flag.
                                val isPaid = (noAdPurchase != null
                                        || unlockPurchase != null
                                        || activatedSubscriptionPurchase != null
                                        || playPassPurchase != null)
                                sendPaidResult(isPaid)

                                // Passes a copy, so a later clear of the cache does not change the
                                // list the caller holds.
                                skuDetailsResponseListener?.onNext(ArrayList(ownPurchaseCache.values))
                            }

                            override fun onCompleted() {}
                            // If the SUBS query fails, unlock-all falls back to the INAPP result
                            // alone and the VIP flag is not written. The listener still receives
                            // onNext with the INAPP-only cache, not an error.
                            override fun onError(e: Throwable) {
                                SpUtil2.putBoolean(
                                    "plugin_google_purchases_unlock_all", unlockPurchase != null
                                )
                                sendPaidResult(noAdPurchase != null || unlockPurchase != null)
                                skuDetailsResponseListener?.onNext(ArrayList(ownPurchaseCache.values))
                            }
                        })
                }

                override fun onCompleted() {}
                // An INAPP failure stops the chain before SUBS. No flags are written, the cache
                // keeps its previous contents, and only the listener hears about the error.
                override fun onError(e: Throwable) {
                    skuDetailsResponseListener?.onError(e)
                }
            })
    }

    /**
     * 查询 InApp 产品详情
     */
    fun queryInAppDetails(productList: List<String>) {
        // Every id is queried as INAPP. The results go to InAppDetailsObserver instead of a
        // caller-supplied listener.
        val skuList = ArrayList<QueryProductDetailsParams.Product>()
        productList.forEach { productId ->
            val skuWithType = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            skuList.add(skuWithType)
        }
        BillingManager.queryProductDetails(skuList, InAppDetailsObserver())
    }

    /**
     * 获取已购商品缓存列表
     */
    fun getOwnPurchaseList(): List<OwnPurchaseBean> {
        // Returns a snapshot copy of the cache values, in HashMap order.
        return ArrayList(ownPurchaseCache.values)
    }

    // ====================================================================
    // 内部方法
    // ====================================================================

    /**
     * 查询产品详情后通知回调
     *
     * 流程：递归查询 SUBS → INAPP 产品详情，最终回调 skuDetailsResponseListener
     */
    internal fun queryProductDetailsThenNotify(
        productDataMap: HashMap<String, ArrayList<PurchaseBean>>,
        skuDetailListResult: ArrayList<SkuDetailBean>,
        skuDetailsResponseListener: Observer<List<SkuDetailBean>>?
    ) {
        // The chain ends once every type group has been taken from the map. The listener then
        // receives the accumulated list.
        if (productDataMap.isEmpty()) {
            skuDetailsResponseListener?.onNext(skuDetailListResult)
            return
        }

        // 优先查 SUBS，没有再查 INAPP
        var currentList = productDataMap.remove(BillingClient.ProductType.SUBS)
        if (currentList.isNullOrEmpty()) {
            currentList = productDataMap.remove(BillingClient.ProductType.INAPP)
        }
        // When both groups are missing or empty, the chain ends with whatever results have been
        // gathered.
        if (currentList.isNullOrEmpty()) {
            skuDetailsResponseListener?.onNext(skuDetailListResult)
            return
        }

        val products = ArrayList<QueryProductDetailsParams.Product>()
        currentList.forEach { bean ->
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(bean.productId)
                .apply {
                    // Uses the same rule as the grouping step, so every product in one request has
                    // the same type.
                    if (bean.productType == 2) {
                        setProductType(BillingClient.ProductType.SUBS)
                    } else {
                        setProductType(BillingClient.ProductType.INAPP)
                    }
                }
                .build()
            products.add(product)
        }

        // The observer receives the same accumulator and the map without the type just queried, so
        // the remaining groups stay available to it.
        BillingManager.queryProductDetails(
            products,
            ProductDetailsObserver(skuDetailsResponseListener, skuDetailListResult, productDataMap)
        )
    }

    /**
     * 构建订阅类型 SKU 列表
     */
    internal fun buildSubscriptionSkus(
        detail: ProductDetails,
        skuDetailList: ArrayList<SkuDetailBean>
    ) {
        // Produces one SkuDetailBean per subscription offer and skips offers with no pricing
        // phases. For example, a plan with a trial offer and a base offer gives two beans with the
        // same productId, told apart by offerTags.
        val subscriptionOfferDetails = detail.subscriptionOfferDetails
        if (subscriptionOfferDetails.isNullOrEmpty()) return

        for (offerDetail in subscriptionOfferDetails) {
            val pricingPhase = offerDetail.pricingPhases
            if (pricingPhase.pricingPhaseList.isEmpty()) continue

            // The single-price fields stay blank or 0 for subscriptions; prices are carried in
            // pricingPhases.
            val skuDetailBean = SkuDetailBean(
                detail.productId,
                detail.productId,
                detail.name,
                detail.description,
                "",
                "",
                arrayListOf(detail.productId),
                "",
                0L
            )
            skuDetailBean.offerTags = offerDetail.offerTags

            val pricingPhases = ArrayList<PricingPhasesBean>()
            // Keeps the order of the pricing phases, so a trial phase stays ahead of the recurring
            // phase that follows it.
            pricingPhase.pricingPhaseList.forEach { item ->
                val price = formatPrice(item.priceAmountMicros, item.priceCurrencyCode)
                val bean = PricingPhasesBean(
                    price,
                    item.priceCurrencyCode,
                    item.priceAmountMicros,
                    item.billingCycleCount,
                    item.billingPeriod
                )
                pricingPhases.add(bean)
            }
            skuDetailBean.pricingPhases = pricingPhases
            skuDetailList.add(skuDetailBean)
        }
    }

    /**
     * 构建单次购买类型 SKU
     */
    internal fun buildOneTimeSku(
        detail: ProductDetails,
        skuDetailList: ArrayList<SkuDetailBean>
    ) {
        // Subscription products have no one-time offer details, so they add nothing here.
        val item = detail.oneTimePurchaseOfferDetails ?: return
        val skuDetailBean = SkuDetailBean(
            detail.productId,
            detail.productId,
            detail.name,
            detail.description,
            "",
            "",
            arrayListOf(detail.productId),
            "",
            0L
        )
        val price = formatPrice(item.priceAmountMicros, item.priceCurrencyCode)
        skuDetailBean.price = price
        skuDetailBean.priceTag = item.priceCurrencyCode
        skuDetailBean.priceAmountMicros = item.priceAmountMicros
        skuDetailList.add(skuDetailBean)
    }

    /**
     * 格式化价格
     */
    private fun formatPrice(price: Long, item: String): String {
        // Converts micros to a currency amount and puts the currency code in front. For example,
        // 4990000 with "USD" gives "USD4.99", and 5000000 gives 5.0, which prints as "USD5.0".
        val money: Double = price / 1000000.0
        // Whole amounts print through Double's own string form. All other amounts go through
        // two-decimal formatting.
        return if (money.roundToInt() - money == 0.0) {
            item + money
        } else {
            // A fixed Locale keeps the decimal separator as "." whatever the device locale is.
            String.format(Locale.CHINESE, "%.2f", money).let { item + it }
        }
    }

    /**
     * 通知 Play Pass 插件：当前已有有效订阅
     */
    private fun notifyPlayPassActive() {
        // This is only called when a paid subscription is active; a Play Pass purchase alone does
        // not reach it.
        PlayPassManager.activate()
    }

    /**
     * 通知广告插件：是否已付费
     */
    private fun sendPaidResult(isPurchase: Boolean) {
        // The raw purchase result is stored under this key before the BBPayHelper fallback below.
        SpUtil2.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", isPurchase)
        var isPaid = isPurchase
        if (!isPaid) {
            // When no Google Play entitlement is found, BBPayHelper can still mark the user as
            // paid.
            isPaid = BBPayHelper.isPaid()
        }
        if (isPaid) {
            // The banner is closed only for paid users; nothing here reopens it for unpaid ones.
            AdRegistry.bannerAd.close()
        }
        // Sends the result to the main activity class through BBActivityResultManager with request
        // code 9009, result code 1 for paid or 0 otherwise, and no intent data.
        BBActivityResultManager.getInstance().onActivityResult(
            App.getInstance().mainActivityClass, 9009,
            if (isPaid) 1 else 0, null
        )
    }

    /**
     * 缓存购买信息
     */
    private fun cachePurchases(productIds: MutableList<String>, purchaseToken: String) {
        if (productIds.isEmpty()) return
        productIds.forEach { productID ->
            cachePurchase(productID, purchaseToken)
        }
    }

    /**
     * 缓存单个购买信息
     */
    private fun cachePurchase(productId: String, purchaseToken: String?) {
        // The first sighting of a product creates its entry. Later sightings keep that entry and
        // only replace the token when the new token is non-null.
        if (!ownPurchaseCache.containsKey(productId)) {
            val ownPurchaseBean = OwnPurchaseBean(productId, arrayListOf(productId))
            ownPurchaseBean.purchaseToken = purchaseToken
            ownPurchaseCache[productId] = ownPurchaseBean
        } else if (purchaseToken != null) {
            ownPurchaseCache[productId]?.purchaseToken = purchaseToken
        }
    }

    /**
     * 判断距给定时间是否已超过 7 天
     */
    fun isCacheExpired(cacheTime: Long): Boolean {
        // Elapsed milliseconds are divided down to whole seconds. A time 8 days old gives 691200 ≥
        // 604800, which is expired. A time 500 ms short of 7 days truncates to 604799 and is not
        // expired.
        return (System.currentTimeMillis() - cacheTime) / 1000 >= cacheExpireSeconds
    }

    /**
     * 查找匹配 offerTags 的订阅 offer
     */
    fun findMatchingOffer(
        productDetails: ProductDetails,
        offerTags: List<String>?
    ): ProductDetails.SubscriptionOfferDetails? {
        // One-time products have no subscription offers, so there is nothing to match.
        if (productDetails.productType == BillingClient.ProductType.INAPP) return null

        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        if (subscriptionOfferDetails.isNullOrEmpty()) return null

        // Prefers an offer whose tags equal the requested tags in any order.
        if (offerTags != null) {
            for (offerDetail in subscriptionOfferDetails) {
                if (offerTagsEqual(offerDetail.offerTags, offerTags)) {
                    return offerDetail
                }
            }
        }

        // fallback: basic
        for (offerDetail in subscriptionOfferDetails) {
            // Without an exact match, the first offer tagged "basic" is used.
            if (offerDetail.offerTags.contains("basic")) {
                return offerDetail
            }
        }

        // As a last resort the first offer is returned; the earlier empty check ensures one
        // exists.
        return subscriptionOfferDetails[0]
    }

    /**
     * 比较 offerTag 列表是否相同
     */
    private fun offerTagsEqual(array1: List<String>?, array2: List<String>?): Boolean {
        if (array1 == null && array2 == null) return true
        if (array1 == null || array2 == null) return false
        // Same size plus containment means order is ignored. For example, ["a","b"] matches
        // ["b","a"].
        if (array1.size != array2.size) return false

        array1.forEach { item ->
            if (!array2.contains(item)) return false
        }
        return true
    }
}
