/*
 * Static defaults for IPcFeedback. Each takes the feedback instance first, which none of these
 * bodies reads. Both personalization getters return true, and the two lifecycle hooks are empty.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

/**
 * IPcFeedback 的默认做法：个性化推荐默认开启；打开反馈即打开家长中心的帮助反馈菜单
 */
public class PcFeedbackDefaultImpls {

    public static boolean getAdPersonalizedState(IPcFeedback feedback) {
        return true;
    }

    public static boolean getMediaPersonalizedState(IPcFeedback feedback) {
        return true;
    }

    public static void openFeedbackPage(IPcFeedback feedback, Activity activity, String source) {
        // The event is logged with the caller's source before the parent center opens.
        AnalysisManager.recordEvent("pc_open_feedback", source);
        EnterInfo info = new EnterInfo(EnterInfo.ShowFrom.GAME);
        // The menu is set before showParentCenter, so the parent center opens from the GAME entry
        // directly on the feedback menu.
        info.setSelectMenu(EnterInfo.MenuId.FEEDBACK);
        ParentCenterMgr.INSTANCE.showParentCenter(activity, info);
    }

    /** 反馈页没有要预先准备的 */
    public static void prepareFeedback(IPcFeedback feedback) {
    }

    public static void releaseFeedback(IPcFeedback feedback) {
    }

    public static void onPersonalizedRecommendationsPageExplore(IPcFeedback feedback) {
        AnalysisManager.recordEvent("pc_personalized_recommendations_explore");
    }
}
