package com.ralbetec.jalnoren.agreement.core

/**
 * 协议组件的配置：应用信息、协议链接，以及是否需要弹出协议
 */
class AgreementConfig(val appInfo: AppInfo, val appLinks: AppLinks, val isAgreementEnable: () -> Boolean) {

    /** 应用名、公司名、隐私政策地址 */
    class AppInfo(val appName: String, val companyName: String, val privacyUrl: String)

    /** 用户协议与隐私政策地址 */
    class AppLinks(val userUrl: String, val privacyUrl: String)
}
