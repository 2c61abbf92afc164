/*
 * Wraps the Google Play Billing client in one shared object that lazily creates and connects a
 * single BillingClient, and runs each billing operation only after an RxJava connection Observable
 * emits true. A purchase goes from purchase or purchaseProduct through a product-details query,
 * then launchBillingFlow, and its outcome comes back through the client's PurchasesUpdatedListener
 * into onPurchasesUpdated2. That listener path and queryPurchases both end in processPurchases,
 * which checks each purchase's signature, acknowledges or consumes it, filters the list in place
 * and hands what is left to an observer. Errors reach observers as a Throwable whose message holds
 * a code, "2" for a user cancel and "0" otherwise, with the reason in its cause. The state shared
 * across calls is the client, the observer and product type of the latest purchase, and the
 * per-type callback lists.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import android.text.TextUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.jalnoren.app.App
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayRequest
import com.jalnoren.plugin.googleplaypurchases.manager.PreRegisterManager
import com.jalnoren.plugin.googleplaypurchases.manager.PurchaseTimeChecker
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * 内购管理类
 */
object BillingManager {

    /**
     * Replaced on every purchaseProduct call that has a product id, so when two purchases overlap,
     * the results of both reach only the observer of the later call.
     */
    private var purchaseObserver: Observer<List<Purchase>>? = null
    /**
     * Created on the first connect and set back to null by endConnection; the next connect then
     * builds a new client with a new listener.
     */
    var billingClient: BillingClient? = null
    /**
     * Observers per product type, added by addCallback and never removed; each gets the purchase
     * list after every successful purchase whose type equals purchaseType.
     */
    private val callbacks = HashMap<String, MutableList<Observer<List<Purchase>>>>()
    /**
     * Set only by purchase, not by purchaseProduct, so a flow started straight through
     * purchaseProduct notifies the callbacks of whatever type the last purchase call used, or none
     * while this is still null.
     */
    private var purchaseType: String? = null

    /**
     * 商品购买
     * @param data 支付数据
     * @param skuType 商品类型
     * @param observer 观察者
     */
    fun purchaseProduct(data: PayMethodData, skuType: String, observer: Observer<List<Purchase>>) {
        data.sku.let {
            // A null sku fails the observer at once with code "0" and touches neither the client
            // nor purchaseObserver.
            it?.let {
                // Stored before the query because the final purchase result arrives later through
                // onPurchasesUpdated2, not through the chain started here.
                purchaseObserver = observer
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(skuType).build()
                // ProductQueryObserver turns the details list into a billing flow launch, so this
                // one call drives the query and then the launch.
                queryProductDetails(arrayListOf(product), ProductQueryObserver(observer))
            } ?: run {
                observer.onError(Throwable("0", Throwable("no product id")))
            }
        }
    }

    /**
     * 购买商品（PayRequest 的商品 id）
     */
    fun purchase(data: PayRequest, productType: String, observer: Observer<List<Purchase>>) {
        purchaseType = productType
        purchaseProduct(PayMethodData.createPurchasingData(data.productId), productType, observer)
    }

    /**
     * 某类商品每次购买成功后的回调
     */
    fun addCallback(productType: String, observer: Observer<List<Purchase>>) {
        // getOrPut creates the list on the first registration for a type; registering the same
        // observer twice makes it receive each result twice.
        callbacks.getOrPut(productType) { ArrayList() }.add(observer)
    }

    fun endConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * 查询已购买订阅
     * @param skuType 查询商品类型
     * @param observer 观察者
     */
    fun queryPurchases(skuType: String, observer: Observer<List<Purchase>>) {
        // The result is delivered on whatever thread queryPurchasesAsync calls back on; nothing
        // here switches threads.
        connectBillingClient().subscribe(QueryPurchasesObserver(observer, skuType))
    }

    /**
     * 拉起谷歌支付
     * @param skuDetailsList 支付商品
     * @param observer 观察者
     */
    private fun launchBillingFlow(
        skuDetailsList: List<ProductDetails?>,
        observer: Observer<List<Purchase>>
    ) {
        connectBillingClient().subscribe(LaunchFlowObserver(observer, skuDetailsList))
    }

    /**
     * 查询商品的价格等明细信息
     */
    fun queryProductDetails(
        productList: List<QueryProductDetailsParams.Product>,
        observer: Observer<List<ProductDetails?>>
    ) {
        // Checked before connecting, so an empty request never reaches the billing client.
        if (productList.isEmpty()) {
            observer.onError(Throwable("Product list cannot be empty."))
            return
        }
        // subscribeOn moves only the connect step, and with it client creation and
        // startConnection, onto an io thread; later callbacks run where the billing library
        // delivers them.
        connectBillingClient()
            .subscribeOn(Schedulers.io())
            .subscribe(QueryDetailsObserver(observer, productList))
    }

    /**
     * 连接服务
     */
    private fun connectBillingClient(): Observable<Boolean?> {
        // Observable.create runs ConnectOnSubscribe anew for each subscriber, so every operation
        // checks the client state again rather than sharing one cached result.
        return Observable.create(ConnectOnSubscribe())
    }

    private class ConnectOnSubscribe : Observable.OnSubscribe<Boolean?> {
        override fun call(subscriber: Subscriber<in Boolean?>) {
            // The listener is bound once at creation, so all purchase updates for this client go
            // to onPurchasesUpdated2.
            if (billingClient == null) {
                billingClient =
                    BillingClient.newBuilder(App.get())
                        .enablePendingPurchases()
                        .setListener(createPurchasesUpdatedListener())
                        .build()
            }
            // An already ready client answers true at once without starting a new connection.
            if (billingClient!!.isReady) {
                subscriber.onNext(true)
                return
            }

            // The subscriber only ever gets onNext, never onCompleted, and a failed setup sends
            // false rather than onError, so each observer handles failure inside its onNext.
            billingClient!!.startConnection(ConnectionStateListener(subscriber))
        }

        private class ConnectionStateListener(private val subscriber: Subscriber<in Boolean?>) :
            BillingClientStateListener {
            /**
             * Stops a later setup callback on the same listener from emitting a second true after
             * a success; failures leave it false, so a later success can still emit.
             */
            private var connected = false

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (connected) {
                    return
                }
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    BBLogUtil.i("BillingManager", "connection success")
                    connected = true
                    subscriber.onNext(true)
                } else {
                    BBLogUtil.e(
                        "BillingManager",
                        "connection fail " + billingResult.responseCode + "_" + billingResult.debugMessage
                    )
                    subscriber.onNext(false)
                }
            }

            /**
             * Only logs; the client object is kept, and the next connect sees isReady false and
             * calls startConnection again.
             */
            override fun onBillingServiceDisconnected() {
                BBLogUtil.e("BillingManager", "connection disconnected")
            }
        }
    }

    private class LaunchFlowObserver(
        private val observer: Observer<List<Purchase>>,
        private val skuDetailsList: List<ProductDetails?>
    ) :
        Observer<Boolean?> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            observer.onError(e)
        }

        override fun onNext(t: Boolean?) {
            onConnected(t)
        }

        private fun onConnected(connectResult: Boolean?) {
            if (connectResult == true) {
                val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> =
                    ArrayList()
                for (productDetails in skuDetailsList) {
                    val params =
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails!!)
                            .build()
                    productDetailsParamsList.add(params)
                }
                val billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                // The flow runs on the app's main activity; its result is not reported to this
                // observer but to the client listener, which passes it on through
                // purchaseObserver.
                billingClient!!.launchBillingFlow(App.get().mainActivity, billingFlowParams)
            } else {
                observer.onError(Throwable("0", Throwable("Connection failed")))
            }
        }
    }

    private class QueryPurchasesObserver(
        private val observer: Observer<List<Purchase>>,
        private val skuType: String
    ) :
        Observer<Boolean?> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            observer.onError(e)
        }

        override fun onNext(connectResult: Boolean?) {
            // A false from the connect step becomes an error with code "0".
            if (connectResult == true) {
                val params = QueryPurchasesParams.newBuilder().setProductType(skuType).build()
                billingClient!!.queryPurchasesAsync(params) { billingResult, list ->
                    onPurchasesResult(
                        observer,
                        billingResult,
                        list
                    )
                }
            } else {
                observer.onError(Throwable("0", Throwable("Connection failed")))
            }
        }

        private fun onPurchasesResult(
            observer: Observer<List<Purchase>>,
            billingResult: BillingResult,
            purchasesList: MutableList<Purchase>
        ) {
            // On OK the list goes through processPurchases, so the observer sees only purchases
            // that survived verification and the remove-ads handling, or an empty list when none
            // came back.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchasesList, observer)
            } else {
                val errorMessage = "queryPurchases failed:" + billingResult.responseCode
                BBLogUtil.e("BillingManager", errorMessage)
                observer.onError(Throwable("0", Throwable(errorMessage)))
            }
        }
    }

    private class ProductQueryObserver(
        private val observer: Observer<List<Purchase>>
    ) : Observer<List<ProductDetails?>> {

        override fun onCompleted() {
            observer.onCompleted()
        }

        override fun onError(e: Throwable?) {
            observer.onError(e)
        }

        override fun onNext(productDetailsList: List<ProductDetails?>) {
            // An empty details list means no product matched the id; a short toast is posted to
            // the UI thread and the observer fails with code "0" without launching a flow.
            if (productDetailsList.isEmpty()) {
                UIUtil.postTaskSafely {
                    ToastUtil.showToastShort("支付商品不存在")
                }
                observer.onError(Throwable("0", Throwable("No product")))
                return
            }
            launchBillingFlow(productDetailsList, observer)
        }
    }

    private class QueryDetailsObserver(
        private val observer: Observer<List<ProductDetails?>>,
        private val productList: List<QueryProductDetailsParams.Product>
    ) : Observer<Boolean?> {

        override fun onCompleted() {
        }

        override fun onNext(connectResult: Boolean?) {
            onConnected(connectResult)
        }

        override fun onError(e: Throwable?) {
            observer.onError(e)
        }

        private fun onConnected(connectResult: Boolean?) {
            if (connectResult == true) {
                val params = QueryProductDetailsParams.newBuilder()
                params.setProductList(productList)
                billingClient!!.queryProductDetailsAsync(params.build()) { billingResult: BillingResult, list: List<ProductDetails?> ->
                    onProductDetailsResult(observer, billingResult, list)
                }
            } else {
                observer.onError(Throwable("0", Throwable("Connection failed")))
            }
        }

        private fun onProductDetailsResult(
            observer: Observer<List<ProductDetails?>>, billingResult: BillingResult,
            productDetails: List<ProductDetails?>
        ) {
            // Only an OK response forwards the list; other codes become an error whose cause joins
            // code and debug message, so response code 3 with debug message "unavailable" gives
            // "3_unavailable".
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                observer.onNext(productDetails)
            } else {
                val errorMessage =
                    billingResult.responseCode.toString() + "_" + billingResult.debugMessage
                observer.onError(Throwable("0", Throwable(errorMessage)))
            }
        }

    }

    private class AcknowledgeObserver(
        private val params: AcknowledgePurchaseParams,
        private val purchase: Purchase
    ) : Observer<Boolean?> {
        override fun onCompleted() {
        }

        /**
         * Failures here are only printed or logged; nothing reaches the caller that started the
         * purchase.
         */
        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onNext(connectResult: Boolean?) {
            onConnected(connectResult)
        }

        private fun onConnected(connectResult: Boolean?) {
            if (connectResult == true) {
                billingClient?.acknowledgePurchase(params) { billingResult: BillingResult ->
                    onAcknowledged(purchase, billingResult)
                }
            } else {
                BBLogUtil.e("BillingManager", "acknowledgePurchase:not connect")
            }
        }

        private fun onAcknowledged(purchase: Purchase, billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BBLogUtil.e("BillingManager", "acknowledgePurchase: success")
                // A successful acknowledgement of a remove_ads_7days purchase marks the
                // pre-registration through PreRegisterManager; other products need nothing
                // further.
                if (purchase.products.contains("remove_ads_7days")) {
                    PreRegisterManager.markPreRegistered()
                }
            } else {
                BBLogUtil.e("BillingManager", "acknowledgePurchase: fail")
            }
        }
    }

    private class ConsumeObserver(private val params: ConsumeParams) : Observer<Boolean?> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onNext(connectResult: Boolean?) {
            onConnected(connectResult)
        }

        private fun onConnected(connectResult: Boolean?) {
            // A failed connection is ignored silently, so the purchase stays unconsumed until a
            // later processPurchases pass sees it again.
            if (connectResult != null && connectResult) {
                billingClient?.consumeAsync(params) { billingResult: BillingResult, purchaseToken: String? ->
                    onConsumed(
                        billingResult,
                        purchaseToken!!
                    )
                }
            }
        }

        /**
         * Only logs the outcome; the token is not used.
         */
        private fun onConsumed(billingResult: BillingResult, purchaseToken: String) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BBLogUtil.e("BillingManager", "consumeParamsPurchase: success")
            } else {
                BBLogUtil.e("BillingManager", "consumeParamsPurchase: fail")
            }
        }
    }

    private fun onPurchasesUpdated2(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // A user cancel is reported with code "2" so callers can tell it apart from other
        // failures, which use "0".
        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            BBLogUtil.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            purchaseObserver?.onError(
                Throwable(
                    "2",
                    Throwable("user cancelled the purchase flow")
                )
            )
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            BBLogUtil.i("BillingManager", "onPurchasesUpdated() - Failure to purchase since item is already owned")
            // An already owned item still goes through processPurchases, so the observer receives
            // the owned purchases after verification.
            if (list != null) {
                processPurchases(list, purchaseObserver)
            } else {
                purchaseObserver?.onNext(list)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BBLogUtil.i("BillingManager", "onPurchasesUpdated() - success")
            // 支付成功
            if (list != null) {
                // processPurchases removes rejected entries from list in place, so the callbacks
                // notified next get the same filtered list the purchase observer got.
                processPurchases(list, purchaseObserver)
                callbacks[purchaseType]?.forEach { it.onNext(list) }
            } else {
                // An OK result with no purchase list triggers markPreRegisteredOnce instead of any
                // observer call.
                PreRegisterManager.markPreRegisteredOnce()
            }
        } else {
            // Handle any other error codes.
            val code = billingResult.responseCode.toString() + "_" + billingResult.debugMessage
            BBLogUtil.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: $code")
            purchaseObserver?.onError(
                Throwable(
                    "0",
                    Throwable("got unknown resultCode: $code")
                )
            )
        }
    }

    /**
     * 处理购买订阅
     * @param purchases 订阅列表
     */
    private fun processPurchases(
        purchases: MutableList<Purchase>?,
        observer: Observer<List<Purchase>>?
    ) {
        // 只记录商品ID，不记录购买凭证和签名
        BBLogUtil.e("BillingManager", purchases?.map { it.products }.toString())
        // Walks the list with an explicit iterator so entries can be removed in place; the
        // caller's own list is changed and then passed on.
        if (purchases != null && purchases.isNotEmpty()) {
            val i = purchases.iterator()
            while (i.hasNext()) {
                val purchase = i.next()
                val purchaseData = purchase.originalJson
                val signatureData = purchase.signature
                // A verified purchase not yet acknowledged is acknowledged in the background and
                // kept; a verified, acknowledged remove_ads_7days purchase goes to
                // processRemoveAdsPurchase, which drops it when isOlderThanOneWeek is true; other
                // acknowledged purchases stay as they are.
                if (verifyPurchase(purchaseData, signatureData)) {
                    BBLogUtil.i("BillingManager", purchase.products.toString())
                    // 验证成功
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    } else {
                        if (purchase.products.contains("remove_ads_7days")) {
                            // 购买七天免广
                            if (processRemoveAdsPurchase(purchase)) {
                                i.remove()
                            }
                        }
                    }
                } else {
                    // 验证失败
                    if (App.get().debug) {
                        // With failed verification in a debug build, processRemoveAdsPurchase
                        // decides: any other product returns true and is dropped, while a
                        // remove_ads_7days purchase stays only when isOlderThanOneWeek is false.
                        // In a release build every unverified purchase is dropped.
                        if (processRemoveAdsPurchase(purchase)) {
                            i.remove()
                        }
                    } else {
                        i.remove()
                        continue
                    }
                }
            }
            // Example: given three purchases, one verified and unacknowledged, one verified and
            // acknowledged remove_ads_7days older than a week, and one unverified in a release
            // build, the observer receives a list holding only the first, while its
            // acknowledgement still runs.
            observer?.onNext(purchases)
        } else {
            BBLogUtil.e("BillingManager", "handlePurchase is Empty")
            // A null or empty list still yields onNext with an empty list, so observers get a
            // value either way.
            observer?.onNext(arrayListOf())
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The acknowledgement runs on its own connection subscription and processPurchases does
        // not wait for its result before reporting the list.
        connectBillingClient().subscribe(AcknowledgeObserver(params, purchase))
    }

    /**
     * 购买七天无广告
     * 已过期，消耗，重置预注册
     * 未过期，则应答
     * 返回true时从列表中移除该订单
     */
    private fun processRemoveAdsPurchase(purchase: Purchase): Boolean {
        // The true return for any product other than remove_ads_7days is what makes the debug
        // branch of processPurchases drop unverified purchases of other types.
        if (purchase.products.contains("remove_ads_7days")) {
            if (PurchaseTimeChecker.isOlderThanOneWeek(purchase.purchaseTime)) {
                // 已过期，消耗，重置预注册
                consumePurchase(purchase)
                // Consumption is only started asynchronously, while the pre-registration is reset
                // at once, whether or not the consume later succeeds.
                PreRegisterManager.resetPreRegister()
            } else {
                // 未过期，则应答
                acknowledgePurchase(purchase)
                return false
            }
        }
        return true
    }

    /**
     * 验证订阅数据
     * @param purchaseData 订阅的交易信息
     * @param signatureData 交易签名
     * @return 是否验证成功
     */
    private fun verifyPurchase(purchaseData: String, signatureData: String): Boolean {
        // An empty public key shows a toast on the UI thread and fails verification, which in a
        // release build drops every purchase in processPurchases.
        if (TextUtils.isEmpty(SignatureVerifier.base64PublicKey())) {
            UIUtil.postTaskSafely {
                showEmptyPublicKeyToast()
            }
            return false
        }
        return SignatureVerifier.verify(
            SignatureVerifier.base64PublicKey(),
            purchaseData, signatureData
        )
    }

    /**
     * 消耗购买状态
     *
     * @param purchase 要消耗的购买状态
     */
    private fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        connectBillingClient().subscribe(ConsumeObserver(params))
    }

    /**
     * 创建内购监听
     * 支付返回监听
     */
    private fun createPurchasesUpdatedListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases -> onPurchasesUpdated2(billingResult, purchases) }
    }

    private fun showEmptyPublicKeyToast() {
        ToastUtil.showToastShort("谷歌内购的公钥为空")
    }
}
