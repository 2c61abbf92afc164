/*
 * Sends settings analytics through AnalysisManager. The flow-protection event is deferred:
 * setClickPCFlowProtectSetting marks a change, and sendPCFlowProtectSetting later reports the
 * current strategy once. It then clears the mark, so repeat calls send nothing until the mark is
 * set again.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.manager

import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper

/**
 * 产品设置的统计：个性化推荐页的点击、验证方式的切换；流量保护改过时，离开家长中心时报一次当时的设置
 */
object AppSettingAnalysisManager {

    private var flowProtectClicked = false

    fun setClickPCFlowProtectSetting(clicked: Boolean) {
        flowProtectClicked = clicked
    }

    fun sendPCFlowProtectSetting() {
        if (!flowProtectClicked) return
        flowProtectClicked = false
        AnalysisManager.recordEvent("pc_setting_flow_protect", AppSettingHelper.Normal.verifyStrategyType)
    }

    fun sendPersonalizedRecommendationPageClickEvent(value: String) {
        AnalysisManager.recordEvent("pc_setting_personalized_recommendation_click", value)
    }

    fun recordVerifySwitchEvent(verifyType: Int) {
        AnalysisManager.recordEvent("pc_setting_verify_type_switch", verifyType.toString())
    }
}
