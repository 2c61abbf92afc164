package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 插件公共上报入口
 */
public class PaoPlugin {

    public static final PaoPlugin instance = new PaoPlugin();

    private static final String EVENT_MARKET_TIPS = "MarketTips";

    /**
     * 商店评分提醒页关闭：应用、来源与是否按返回键关闭
     */
    public void report(String appKey, String appName, String from, boolean isBackBtnClick) {
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_MARKET_TIPS, appKey, appName, from, isBackBtnClick ? "back" : "close");
    }
}
