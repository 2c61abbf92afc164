/*
 * Runs the subscription flow on one screen. onCreate fills the benefit text, shows the host
 * overlay and calls loadPackages, which asks the order center for packages, keeps the subscription
 * ones and asks the store bridge for their prices. The result is one offer row per product or a
 * message. A tap asks the host for parental verification, buys on success, and onPayResult reports
 * the outcome under the callback name from the launching intent.
 */
package com.ralbetec.jalnoren.subscribe.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipModelCallback
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.android.account.base.interfaces.callback.BaseCallbackDefaults
import com.ralbetec.jalnoren.network.bean.NetworkErrorBean
import com.jalnoren.plugin.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager

/**
 * 订阅页：会员权益，订单中心的订阅套餐及其商店价格；订阅前家长验证，经商店购买，结果回调游戏
 */
class SubscribeActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_SOURCE = "source"
        const val EXTRA_CALLBACK = "callback"
    }

    private var loadingView: ISubscribeLoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subs_activity_subscribe)
        findViewById<View>(R.id.subs_close).setOnClickListener { finish() }
        val benefits = findViewById<TextView>(R.id.subs_benefits)
        // Each benefit becomes a bulleted line; a null desc shows as the text null.
        benefits.text = SubscribeManager.getWelfareInfo().items?.joinToString("\n") { "• " + it.desc }
        // With no registered factory loadingView stays null and every later hideLoading call is
        // skipped.
        loadingView = SubscribeManager.createLoadingView(this)?.apply {
            setOnCloseClick(View.OnClickListener { finish() })
            showLoading()
        }
        loadPackages()
    }

    private fun loadPackages() {
        VipModelPresenter(this).getVipPackageAndPayChannelList(object : VipModelCallback {
            override fun onVipPackageListSuccess(result: VipPackageAndPayChannelListBean?) {
                // Only packages whose subscribeType is 1 are priced; a null result or list becomes
                // empty rather than an error.
                val packages = result?.packageInfoList?.filter { it.subscribeType == 1 } ?: emptyList()
                val google = SubscribeManager.google
                // Nothing to price or no store bridge registered: show the no-offer text.
                if (packages.isEmpty() || google == null) {
                    showMessage(R.string.subs_no_offer)
                    return
                }
                // All kept packages are priced in one call; view work goes through runOnUiThread,
                // so the thread the store answers on does not matter.
                google.getSkuDetail(packages) { status, products ->
                    runOnUiThread {
                        // SUCCESS with a null or empty product list still counts as no offer.
                        if (status == SubscribePayStatus.SUCCESS && !products.isNullOrEmpty()) {
                            showOffers(products)
                        } else {
                            showMessage(R.string.subs_no_offer)
                        }
                    }
                }
            }

            // Request errors other than these two are handed to BaseCallbackDefaults together with
            // this callback object.
            override fun onVipPackageListFailed(error: NetworkErrorBean?) = showMessage(R.string.subs_no_offer)
            override fun onNetworkUnavailable() = showMessage(R.string.subs_no_network)
            override fun onRequestError(error: NetworkErrorBean?) = BaseCallbackDefaults.onRequestError(this, error)
            override fun onPayOrderInfo(payOrderInfo: String?) {}
            override fun onLoginRequired() {}
            override fun onRequestStart() {}
            override fun onRequestFinish() {}
            override fun onCancel() {}
        })
    }

    /**
     * Shared end for every failure path: hides the overlay and writes the text into subs_message,
     * leaving any offer rows as they are.
     */
    private fun showMessage(resId: Int) {
        loadingView?.hideLoading()
        findViewById<TextView>(R.id.subs_message).setText(resId)
    }

    private fun showOffers(products: List<SubscribeProductGoogleBean>) {
        loadingView?.hideLoading()
        val offers = findViewById<LinearLayout>(R.id.subs_offers)
        offers.removeAllViews()
        for (product in products) {
            val row = LayoutInflater.from(this).inflate(R.layout.subs_item_offer, offers, false)
            row.findViewById<TextView>(R.id.subs_offer_title).text = product.title
            row.findViewById<TextView>(R.id.subs_offer_price).text = product.price
            row.findViewById<View>(R.id.subs_offer_button).setOnClickListener { subscribe(product) }
            offers.addView(row)
        }
    }

    /** 家长验证通过才去商店购买 */
    private fun subscribe(product: SubscribeProductGoogleBean) {
        val business = SubscribeManager.business ?: return
        // FAIL and CANCEL do nothing further; the user stays on the page and may tap again.
        business.onParentVerify { verify ->
            if (verify == SubscribeVerifyStatus.SUCCESS) {
                // With no store bridge the purchase is skipped; otherwise the result moves to the
                // UI thread before onPayResult touches views.
                SubscribeManager.google?.pay(this, product.productId) { status -> runOnUiThread { onPayResult(status) } }
            }
        }
    }

    private fun onPayResult(status: SubscribePayStatus) {
        val callback = intent.getStringExtra(EXTRA_CALLBACK)
        if (status == SubscribePayStatus.SUCCESS) {
            SubscribeManager.business?.gameCallback(callback, "success")
            Toast.makeText(this, R.string.subs_success, Toast.LENGTH_SHORT).show()
            // Only success closes the page; after a failure the offers stay for another attempt.
            finish()
        } else {
            SubscribeManager.business?.gameCallback(callback, "fail")
            Toast.makeText(this, R.string.subs_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
