/*
 * Turns UpdateChecker's current update type and available version code into the values that update
 * events report, through one shared instance.
 */
package com.jalnoren.plugin.googleupdate.common;

import com.google.android.play.core.install.model.AppUpdateType;

/**
 * 当前这次应用更新的状态（取自 UpdateChecker），供事件上报
 */
final class UpdateState {

    static final UpdateState current = new UpdateState();

    /**
     * 0 灵活升级，1 强制升级，-1 没有发起更新
     */
    int upgradeType() {
        // Only FLEXIBLE and IMMEDIATE get their own codes; every other value falls to the default.
        switch (UpdateChecker.INSTANCE.getUpdateType()) {
            case AppUpdateType.FLEXIBLE:
                return 0;
            case AppUpdateType.IMMEDIATE:
                return 1;
            default:
                return -1;
        }
    }

    /** 商店里可用的最新版本号 */
    int getLatestVersion() {
        // The version code is passed on from UpdateChecker unchanged.
        return UpdateChecker.INSTANCE.getAvailableVersionCode();
    }
}
