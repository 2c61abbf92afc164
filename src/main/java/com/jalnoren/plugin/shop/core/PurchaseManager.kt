/*
 * Drives one in-app purchase at a time through object-wide fields. purchase() stores the caller's
 * callback and a PayMethodData built from the bean, records analytics, then calls launchPayment(),
 * which hands that data to the pay plugin or to GooglePlayPurchasesPao together with a
 * PayObserver. The observer forwards the first result, de-duplicated through Once, to lambdas that
 * show a PurchaseResultDialog on the activity captured at launch. Dismissing that dialog ends the
 * flow by notifying JalnorenPayManager and then the stored PurchaseCallback. A second purchase()
 * call replaces the callback and data of one still in progress, and separate helpers query owned
 * purchases to map titles to module ids and to classify unlock status.
 */
package com.jalnoren.plugin.shop.core

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopSkuDetailBean
import jonathanfinerty.once.Once
import rx.Observer

/**
 * 商店购买管理器
 *
 * 统一处理 Eshop 购买流程，包括：
 * 1. 购买信息准备
 * 2. 拉起支付流程
 * 3. 支付成功/失败回调
 * 4. 错误处理
 *
 * 使用流程：
 * 1. purchase(bean, analyse, callback) - 触发购买
 * 2. 等待支付回调
 * 3. PurchaseCallback.onPaySuccess() - 支付成功回调
 * 4. PurchaseCallback.onPayFail(err) - 支付失败回调
 */
object PurchaseManager {

    private const val TAG = "PurchaseManager"

    // ==================== 私有变量 ====================

    private var purchaseCallback: PurchaseCallback? = null

    /** SKU 列表 */
    private var skuDetails: List<EshopSkuDetailBean>? = null

    /** 当前的支付数据模型 */
    private var payMethodData: PayMethodData? = null

    /** 加载中对话框 */
    private var loadingDialog: LoadingDialog? = null

    // ==================== 公开接口 ====================

    /**
     * 执行购买（准备支付数据，显示 loading，然后拉起支付）
     *
     * @param bean       支付数据
     * @param analyse    数据埋点信息
     * @param callback   回调
     * @return 是否成功准备购买数据
     */
    fun purchase(
        bean: EshopPayDataBean?, analyse: EshopAnalyse,
        callback: PurchaseCallback? = null
    ): Boolean {
        // A null bean returns false before any field is touched, so the previous callback and data
        // stay in place.
        bean ?: return false
        purchaseCallback = callback
        showLoading()
        // The bean's name, id, price, sku and module ids become the data that launchPayment()
        // sends; the same object is sent again if the user retries from the failure dialog.
        payMethodData = PayMethodData.createPurchasingData(
            bean.goodsName,
            "",
            bean.goodId,
            bean.price,
            bean.sku,
            1,
            bean.moduleIdList
        )
        // Home-page purchases are recorded with both SharjahEventManager and EshopAioManager;
        // detail-page purchases are recorded only with SharjahEventManager.
        if (analyse.isHomePage) {
            SharjahEventManager.get().recordHomeItemClickFeedback(
                analyse.fromView, analyse.getActionEvent("调起购买")
            )
            EshopAioManager.recordHomeItemClickFeedback(analyse.aioKey, "调起购买")
        } else {
            SharjahEventManager.get()
                .recordDetailClickFeedback(analyse.getActionEvent("调起购买"))
        }
        // 关闭 loading 后拉起支付
        dismissLoading()
        // True means payment was launched, not that it succeeded: the outcome arrives later
        // through the callback, and with no network the callback is never called.
        launchPayment()
        return true
    }

    // ==================== 内部方法 ====================

    /**
     * 发起支付
     */
    private fun launchPayment() {
        // With no network only a toast is posted, and nothing is reported to purchaseCallback.
        if (!NetUtil.isNetActive()) {
            showNetErrorDelayed()
            return
        }
        // The activity is captured now, so both result dialogs attach to whatever was current at
        // launch; if it is null or finishing when a result arrives, no dialog appears and the flow
        // never reaches the callback.
        val act = App.get().curActivity
        val success = {
            if (act != null && !act.isFinishing) {
                val resultDialog = PurchaseResultDialog(act, "", 0)
                resultDialog.setResultClickListener { resultDialog.dismiss() }
                // Success is reported only when the dialog is dismissed, whether by its button or
                // by other means, and passes the constant order id "1" to the core layer.
                resultDialog.setOnDismissListener {
                    val data = "1"
                    handlePaySuccess(data)
                }
                resultDialog.show()
            }
        }
        val failed = { code: Int, msg: String ->
            if (act != null && !act.isFinishing) {
                val resultDialog = PurchaseResultDialog(act, "", 1)
                // The flag separates retry from giving up: the button clears it, dismisses and
                // calls launchPayment() again with the same payMethodData. Any other dismissal
                // leaves it true and reports failure, e.g. code 6 with message "x" becomes "code 6
                // message x".
                var cancel = true
                resultDialog.setResultClickListener {
                    cancel = false
                    resultDialog.dismiss()
                    launchPayment()
                }
                resultDialog.setOnDismissListener {
                    if (cancel) {
                        handlePayFail("code $code message $msg")
                    }
                }
                resultDialog.show()
            }
        }
        // Nothing happens if payMethodData is null. A plugin that implements IPay gets
        // directPurchase set to true before paying; otherwise the purchase goes through
        // GooglePlayPurchasesPao with the same observer.
        payMethodData?.let {
            val plugin = JalnorenPayManager.getPlugin()
            val callback = PayObserver(success, failed)
            if (plugin is IPay) {
                it.directPurchase = true
                plugin.pay(it, callback)
            } else {
                GooglePlayPurchasesPao.pay(it, callback)
            }
        }
    }

    /**
     * 处理支付成功
     */
    private fun handlePaySuccess(orderId: String) {
        // 1. 回调通知 core 层
        JalnorenPayManager.callbackPaySucceed(orderId)
        // 2. 回调调用者，支付流程到此结束
        purchaseCallback?.onPaySuccess()
    }

    /**
     * 处理支付失败
     */
    private fun handlePayFail(err: String) {
        // 1. 回调通知 core 层
        JalnorenPayManager.callbackPayFail()
        // 2. 回调调用者，支付流程到此结束
        purchaseCallback?.onPayFail(err)
    }

    /**
     * 显示加载动画
     */
    private fun showLoading() {
        // The dialog is created lazily against the current activity and reused until
        // dismissLoading() clears it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder().create(App.get().curAct)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    /**
     * 隐藏加载动画
     */
    private fun dismissLoading() {
        // Errors during dismissal are caught and printed, and the field is set to null either way,
        // so the next showLoading() builds a new dialog for whichever activity is current then.
        if (loadingDialog != null) {
            try {
                if (loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        loadingDialog = null
    }

    /**
     * 验证和执行
     *
     * @param onVerifySuccess 验证成功后执行
     * @param onVerifyFailure 验证失败后执行
     */
    private fun verifyAndRun(
        onVerifySuccess: () -> Unit,
        onVerifyFailure: (String) -> Unit,
        needPreVerify: Boolean = false,
        analyse: EshopAnalyse
    ) {
        if (!NetUtil.isNetActive()) {
            onVerifyFailure("无网络")
            return
        }
        if (needPreVerify) {
            VerifyPao.showVerify(
                1,
                10015, "内购",
                ParentVerifyListener(
                    onSuccess = onVerifySuccess,
                    analyse = analyse,
                    onFailure = onVerifyFailure
                )
            )
        } else {
            onVerifySuccess()
        }
    }

    /**
     * 准备支付方式
     */
    private fun preparePayMethod(
        presetPayCode: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // A blank pay code fails before JalnorenPayManager is asked.
        if (presetPayCode.isBlank()) {
            onFailure()
            return
        }
        // JalnorenPayManager's data is preferred. A purchasing-data object built from the same code
        // is the fallback, and onFailure runs only if both are null.
        payMethodData = JalnorenPayManager.createPayMethodData(presetPayCode)
        if (payMethodData == null) {
            payMethodData = PayMethodData.createPurchasingData(presetPayCode)
        }
        if (payMethodData == null) {
            onFailure()
        } else {
            onSuccess()
        }
    }

    /**
     * 显示网络异常提示（延迟）
     */
    private fun showNetErrorDelayed() {
        UIUtil.postTaskSafely { showRetryNetToast() }
    }

    /**
     * 显示重试网络提示
     */
    private fun showRetryNetToast() {
        ToastUtil.toastShort(
            App.get().curAct.resources.getString(
                R.string.eshop_retry_net
            )
        )
    }

    /**
     * 显示购买成功提示（延迟）
     */
    private fun showPurchaseSuccessDelayed() {
        // Posted with a delay argument of 1, after which the toast reads its text from the current
        // activity's resources.
        UIUtil.postTaskDelay({ showPurchaseSuccessToast() }, 1)
    }

    /**
     * 显示购买成功提示
     */
    private fun showPurchaseSuccessToast() {
        ToastUtil.toastShort(
            App.get().curAct.resources.getString(
                R.string.eshop_purchase_success
            )
        )
    }

    /**
     * 购买结果监听接口
     */
    interface PurchaseCallback {
        /**
         * Each method is called only after JalnorenPayManager has been told the same outcome, when
         * the result dialog is dismissed.
         */
        fun onPaySuccess()
        fun onPayFail(err: String)
    }

    /**
     * 支付回调
     *
     * @param onSuccess 购买成功执行
     * @param onFailed  购买失败执行
     */
    class PayObserver(
        private val onSuccess: () -> Unit,
        private val onFailed: (Int, String) -> Unit
    ) : Observer<String> {

        /**
         * Completion carries no result, so nothing is done here; only onNext and onError drive the
         * dialogs.
         */
        override fun onCompleted() {

        }

        override fun onNext(purchaseType: String) {
            // Success and error share one Once tag, so any result that arrives within 500 ms of
            // the last accepted one is dropped, whether it comes from either path or from another
            // PayObserver.
            if (Once.beenDone(500, "ShopCenter.PayResult")) {
                return
            }
            Once.markDone("ShopCenter.PayResult")
            LogUtil.d(TAG, "支付成功 purchaseType: $purchaseType")
            UIUtil.postTaskSafely { onSuccess() }
        }

        override fun onError(throwable: Throwable) {
            if (Once.beenDone(500, "ShopCenter.PayResult")) {
                return
            }
            Once.markDone("ShopCenter.PayResult")
            LogUtil.d(
                TAG,
                "支付异常 code: ${throwable.message ?: ""} message: ${throwable.cause?.message ?: "None"}"
            )
            UIUtil.postTaskSafely { dispatchFailure(throwable) }
        }

        /**
         * 从异常中解析错误码（默认 1）和原因后回调失败
         */
        private fun dispatchFailure(throwable: Throwable) {
            // The error code travels in the throwable's message: "6" gives 6, a null message falls
            // back to "1", and a non-numeric one such as "timeout" fails to parse and also gives
            // 1.
            val code = try {
                Integer.parseInt(throwable.message ?: "1")
            } catch (e: Exception) {
                1
            }
            // The readable reason comes from the cause, not from the throwable itself.
            val msg = throwable.cause?.message ?: "支付异常 原因未知"
            onFailed(code, msg)
        }

    }

    /**
     * 验证接口
     *
     * @param onSuccess   验证成功执行
     * @param analyse     埋点
     * @param onFailure   验证失败执行
     */
    class ParentVerifyListener(
        private val onSuccess: () -> Unit,
        private val analyse: EshopAnalyse,
        private val onFailure: (String) -> Unit,
    ) : VerifyListener {

        /**
         * 家长验证失败
         */
        override fun verifyFailure(verifyFailureByTimesLimit: Boolean) {
            // The times-limit flag is ignored, and the caller's lambda runs before the analytics
            // event, so an exception thrown there skips the recording.
            onFailure("家长验证失败")
            if (analyse.isHomePage) {
                SharjahEventManager.get().recordHomeItemClickFeedback(
                    analyse.fromView, analyse.getActionEvent("家长验证失败")
                )
                EshopAioManager.recordHomeItemClickFeedback(
                    analyse.aioKey,
                    "家长验证失败"
                )
            } else {
                SharjahEventManager.get()
                    .recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"))
            }
        }

        /**
         * 家长验证成功
         */
        override fun verifySuccessful() {
            // As in verifyFailure, the lambda runs first and the event goes to both managers only
            // for home-page sources.
            onSuccess()
            if (analyse.isHomePage) {
                SharjahEventManager.get().recordHomeItemClickFeedback(
                    analyse.fromView, analyse.getActionEvent("家长验证成功")
                )
                EshopAioManager.recordHomeItemClickFeedback(
                    analyse.aioKey,
                    "家长验证成功"
                )
            } else {
                SharjahEventManager.get()
                    .recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"))
            }
        }

    }

    /**
     * 当前支付数据的模块 id 列表
     */
    private fun getModuleIdList(): List<String>? {
        return payMethodData?.moduleIDList
    }

    /**
     * 查询已购买的单品，以商品标题为键归类模块 id 列表
     *
     * @return Map<商品标题, 模块 id 列表>
     */
    fun getOwnedModuleTitles(): Map<String, List<String>> {
        // Only purchases whose purchaseType is "none" and that list module ids count. Each is
        // keyed by the title SkuDetailManager gives its sku, and blank titles are skipped. When
        // two skus share a title, the later one's list replaces the earlier one.
        val mapOf = mutableMapOf<String, List<String>>()
        val purchasedPayDataBeans = JalnorenPayManager.queryPurchases()
        BBLogUtil.e("PurchaseDebug", JsonUtil.toJson(purchasedPayDataBeans))
        purchasedPayDataBeans?.forEach {
            if (!it.moduleIDList.isNullOrEmpty() && it.purchaseType == "none") {
                val title: String = SkuDetailManager.get().getTitle(it.sku)
                if (title.isNotBlank()) {
                    mapOf[title] = it.moduleIDList ?: emptyList()
                }
            }
        }
        BBLogUtil.e("PurchaseDebug", JsonUtil.toJson(mapOf))
        return mapOf
    }

    /**
     * 校验模块是否已解锁
     *
     * @return 0：列表为空；3：已购买；1：firstLogin 为 true；2：会员；4：其他
     */
    fun checkOwnedStatus(moduleIdList: List<String>?, showToast: Boolean = false, firstLogin: Boolean?): Int {
        // A null list and an empty list both return 0 before any purchases are queried.
        moduleIdList ?: return 0
        if (moduleIdList.isEmpty()) {
            return 0
        }
        val ownedPayDataBeans = JalnorenPayManager.queryPurchases()
        // Ids are checked in order and the first hit returns 3. "remove_ads" does so without
        // consulting purchases, and any other id found in a purchase of type "none" does so too,
        // posting the success toast first when showToast is set; blank ids are skipped.
        for (moduleId in moduleIdList) {
            if (moduleId.isNotBlank()) {
                // 免广告
                if (TextUtils.equals(moduleId, "remove_ads")) {
                    return 3
                }
                // 单品
                ownedPayDataBeans?.forEach {
                    if (!it.moduleIDList.isNullOrEmpty() && it.purchaseType == "none") {
                        it.moduleIDList?.forEach {
                            if (TextUtils.equals(moduleId, it)) {
                                if (showToast) {
                                    showPurchaseSuccessDelayed()
                                }
                                return 3
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no id matched, and firstLogin is tested before membership: a member
        // with firstLogin true gets 1, a member with null or false gets 2, and a non-member gets
        // 4.
        val result = when {
            firstLogin == true -> {
                1
            }
            BBPayHelper.isMembers() -> {
                2
            }
            else -> {
                4
            }
        }
        return result
    }

    // ==================== 兼容老接口 ====================

    /**
     * @param moduleId    模块id
     * @param skuDetails  内购 SKU 列表
     * @param verify      是否需要验证
     * @param analyse     数据统计参数
     * @param callback    回调接口，可为空
     */
    @Deprecated(
        "方法弃用",
        ReplaceWith("true")
    )
    fun purchaseLegacy(
        moduleId: String,
        skuDetails: List<EshopSkuDetailBean>?,
        verify: Boolean = false,
        analyse: EshopAnalyse,
        callback: PurchaseCallback? = null
    ): Boolean {
        // Every argument is ignored and true is returned, matching the ReplaceWith suggestion.
        return true
    }
}
