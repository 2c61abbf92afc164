/*
 * Keeps the latest install status so the game can poll it, and forwards update start and install
 * status changes to UpdateAnalytics.
 */
package com.jalnoren.plugin.googleupdate.common;

import com.google.android.play.core.install.model.InstallStatus;

/**
 * 记录更新的开始与安装状态（上报事件），并保留最近的安装状态
 */
public final class UpdateStateReporter {

    /**
     * volatile so that a status written on one thread is seen by reads on another.
     */
    private static volatile int installStatus = InstallStatus.UNKNOWN;

    private UpdateStateReporter() {
    }

    static void reportUpdateStarted() {
        UpdateAnalytics.instance.recordAutoEvent();
    }

    static void reportInstallState(int status) {
        // Stored before recording, so the status is already updated if recording throws.
        installStatus = status;
        UpdateAnalytics.instance.recordUpgradeEvent(status);
    }

    /** 最近一次的安装状态（InstallStatus），没有更新时为 UNKNOWN */
    public static int getInstallStatus() {
        return installStatus;
    }
}
