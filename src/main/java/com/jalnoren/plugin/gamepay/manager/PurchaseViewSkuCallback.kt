/*
 * Handles the store's SKU detail answer for a single payment. It finds the entry whose SKU matches
 * the payment, tags it with the current purchase type and opens the preview view. The view's
 * result goes through PurchaseViewResultCallback. If no entry matches, a toast is shown and the
 * caller gets an error.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IPurchaseView
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil

import rx.Observer

/**
 * @des 获取商品信息回调 <br></br>
 */
internal class PurchaseViewSkuCallback(
    private val observer: Observer<String>?,
    private val data: PayMethodData,
    private val purchaseType: String,
    private val purchaseView: IPurchaseView
) : Observer<List<SkuDetailBean>> {

    override fun onNext(t: List<SkuDetailBean>) {
        val skuDetailBean =
            t.find { skuDetailBean1 -> TextUtils.equals(skuDetailBean1.sku, data.sku) }
        if (skuDetailBean == null) {
            // The toast goes through UIUtil.postTaskSafely rather than being shown directly from
            // this callback.
            UIUtil.postTaskSafely { showMissingSkuToast() }
            observer?.onError(Throwable(Throwable("No product")))
            return
        }

        //设置商品的购买类型
        skuDetailBean.purchaseType = purchaseType
        //显示预览界面
        purchaseView.show(data, skuDetailBean, PurchaseViewResultCallback(observer, data))
    }

    /** 商品不存在时，显示提示文案 */
    private fun showMissingSkuToast() {
        ToastUtil.showToastShort("支付商品不存在")
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }

    /**
     * Completion is not forwarded; the caller's completion comes only through the preview result
     * callback.
     */
    override fun onCompleted() {
    }

}
