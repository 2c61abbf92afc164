/*
 * Observer for a purchase result: each value closes the given activity and shows a success toast,
 * an error only shows a failure toast, and completion does nothing.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import com.jalnoren.plugin.removeads.R
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.ToastHelper
import rx.Observer

/**
 * 去广告购买结果：成功关闭页面并提示成功，失败只提示
 */
class VipPurchaseObserver(private val activity: Activity) : Observer<String> {
    override fun onNext(purchaseType: String) {
        activity.finish()
        ToastHelper.show(ActivityUtil.getString(R.string.bb_common_purchase_success))
    }

    /**
     * A stream that completes without a value leaves the page open and shows nothing.
     */
    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        ToastHelper.show(ActivityUtil.getString(R.string.bb_common_purchase_fail))
    }
}
