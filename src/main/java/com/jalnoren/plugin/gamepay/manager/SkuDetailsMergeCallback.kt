/*
 * Overlays store data onto the local SKU detail list. For each local bean, the price, original
 * price, name and description are copied from the store entry with the same SKU. Beans without a
 * store match keep their local values. The same list objects are changed in place and emitted, so
 * anyone holding them sees the update. A null observer means the merge still happens but nothing
 * is delivered.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils

import com.jalnoren.bean.SkuDetailBean

import rx.Observer

/**
 * @des 将获取到的本地商品列表和Google上的商品信息合并的回调 <br></br>
 */
internal class SkuDetailsMergeCallback(
    private val skuDetails: List<SkuDetailBean>,
    private val observer: Observer<List<SkuDetailBean>>?
) : Observer<List<SkuDetailBean>> {

    override fun onNext(shopSkuDetails: List<SkuDetailBean>) {
        //合并本地商品列表与谷歌上的商品信息
        for (bean in skuDetails) {
            // The inner loop does not stop at the first match; if the store returns one SKU twice,
            // the last entry's values remain.
            for (shopSkuDetail in shopSkuDetails) {
                if (TextUtils.equals(bean.sku, shopSkuDetail.sku)) {
                    bean.price = shopSkuDetail.price
                    bean.originalPrice = shopSkuDetail.originalPrice
                    bean.name = shopSkuDetail.name
                    bean.desc = shopSkuDetail.desc
                }
            }
        }
        if (observer != null) {
            observer.onNext(skuDetails)
        }
    }

    override fun onCompleted() {
        if (observer != null) {
            observer.onCompleted()
        }
    }

    override fun onError(e: Throwable) {
        if (observer != null) {
            observer.onError(e)
        }
    }

}
