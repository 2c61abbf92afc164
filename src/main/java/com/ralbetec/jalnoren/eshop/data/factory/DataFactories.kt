/*
 * Three singleton factories supplying the shop's data. AccountDataFactory hands out the registered
 * account source or a fallback that answers false to everything. InAppDataFactory serves the
 * product list from ProductDetailManager's cache, or fetches it from the goods server and caches
 * it. PayDataFactory turns one cached product plus the account's purchased modules into pay data.
 * Pay data therefore needs the product list loaded first, since getPayData returns null for an id
 * the cache lacks.
 */
package com.ralbetec.jalnoren.eshop.data.factory

import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopPurchasedBean
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource
import com.ralbetec.jalnoren.eshop.manager.ProductDetailManager
import com.ralbetec.jalnoren.utils.HandlerUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 账号数据：应用注册的数据源；未注册时未登录、未购买
 */
class AccountDataFactory private constructor() {
    /**
     * Replaced by each register call; null until then.
     */
    private var source: AccountDataSource? = null

    fun register(source: AccountDataSource) {
        this.source = source
    }

    /**
     * Without a registered source, each call builds a new fallback that reports false and empty
     * lists.
     */
    fun create(): AccountDataSource = source ?: object : AccountDataSource {
        override fun isLogin() = false
        override fun hasPay() = false
        override fun getPurchasedList(): List<String> = emptyList()
        override fun getPurchasedModule(): List<String> = emptyList()
        override fun isVip() = false
    }

    companion object {
        private val instance = AccountDataFactory()

        @JvmStatic
        fun get() = instance
    }
}

/**
 * 商品列表：商品服务器（InAppApi/GetInAppGoods）
 */
class InAppDataFactory private constructor() {

    interface Service {
        @POST
        fun getInAppGoods(@Url url: String): Observable<Response<BBResponse<InAppProductBean>>>
    }

    private val domain = BBDomain.Builder().setTitle("用户配置管理域名")
        .setDebugDomain("https://udb.development.platform.example")
        .setReleaseDomain("https://udbconfig.example").build()

    private val source = object : InAppDataSource {
        override fun getInAppGoods(callback: Function1<InAppProductBean?, Void?>, isForceRefresh: Boolean) {
            val cached = ProductDetailManager.INSTANCE.products
            // Served from memory only when not forced and the cache is non-empty; this path calls
            // back synchronously on the caller's thread.
            if (!isForceRefresh && cached.isNotEmpty()) {
                callback.invoke(InAppProductBean().apply { inAppGoodsInfoList = cached })
                return
            }
            // Otherwise the request runs on the io scheduler, and the result is handed to the UI
            // thread.
            NetworkManager.create(Service::class.java).getInAppGoods(domain.url + "/InAppApi/GetInAppGoods/")
                .subscribeOn(Schedulers.io())
                .subscribe(object : BBResponseObserver<BBResponse<InAppProductBean>>() {
                    override fun onSuccess(body: BBResponse<InAppProductBean>?) {
                        // A body not marked as success counts as no data. An empty list from the
                        // server is stored but leaves the cache empty, so the next call fetches
                        // again.
                        val data = if (body?.isSuccess == true) body.data else null
                        data?.inAppGoodsInfoList?.let { ProductDetailManager.INSTANCE.setProducts(it) }
                        HandlerUtil.runOnUiThread { callback.invoke(data) }
                    }

                    override fun onFail(response: Response<BBResponse<InAppProductBean>>?, e: Throwable?) {
                        // A network or HTTP failure also yields null, delivered on the UI thread.
                        HandlerUtil.runOnUiThread { callback.invoke(null) }
                    }
                })
        }
    }

    /**
     * Returns the same source object on every call.
     */
    fun create(): InAppDataSource = source

    companion object {
        private val instance = InAppDataFactory()

        @JvmStatic
        fun get() = instance
    }
}

/**
 * 商品的支付信息：由商品列表与账号的已购列表得出
 */
class PayDataFactory private constructor() {

    interface PayDataSource {
        fun getPayData(goodsId: String?): EshopPayDataBean?
    }

    /**
     * Each call returns a new, stateless source.
     */
    fun create(): PayDataSource = object : PayDataSource {
        override fun getPayData(goodsId: String?): EshopPayDataBean? {
            // Null when ProductDetailManager has no product for the id, for example before the
            // list has loaded.
            val product = ProductDetailManager.INSTANCE.getDetail(goodsId) ?: return null
            return toPayData(product)
        }
    }

    private fun toPayData(product: ProductDetailBean): EshopPayDataBean {
        // The current account's purchased module ids, or an empty list from the fallback source.
        val purchased = AccountDataFactory.get().create().getPurchasedModule()
        return EshopPayDataBean().apply {
            goodId = product.goodsID.toString()
            rxGoodsId = goodId
            goodsName = product.goodsName
            sku = product.inAppProductID
            // A null module list becomes empty, so readers need no null check.
            moduleIdList = product.moduleIDList ?: emptyList()
            originGoodsType = product.goodsType
            freeConfig = product.goodsFreeConfig
            isLimitFree = ProductDetailManager.isFreeNow(product)
            // Lists cached products of goodsType 0 that hold a purchased module and share a module
            // with this product. Example: this product has modules [a, b] and a is purchased. A
            // type-0 product with [a] is listed, while one with [c] is not, even if c is
            // purchased. The product itself is listed when it is cached, type 0 and holds a
            // purchased module.
            purchasedDataList = ProductDetailManager.INSTANCE.products
                .filter { it.goodsType == 0 && it.moduleIDList?.any { m -> m in purchased } == true }
                .filter { p -> p.moduleIDList?.any { it in (product.moduleIDList ?: emptyList()) } == true }
                .map { EshopPurchasedBean(it.goodsID, it.goodsName) }
        }
    }

    companion object {
        private val instance = PayDataFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}
