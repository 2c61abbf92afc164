/*
 * Holds the strategy deciding whether the flow verification prompt is shown, combining a strategy
 * string persisted through SpUtil with an in-memory success flag. The strategy is cached in a
 * field, lazily loaded with UNDEFINED as default, and every assignment writes through to SpUtil.
 * Because isVerifySucceed is not persisted, it is false again after a process restart while the
 * stored strategy survives.
 */
package com.jalnoren.managers

import android.text.TextUtils
import androidx.annotation.StringDef
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.BBHelper
import kotlin.annotation.AnnotationRetention

/**
 * 外层验证逻辑
 * Used to config the flow verify
 */
object FlowVerifyLogic {
    const val TAG = "FlowVerifyLogic_TAG"
    private const val SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE =
        "SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE"

    internal var isVerifySucceed = false

    /**
     * The getter reads SpUtil only while the cached field is empty, then keeps the result; a
     * stored empty string makes every access read SpUtil again.
     */
    private var verifyStrategyType: String = ""
        get() {
            if (!TextUtils.isEmpty(field)) {
                return field
            }
            return SpUtil.getString(
                SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE,
                VerifyStrategyType.UNDEFINED
            ).also {
                field = it
            }
        }
        set(value) {
            field = value
            SpUtil.putString(SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE, value)
        }

    @StringDef(
        VerifyStrategyType.NEED,
        VerifyStrategyType.NO_NEED,
        VerifyStrategyType.UNDEFINED
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class VerifyStrategyType {
        companion object {
            const val NEED = "need"
            const val NO_NEED = "no_need"
            const val UNDEFINED = "undefined"
        }
    }

    private fun log(logInfo: () -> String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, logInfo.invoke())
        }
    }

    fun flowVerifySucceed() {
        this.isVerifySucceed = true
    }

    // app重启后流量提示是否还需要提示，
    // 外层是否需要验证 默认需要
    fun isNeedVerifyWhenAppRestart(): Boolean {
        // The last condition alone already covers the first two, so this is true for every value
        // except NO_NEED; e.g. an unknown stored value "x" also gives true.
        return this.verifyStrategyType == VerifyStrategyType.UNDEFINED
                || this.verifyStrategyType == VerifyStrategyType.NEED
                || this.verifyStrategyType != VerifyStrategyType.NO_NEED
    }


    /**
     * 是否需要显示流量提示
     */
    fun isShowVerify(): Boolean {
        log { "isShowVerify" }
        //未收到配置时按需要验证处理
        if (verifyStrategyType == VerifyStrategyType.UNDEFINED) {
            log { "isShowVerify, VerifyStrategyType.UNDEFINED, isVerifySucceed: $isVerifySucceed" }
            return !isVerifySucceed;
        }
        if (verifyStrategyType == VerifyStrategyType.NEED) {
            log { "isShowVerify, VerifyStrategyType.NEED, isVerifySucceed: $isVerifySucceed" }
            return !isVerifySucceed;
        }
        if (verifyStrategyType == VerifyStrategyType.NO_NEED) {
            log { "isShowVerify, VerifyStrategyType.NO_NEED" }
            return false
        }
        return true
    }

    /**
     * Only offered while no choice has been stored; after setVerifySettingConfig the value is NEED
     * or NO_NEED and persists, so this stays false even after a restart.
     */
    fun isShowVerifySetting(): Boolean =
        TextUtils.equals(VerifyStrategyType.UNDEFINED, verifyStrategyType)


    fun setVerifySettingConfig(isNeed: Boolean) {
        log { "setVerifySettingConfig, isNeed: $isNeed" }
        if (isNeed) {
            verifyStrategyType = VerifyStrategyType.NEED
        } else {
            verifyStrategyType = VerifyStrategyType.NO_NEED
        }
    }
}
