/*
 * Holds the analytics event ids that RateGuideActivity passes to AnalysisManager.recordEvent for
 * opening the guide, showing the feedback step, submitting, choosing a star and closing the
 * feedback panel.
 */
package com.jalnoren.plugin.googlerate.common;

public class AnalyticsEvents {
    /**
     * 打开评分引导点击事件
     */
    public static final String EVENT_OPEN = "4b618b58-abe0-4679-b09d-738ab6d3877e";

    /**
     * 评分引导展示一步意见反馈
     */
    public static final String EVENT_SHOW_STEP = "015b19c6-cc7b-42f1-922d-1bab518afcc1";
    /**
     * 点击提交引导
     */
    public static final String EVENT_SUBMIT = "fcd7aead-e724-49fa-b1ba-78e3bcca1557";
    /**
     * 评分引导星级点击事件
     */
    public static final String EVENT_STAR_SELECTED = "3e574c88-76ff-4995-a8b0-e61613edf658";

    /**
     * 关闭评分引导事件
     */
    public static final String EVENT_CLOSE = "fa43ffa0-fd78-4110-96a1-1326760dd7f8";

}
