/*
 * ShopCallbackImpl is the single app-side implementation of ShopCallback, which the shop module
 * calls for parental verification, payment, ads, persisted shop JSON, analytics and game
 * notifications. A payment flows from onPay into PurchaseManager with a fresh PayCallback, which
 * refreshes the shop and records success or failure in the analytics managers. Results meant for
 * the game go out through GameCallbackManager as named events with a JSON payload. The shop page
 * and price JSON are kept in SpUtil under two keys; the page JSON falls back to a bundled asset.
 * Most user-facing actions first check NetUtil and show a network-error toast instead of
 * proceeding.
 */
package com.jalnoren.plugin.shop.account

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.shop.PluginShop
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.core.AgreementHelper2
import com.jalnoren.plugin.shop.core.GoogleDetailManager
import com.jalnoren.plugin.shop.core.PurchaseManager
import com.jalnoren.plugin.shop.core.PurchaseManager.PurchaseCallback
import com.jalnoren.plugin.shop.core.ShopPurchaseManager
import com.jalnoren.plugin.shop.core.ShopWarmupManager
import com.jalnoren.plugin.shop.dialog.GoogleFeedbackDialog
import com.jalnoren.plugin.shop.feedback2.FeedbackDialog
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.utils.AssetsUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.functions.Consumer
import org.json.JSONObject

object ShopCallbackImpl : ShopCallback {

    /**********************************账户系统**********************************/

    override fun hasCache() = true

    /**
     * Unconditionally reports true; nothing is reloaded here.
     */
    override fun reloadPayInfo(): Boolean {
        return true
    }

    // 发起家长验证
    override fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit) {
        // Each outcome runs the caller's lambda first and then reports the result to the purchase
        // trace; the bPackageHasGame flag is ignored.
        VerifyPao.showVerify(
            1, 10015, "内购", object : VerifyListener {
                override fun verifyFailure(bPackageHasGame: Boolean) {
                    onFail.invoke()
                    EshopPurchaseTraceManager.get().imp.onVerifyFail()
                }

                override fun verifySuccessful() {
                    onSuccess.invoke()
                    EshopPurchaseTraceManager.get().imp.onVerifySuccess()
                }
            })

    }

    /**********************************商店交互**********************************/

    // 支付
    override fun onPay(activity: Activity, data: EshopPayDataBean?, shopAnalyse: EshopAnalyse) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong("网络异常，请检查网络配置")
        }
        // A new PayCallback is built per purchase, so its result is recorded against this
        // purchase's goods and analytics data.
        PurchaseManager.purchase(data, shopAnalyse, PayCallback(data, shopAnalyse))
    }

    /** 已购项目 */
    override fun onTransactionRecord(activity: Activity) {
        // When offline, the toast is shown and the records screen is not opened.
        if (!NetUtil.isNetActive()) {
            var message = App.get().resources.getString(R.string.eshop_net_error)
            ToastUtil.showToastLong(message)
            return
        }
        // The records activity is given the titles of modules PurchaseManager reports as owned.
        ShopManager.openShopRecordsActivity(activity, PurchaseManager.getOwnedModuleTitles())
    }

    /** 服务条款 */
    override fun onTermsOfService(activity: Activity) {
        AgreementHelper2.showTermsOfService(activity)
    }

    /** 隐私政策 */
    override fun onPrivacyPolicy(activity: Activity) {
        AgreementHelper2.showPrivacyPolicy(activity)
    }

    /**
     * Returning false keeps the restore entry hidden.
     */
    override fun isShowRestore(): Boolean {
        return false
    }

    /**
     * Returning false keeps the contact entry hidden.
     */
    override fun isShowContactUs(): Boolean {
        return false
    }

    /** 恢复购买 */
    override fun onRestorePurchases(activity: Activity) {
        // International builds do nothing; other builds warm up ShopWarmupManager only when the
        // network is active.
        if (ApkUtil.isInternationalApp()) {
            return
        }

        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorMessage())
            return
        }

        ShopWarmupManager.getInstance().warmUp()
    }

    /**
     * Returns an empty price for every package id.
     */
    override fun getPrice(packageID: String): String {
        return ""
    }

    /**********************************广告**********************************/

    override fun onRewardResult(bSuccess: Boolean) {
        // Only a successful reward reaches the game, using the same pay-succeeded event as
        // purchases with a fixed paySType of 6; a failed reward sends nothing.
        if (bSuccess) {
            val jo = JSONObject()
            jo.put("paySType", 6)
            GameCallbackManager.gameCallback(
                "CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", jo.toString()
            )
        }
    }

    override fun isRewardLoad(): Boolean {
        return AdManager.rewordVideo.isLoaded()
    }

    override fun showRewordVideo(bOption: Boolean, bFromGame: Boolean): Boolean {
        // Returns true only when a video was already loaded and show() was called; otherwise
        // returns false without loading one, and both flags are unused.
        return AdManager.rewordVideo.let {
            if (it.isLoaded()) {
                it.show()
                return true
            }
            return false
        }
    }

    /**
     * Preloading is a no-op here.
     */
    override fun preloadRewardVideo() {
    }

    /**********************************未读消息数**********************************/
    override fun registerUnreadNumber(onRefresh: (Int?) -> Unit) {
    }

    /**
     * Unregistering is a no-op, matching the empty registerUnreadNumber.
     */
    override fun unregisterUnreadNumber() {
    }

    /**********************************打点相关**********************************/

    override fun onExposure(pPageType: Int, name: String) {
        // Exposure events are forwarded unchanged to the purchase trace.
        EshopPurchaseTraceManager.get().getImp().onExposure(pPageType, name)
    }

    /**
     * Only success is forwarded to the game, carrying pPayType as paySType; the string argument is
     * ignored.
     */
    override fun onPayCallback(pPayType: Int, bSuccess: Boolean, s: String) {
        if (bSuccess) {
            val jo = JSONObject()
            jo.put("paySType", pPayType)
            GameCallbackManager.gameCallback(
                "CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", jo.toString()
            )
        }
    }

    /**********************************商店Json**********************************/

    /** 获取保存到本地的商品配置信息，没有时读取内置配置 */
    private const val KEY_SHOP_PAGE_JSON = "SP_KEY_SHOP_PAGE_JSON"
    /**
     * Saved JSON wins; when none is saved, the bundled asset is parsed as BBResponse<String> and
     * its data is re-serialised with Gson. This fallback is not written back, so the asset is read
     * again on each call until setShopPageJsonToLocal stores something. If the asset is missing,
     * the empty JSON parses to null, the non-null assignment throws, and the catch returns the
     * empty string.
     */
    override fun getShopPageJsonFromLocal(): String {
        var saveJson = SpUtil.getString(KEY_SHOP_PAGE_JSON, "")
        try {
            if (saveJson.isNullOrEmpty()) {
                var json = AssetsUtil.getAssetsString(App.get(), "jalnoren_main/ShopConfig_Oversea.json") ?: ""
                val type = object : TypeToken<BBResponse<String>>() {}.type
                val bbResponse: BBResponse<String> = Gson().fromJson(json, type)
                saveJson = Gson().toJson(bbResponse.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return saveJson
    }

    /** 保存商品配置信息到本地 */
    override fun setShopPageJsonToLocal(json: String) {
        // Blank input is ignored so an empty response cannot overwrite the stored page config.
        if (!json.isBlank()) {
            SpUtil.putString(KEY_SHOP_PAGE_JSON, json)
        }
    }

    /** 获取保存到本地的商品价格信息 */
    private const val KEY_SHOP_DETAIL_JSON = "SP_KEY_SHOP_DETAIL_JSON"
    /**
     * No fallback exists here; an empty string comes back when nothing was saved.
     */
    override fun getShopDetailJsonFromLocal(): String {
        return SpUtil.getString(KEY_SHOP_DETAIL_JSON, "")
    }

    /** 保存商品价格信息到本地 */
    override fun setShopDetailJsonFromLocal(json: String) {
        // Same blank guard as the page JSON, under the price key.
        if (!json.isBlank()) {
            SpUtil.putString(KEY_SHOP_DETAIL_JSON, json)
        }
    }

    /**********************************其他**********************************/
    override fun needLimitMemoryUsage(): Boolean {
        return UIUtil.needLimitMemoryUsage()
    }

    override fun getComProductInfo(ids: List<String>, consumer: Consumer<Map<String, String>>) {
        // Non-international builds never call the consumer.
        if (ApkUtil.isInternationalApp()) {
            GoogleDetailManager.getInstance().getSkuDetailsAsync(ids, consumer)
        }
    }

    override fun gameCallback(beanToPID: EshopUnlockBean) {
        // The whole unlock bean is serialised with JsonUtil and sent as the unlock event's result.
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_UNLOCK", "RESULT", JsonUtil.toJson(beanToPID))
    }

    override fun onCloseShop(page: String?, restore: Boolean) {
        // The close event goes to the game only when the close is not a restore, but the account
        // listener is unregistered in both cases.
        if (!restore) {
            GameCallbackManager.gameCallback("MATRIXPROPMALL_CLOSE_CALLBACK")
        }
        ShopPurchaseManager.getInstance().unregisterAccountListener()
    }

    override fun onUserFeedback(activity: Activity) {
        if (!NetUtil.isNetActive()) {
            var message = getNetErrorMessage()
            ToastUtil.showToastLong(message)
            return
        }

        // International builds get the Google feedback dialog, others the in-house FeedbackDialog.
        if (ApkUtil.isInternationalApp()) {
            GoogleFeedbackDialog(activity).show()
        } else {
            FeedbackDialog(activity).show()
        }
    }

    private fun getNetErrorMessage(): String {
        return App.get().resources.getString(R.string.eshop_net_error)
    }

    override fun openProtocol(url: String, linkType: Int, openType: Int) {
        if (!NetUtil.isNetActive()) {
            var message = App.get().resources.getString(R.string.eshop_net_error)
            ToastUtil.showToastLong(message)
            return
        }
        // Empty URLs are ignored; linkType and openType are not passed on.
        if (!TextUtils.isEmpty(url)) {
            try {
                // The static openProtocol(String, String) is looked up by reflection and invoked
                // with a null receiver and a fixed second argument; a missing class or method is
                // printed and swallowed.
                var clazz = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem")
                val method = clazz.getMethod("openProtocol", String::class.java, String::class.java)
                method.invoke(null, url, "4")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 支付回调 */
    private class PayCallback(private val bean: EshopPayDataBean?, private val shopAnalyse: EshopAnalyse) : PurchaseCallback {
        override fun onPaySuccess() {
            // The shop is refreshed for the bought goods id, which is null when no pay bean was
            // given, before success is recorded.
            PluginShop.refresh(bean?.rxGoodsId)

            SharjahEventManager.get().recordPaySuccess(shopAnalyse.fromView, shopAnalyse.payEvent)
            EshopAioManager.recordPaySuccess(shopAnalyse.aioKey)
        }

        override fun onPayFail(msg: String) {
            // The failure message is attached to both analytics records.
            SharjahEventManager.get().recordPayFail(shopAnalyse.fromView, shopAnalyse.getPayEventWithFailMsg(msg))
            EshopAioManager.recordPayFail(msg)
        }

    }

}
