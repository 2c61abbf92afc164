/*
 * Sends about-us analytics through AnalysisManager under four fixed event names. The page view
 * goes through the singleton instance; the click, banner-show and banner-click reports are static.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 关于我们的统计：页面曝光、点击、banner 弹窗的展示与点击
 */
public class AboutUsAnalysisHelper {
    private static final String EVENT_PAGE_VIEW = "pc_about_us_page_view";
    private static final String EVENT_CLICK = "pc_about_us_click";
    private static final String EVENT_BANNER_SHOW = "pc_about_us_banner_show";
    private static final String EVENT_BANNER_CLICK = "pc_about_us_banner_click";

    private static final AboutUsAnalysisHelper INSTANCE = new AboutUsAnalysisHelper();

    /**
     * Only trackPageView needs the instance.
     */
    public static AboutUsAnalysisHelper getInstance() {
        return INSTANCE;
    }

    public void trackPageView() {
        AnalysisManager.recordEvent(EVENT_PAGE_VIEW);
    }

    public static void reportClick(String name) {
        AnalysisManager.recordEvent(EVENT_CLICK, name);
    }

    public static void reportDialogShow() {
        AnalysisManager.recordEvent(EVENT_BANNER_SHOW);
    }

    public static void reportBannerClick(String action) {
        AnalysisManager.recordEvent(EVENT_BANNER_CLICK, action);
    }
}
