/*
 * Routes payment, purchase queries and SKU lookups to the "GamePay" module when it is registered
 * and implements IPay. Otherwise pay and purchase queries go to GooglePlayPurchasesPao. Results go
 * to listener objects created per call, and success or failure is forwarded to the game through
 * GameCallbackManager. Purchase type and unlock time are read from the config group
 * "matrix_Overseas_Reward_Config", with the defaults "oneDay" and "10".
 */
package com.jalnoren.managers

import android.text.TextUtils
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.config.ConfigManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.ShopPao
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.base.ModuleManager
import org.json.JSONObject

object JalnorenPayManager {

    const val PURCHASE_TYPE_NONE = "none"
    const val PURCHASE_TYPE_ONCE = "once"
    const val PURCHASE_TYPE_FOREVER = "forever"
    const val PURCHASE_TYPE_TIME_UNLOCK = "timeUnlock"
    const val PURCHASE_TYPE_ONE_DAY = "oneDay"
    const val PURCHASE_TYPE_TIME_LIMIT = "timeLimit"
    /**
     * Result codes are kept as strings.
     */
    const val PURCHASE_RESULT_OK = "1" // 购买成功
    const val PURCHASE_RESULT_OWN = "2" // 已经购买
    const val PURCHASE_RESULT_VIP = "3" // VIP
    const val PURCHASE_RESULT_LIMIT_FREE = "4" // 限时免费
    const val PURCHASE_RESULT_TRY = "5" // 试用

    /**
     * Looked up on every call, so a module registered later is picked up.
     */
    fun getPlugin(): Any? {
        return ModuleManager.getModule("GamePay")
    }

    fun createPayMethodData(id: String): PayMethodData? {
        // Returns null when the module is missing or isn't IPay; unlike pay, there is no Google
        // Play fallback here.
        return (getPlugin() as? IPay)?.createPayMethodData(id)
    }

    fun pay(data: PayMethodData) {
        val payListener = PayListener()
        val module = getPlugin()
        if (module is IPay) {
            module.pay(data, payListener)
        } else {
            GooglePlayPurchasesPao.pay(data, payListener)
        }
    }

    /**
     * Synchronous; the result comes straight from whichever implementation is picked.
     */
    fun queryPurchases(): MutableList<OwnPurchaseBean> {
        val module = getPlugin()
        return if (module is IPay) {
            module.queryPurchases()
        } else {
            GooglePlayPurchasesPao.queryPurchases()
        }
    }

    fun queryPurchasesAsync() {
        val queryPurchasesListener = QueryPurchasesListener()
        val pao = getPlugin()
        if (pao is IPay) {
            pao.queryPurchasesAsync(queryPurchasesListener)
        } else {
            GooglePlayPurchasesPao.queryPurchasesAsync(queryPurchasesListener)
        }
    }

    fun callbackPaySucceed(purchaseType: String) {
        val json = JSONObject()
        // For example, callbackPaySucceed("forever") sends {"paySType":"forever"}.
        json.put("paySType", purchaseType)
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", json.toString())
    }

    fun callbackPayFail() {
        // Failure carries an empty payload.
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_FAIL", "RESULT", "")
    }

    fun getSkuDetails(moduleIDList: List<String>) {
        // A shop takes priority, with the id list passed into its listener; without one, the ids
        // go to the IPay module.
        if (ShopPao.hasShop()) {
            ShopPao.getSkuDetail(false, GetSkuDetailsListener(moduleIDList))
        } else {
            setSkuFromGp(moduleIDList)
        }
    }

    private fun setSkuFromGp(moduleIDList: List<String>) {
        val module = getPlugin()
        // Without an IPay module nothing is requested and no observer is called.
        if (module is IPay) {
            module.getSkuDetails(moduleIDList, SetSkuFromGpObserver())
        }
    }

    /**
     * 获取配置的购买类型
     */
    fun getPurchaseType(): String {
        return ConfigManager.getInstance().getConfig(
            "matrix_Overseas_Reward_Config",
            "rewardType",
            PURCHASE_TYPE_ONE_DAY,
            String::class.java
        )
    }

    fun getPurchaseTypeName(purchaseType: String): String {
        // Known types map to Chinese display names; PURCHASE_TYPE_TIME_UNLOCK has no entry and,
        // like any unknown value, is returned unchanged.
        val temp = when (purchaseType) {
            PURCHASE_TYPE_NONE -> "无广告"
            PURCHASE_TYPE_ONCE -> "单次"
            PURCHASE_TYPE_FOREVER -> "永久"
            PURCHASE_TYPE_ONE_DAY -> "一天"
            PURCHASE_TYPE_TIME_LIMIT -> "限时免费"
            else -> {
                purchaseType
            }
        }
        return temp
    }

    /**
     * 获取配置的解锁时间
     */
    fun getUnlockTime(): Long {
        val time = ConfigManager.getInstance().getConfig(
            "matrix_Overseas_Reward_Config",
            "unlockTime",
            "10",
            String::class.java
        )
        // An empty config value falls back to 10; a non-numeric value makes toLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            return 10
        }
        return time.toLong()
    }

}
