/*
 * Holds the agreement configuration for the process. Only init sets it, and a second init replaces
 * the first.
 */
package com.ralbetec.jalnoren.agreement.core

/**
 * 协议组件：应用创建时由协议模块给出配置，协议界面从这里取应用信息
 */
object AgreementCore {

    /** init 之前为 null */
    var config: AgreementConfig? = null
        private set

    @JvmStatic
    fun init(config: AgreementConfig) {
        this.config = config
    }
}
