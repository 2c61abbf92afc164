/*
 * Reads and writes whether the user accepted the privacy policy, and names the app and its brand
 * for the agreement text.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.jalnoren.app.App
import com.ralbetec.jalnoren.agreement.core.AgreementCore
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 协议状态与应用信息
 */
object AgreementPrefs {

    /** 用户是否已同意隐私政策 */
    var isAgreed: Boolean
        get() = AgreementSpHelper.spUtil.getBoolean(AgreementConstants.AgreementPreferenceKeys.protocolInfoPrivacyKey, false)
        set(value) = AgreementSpHelper.spUtil.putBoolean(AgreementConstants.AgreementPreferenceKeys.protocolInfoPrivacyKey, value)

    /** 应用名：协议组件配置的，未配置时为清单 label */
    fun appName(): String {
        // A configured AgreementCore wins. Before init, the name falls back to the manifest label.
        AgreementCore.config?.let { return it.appInfo.appName }
        val context = BBHelper.getAppContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /** 品牌（清单 meta-data BRAND），决定协议中的公司名 */
    fun brand(): String = App.getMetaData().getString("BRAND", "")
}
