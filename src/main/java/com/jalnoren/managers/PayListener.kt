/*
 * Payment observer: each emitted purchase type is reported to JalnorenPayManager as a success, an
 * error as a failure, and completion does nothing.
 */
package com.jalnoren.managers

import rx.Observer

/**
 * 支付结果：成功时把购买类型回调给游戏，失败时回调支付失败
 */
internal class PayListener : Observer<String> {
    override fun onNext(purchaseType: String) {
        JalnorenPayManager.callbackPaySucceed(purchaseType)
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        JalnorenPayManager.callbackPayFail()
    }
}
