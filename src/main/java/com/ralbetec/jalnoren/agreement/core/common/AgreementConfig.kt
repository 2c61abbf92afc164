/*
 * Resolves the privacy, user and kids agreement addresses from the app context's string resources.
 * Each call reads the resource again; nothing is cached.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 协议配置：协议网页地址取自资源（agreement.xml），不写死在代码里
 */
object AgreementConfig {

    object AgreementUrls {
        /** 隐私政策 */
        fun privacyAgreementUrl(): String = BBHelper.getAppContext().getString(R.string.agreement_privacy_url)

        /** 用户服务协议 */
        fun userAgreementUrl(): String = BBHelper.getAppContext().getString(R.string.agreement_user_url)

        /** 儿童隐私保护声明 */
        fun kidsStatementUrl(): String = BBHelper.getAppContext().getString(R.string.agreement_kids_statement_url)
    }
}
