/*
 * Supplies in-app product details to an Observer: the first call fetches them from a configured
 * backend, and later calls are served from memory. fetchSkuDetails either passes the cached list
 * to PurchaseManager, or saves the observer in pendingObserver and starts one request on the IO
 * scheduler, tracked by requestDisposable. A successful non-empty reply is mapped to
 * SkuDetailBean, stored in PurchaseManager and cached. An empty or failed reply goes through
 * notifyFailure and dispatchError, which fall back to GooglePlayPurchasesPao when sku ids were
 * given.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.gamepay.api.PurchaseService
import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import rx.Observer

/**
 * 获取商品管理类
 */
object InAppGoodsManager {

    /**
     * 用户中台域名配置
     */
    private val configDomain = BBDomain.Builder().setTitle("用户配置管理域名")
        .setDevDomain("https://udb.development.platform.example")
        .setDebugDomain("https://udb.development.platform.example")
        .setPreDomain("https://udb.development.platform.example")
        .setReleaseDomain("https://udbconfig.example").build()

    /**
     * 获取商品接口路径
     */
    private const val goodsPath = "/InAppApi/GetInAppGoods/"
    /**
     * Non-null and not disposed while a request is running; it is set in onSubscribe and cleared
     * by cancelRequest, so the next uncached call can start a new request.
     */
    private var requestDisposable: Disposable? = null
    private var pendingObserver: Observer<List<SkuDetailBean>>? = null
    /**
     * Assigned only after a successful reply with a non-empty list, so a failed reply leaves it
     * null and the next call goes to the network again.
     */
    private var cachedSkuDetails: List<SkuDetailBean>? = null

    fun fetchSkuDetails(skuList: List<String>, observer: Observer<List<SkuDetailBean>>) {
        cachedSkuDetails?.let { cached ->
            deliverCached(skuList, cached, observer)
            return
        }
        // A call made while a request is in flight replaces this observer and then returns, so the
        // failure path in dispatchError reaches only the most recent observer.
        pendingObserver = observer
        // A request is already in flight
        if (requestDisposable?.isDisposed == false) {
            return
        }
        val url =
            configDomain.getUrl() + goodsPath
        PurchaseService.PurchaseServiceHolder.service.getInAppGoods(url).subscribeOn(Schedulers.io())
            .subscribe(object :
                BBResponseObserver<BBResponse<GetInAppGoodsBean>>() {
                override fun onSuccess(t: BBResponse<GetInAppGoodsBean>) {
                    super.onSuccess(t)
                    // Resetting requestDisposable before handling the result means the in-flight
                    // check in fetchSkuDetails no longer blocks new calls from this point.
                    cancelRequest()
                    val list = t.data?.inAppGoodsInfoList
                    if (t.isSuccess && !list.isNullOrEmpty()) {
                        val skuDetails = list.map(GetInAppGoodsBean.InAppGoodsDetailBean::toSkuDetailBean)
                        PurchaseManager.setSkuDetails(skuDetails)
                        PurchaseManager.fetchSkuDetails(skuDetails, observer)
                        cachedSkuDetails = skuDetails
                    } else {
                        notifyFailure(skuList,t.resultMessage)
                    }
                }

                override fun onFail(
                    response: Response<BBResponse<GetInAppGoodsBean>>?,
                    e: Throwable,
                ) {
                    super.onFail(response, e)
                    cancelRequest()
                    dispatchError(skuList, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    requestDisposable = d
                }
            })
    }

    private fun cancelRequest() {
        requestDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        requestDisposable = null
    }

    private fun deliverCached(
        skuList: List<String>,
        cachedList: List<SkuDetailBean>,
        observer: Observer<List<SkuDetailBean>>,
    ) {
        // An empty cache is reported as failure with the message "数据为空" and goes through the same
        // dispatchError path as a network failure.
        if (cachedList.isEmpty()) {
            notifyFailure(skuList,  "数据为空")
            return
        }
        PurchaseManager.fetchSkuDetails(cachedList, observer)
    }

    private fun notifyFailure(skuList: List<String>?, message: String?) {
        // For example, a null or "" message becomes a Throwable with "未知错误", while any other
        // message is kept as it is.
        val error = Throwable(message.takeUnless { it.isNullOrEmpty() } ?: "未知错误")
        dispatchError(skuList, error)
    }

    /**
     * 无商品列表时直接回调错误，否则回退到 Google Play 查询商品详情
     */
    private fun dispatchError(skuList: List<String>?, e: Throwable) {
        val od = pendingObserver
        if (skuList.isNullOrEmpty()) {
            od?.onError(e)
            od?.onCompleted()
        } else {
            GooglePlayPurchasesPao.getSkuDetails(skuList.toMutableList(), pendingObserver)
        }
    }
}
