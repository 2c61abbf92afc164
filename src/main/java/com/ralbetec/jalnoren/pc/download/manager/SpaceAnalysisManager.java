/*
 * Static helpers that report download-manager page events to two analytics back ends. The
 * select-all button events go to AnalysisManager, and page views, item clicks and delete actions
 * go to AiolosAnalysisManager. Each Aiolos method builds the same label from a classify type and
 * an optional classify name before recording.
 */
package com.ralbetec.jalnoren.pc.download.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

public class SpaceAnalysisManager {

    private static final String EVENT_KEY_BTN_SELECT_ALL_CLICK = "T3FF54C4A_2EE4_F0A2_8723_5087CCA32C85";
    private static final String EVENT_KEY_BTN_SELECT_ALL_EXPLORE = "VB26E7432_BE1F_918D_C06D_B2511775C330";
    /**
     * Set on the first select-all exposure and never cleared in this class. This makes
     * sendBtnSelectAllExploreEvent record at most once while the flag stays true; it is public, so
     * outside code can reset it.
     */
    public static boolean isBtnSelectAllExplore = false;

    // 以下添加遨游打点埋点管理内容
    private static final String PC_DOWNLOAD_MANAGER_EXPLORE = "b28635a0-f932-4f42-a0cd-c281d12478cd";
    private static final String PC_DOWNLOAD_MANAGER_CLICK = "d6ba3da5-41ea-4b60-80b3-34ac644a2b93";
    private static final String PC_DOWNLOAD_MANAGER_DELETE_EXPLORE = "9b7d1a72-8e41-4dc6-bd39-686003b415d8";
    private static final String PC_DOWNLOAD_MANAGER_DELETE_CLICK = "7c03424c-a961-41d7-9e4e-471f26f81e9e";

    // sdk打点 - 下载管理页面，全选按钮 点击次数
    public static void sendBtnSelectAllClickEvent() {
        AnalysisManager.recordEvent(EVENT_KEY_BTN_SELECT_ALL_CLICK);
    }

    public static void sendBtnSelectAllExploreEvent() {
        // Checking and setting the flag before recording is what limits the exposure event to a
        // single report.
        if (isBtnSelectAllExplore) return;
        isBtnSelectAllExplore = true;
        AnalysisManager.recordEvent(EVENT_KEY_BTN_SELECT_ALL_EXPLORE);
    }

    // 以下添加遨游打点埋点管理内容
    public static void sendDownloadManagerExplore(String classifyType, String classifyName) {
        // A null or empty type drops the event entirely, while the name is optional. For example,
        // type A with name B gives label A-B, and type A with an empty name gives just A.
        if (TextUtils.isEmpty(classifyType)) return;
        String label = classifyType;
        if (!TextUtils.isEmpty(classifyName)) label = label + "-" + classifyName;
        AiolosAnalysisManager.getInstance().recordEvent(PC_DOWNLOAD_MANAGER_EXPLORE, label);
    }

    public static void sendDownloadManagerClick(String classifyType, String classifyName, int appId) {
        if (TextUtils.isEmpty(classifyType)) return;
        String label = classifyType;
        if (!TextUtils.isEmpty(classifyName)) label = label + "-" + classifyName;
        // The int appId is turned into text and sent as a second value after the label.
        AiolosAnalysisManager.getInstance().recordEvent(PC_DOWNLOAD_MANAGER_CLICK, label, String.valueOf(appId));
    }

    public static void sendDownloadManagerDeleteExplore(String classifyType, String classifyName) {
        if (TextUtils.isEmpty(classifyType)) return;
        String label = classifyType;
        if (!TextUtils.isEmpty(classifyName)) label = label + "-" + classifyName;
        AiolosAnalysisManager.getInstance().recordEvent(PC_DOWNLOAD_MANAGER_DELETE_EXPLORE, label);
    }

    /**
     * Unlike the click variant, appId is already a String here and is passed through unchanged.
     */
    public static void sendDownloadManagerDeleteClick(String classifyType, String classifyName, String appId) {
        if (TextUtils.isEmpty(classifyType)) return;
        String label = classifyType;
        if (!TextUtils.isEmpty(classifyName)) label = label + "-" + classifyName;
        AiolosAnalysisManager.getInstance().recordEvent(PC_DOWNLOAD_MANAGER_DELETE_CLICK, label, appId);
    }
}
