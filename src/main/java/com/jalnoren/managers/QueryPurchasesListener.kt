/*
 * Purchase-query observer that only logs: the number of returned purchases (0 for a null list) or
 * the error message; completion does nothing.
 */
package com.jalnoren.managers

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.utils.BBLogUtil
import rx.Observer

/**
 * 查询购买记录的结果：支付模块自己保存购买状态，这里只记日志
 */
internal class QueryPurchasesListener : Observer<List<OwnPurchaseBean>> {
    override fun onNext(list: List<OwnPurchaseBean>?) {
        BBLogUtil.d("queryPurchasesAsync: ${list?.size ?: 0} purchases")
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        BBLogUtil.e("queryPurchasesAsync failed: ${e?.message}")
    }
}
