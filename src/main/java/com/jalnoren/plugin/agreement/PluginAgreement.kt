/*
 * Sets up the privacy-agreement core when the application is created. Its config is built from the
 * app's agreement settings and link URLs. Afterwards the stored user-info consent is copied into
 * the agreement manager.
 */
package com.jalnoren.plugin.agreement

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.ModuleNameConstants
import com.jalnoren.managers.UserInfoManager
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.AgreementCore
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 类描述：隐私协议组件
 */
class PluginAgreement(context: Context?) : AppModule<Any>(context) {

    override fun getModuleImpl(): Any {
        return this
    }

    override fun getModuleName(): String {
        return ModuleNameConstants.agreement
    }

    override fun desc(): String {
        return "隐私协议组件"
    }

    override fun onApplicationCreate() {
        super.onApplicationCreate()
        val appInfo = AgreementConfig.AppInfo(
            App.getAgreementConfig().appName,
            App.getAgreementConfig().companyName,
            App.getAgreementConfig().privacyUrl
        )
        val appLinks = AgreementConfig.AppLinks(
            App.getLinks().userUrl,
            App.getLinks().privacyUrl
        )
        // The trailing lambda always returns true and is passed as the config's last argument.
        AgreementCore.init(AgreementConfig(appInfo, appLinks) { true })
        // This runs only after the core is initialized, so the agreement manager starts with the
        // user's saved user-info consent.
        AgreementManager.get().enableUserInfo(UserInfoManager.isUserInfoAgreed())
    }

}
