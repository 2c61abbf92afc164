/*
 * Six abstract methods, each matched by a same-named static in PcFeedbackDefaultImpls that takes
 * the feedback instance as its first argument.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 家长中心帮助反馈模块（PluginPcFeedback）对外的实现；默认做法在 PcFeedbackDefaultImpls
 */
public interface IPcFeedback {

    boolean getAdPersonalizedState();

    boolean getMediaPersonalizedState();

    void openFeedbackPage(Activity activity, String source);

    void prepareFeedback();

    void releaseFeedback();

    void onPersonalizedRecommendationsPageExplore();
}
