/*
 * Stand-in for the settings of the Google Play asset-pack delivery wrapper (Play Asset Delivery is
 * not served here): holds the callback that gives an activity when a pack waits for Wi-Fi.
 */
package com.ralbetec.jalnoren.gameassets.core;

import android.app.Activity;

public class GameAssetsCustomParams {

    public interface WaitForWifiCallback {
        Activity waitForWifi();
    }

    private WaitForWifiCallback waitForWifiCallback;

    public GameAssetsCustomParams setWaitForWifiCallback(WaitForWifiCallback callback) {
        this.waitForWifiCallback = callback;
        return this;
    }

    public WaitForWifiCallback getWaitForWifiCallback() {
        return waitForWifiCallback;
    }
}
