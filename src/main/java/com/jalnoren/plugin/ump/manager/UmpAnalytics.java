/*
 * Records three fixed analytics events through AnalysisManager: the launch scene, the outcome of
 * each age-verification attempt, and the start of the consent-form flow. Only the verification
 * event carries caller-supplied detail.
 */
package com.jalnoren.plugin.ump.manager;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 埋点
 */
public class UmpAnalytics {

    private static final String EVENT_LAUNCH_SCENE = "E66B9E914_E559_3AE3_F0EF_5C20231025A1";

    private static final String EVENT_VERIFY_DETAIL = "E66B9E914_E559_3AE3_F0EF_5C20231025A2";

    private static final String EVENT_SHOW_FLOW = "E66B9E914_E559_3AE3_F0EF_5C20231025A3";

    /**
     * 记录启动场景
     */
    public static void recordLaunchScene() {
        AnalysisManager.recordEvent(EVENT_LAUNCH_SCENE, "启动场景");
    }

    /**
     * 记录验证明细
     */
    public static void recordVerifyDetail(String detail) {
        AnalysisManager.recordEvent(EVENT_VERIFY_DETAIL, detail);
    }

    /**
     * 记录拉起谷歌协议流程
     */
    public static void recordShowFlow() {
        AnalysisManager.recordEvent(EVENT_SHOW_FLOW);
    }

}
