/*
 * Records the chosen parent-verification type as one settings analytics event.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.common

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/** 产品设置的统计 */
object AnalysisHelper {
    /** 选了家长验证方式（图文/乘法/密码） */
    @JvmStatic
    fun recordSelectVerifyTypeEvent(type: String) {
        AnalysisManager.recordEvent("pc_setting_verify_type_select", type)
    }
}
