/*
 * Thin static wrappers that send fixed event names to AnalysisManager.recordEvent, plus a fixed
 * label for the privacy-page events.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 应用统计打点
 */
public class AnalyticsManager {

    /** APP 启动 */
    public static void startLaunch() {
        AnalysisManager.recordEvent("app_launch");
    }

    /** 进入欢迎页 */
    public static void intoWelcomeScenes() {
        AnalysisManager.recordEvent("into_welcome_scenes");
    }

    /** 隐私协议页曝光 */
    public static void sendPrivateExploreEvent() {
        AnalysisManager.recordEvent("privacy_agreement_explore", "曝光");
    }

    /** 隐私协议页点击：同意或不同意 */
    public static void sendPrivateClickEvent(boolean agree) {
        // The boolean is turned into one of two label strings, so both outcomes share one event
        // name.
        AnalysisManager.recordEvent("privacy_agreement_click", agree ? "同意" : "不同意");
    }
}
