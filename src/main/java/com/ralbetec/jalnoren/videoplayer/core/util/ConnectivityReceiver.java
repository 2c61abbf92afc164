/*
 * Broadcast receiver that, for each intent it receives, logs whether the Wi-Fi network is
 * connected and then tells the player callback that connectivity changed.
 */
package com.ralbetec.jalnoren.videoplayer.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

public class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityReceiver(IVideoPlayCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be non-null, because `onReceive` calls it without a check.
     */
    private IVideoPlayCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network type is queried. The result is logged but not passed on, and the
        // callback fires on every broadcast whatever the outcome.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            VideoLog.info("onReceive true");
        } else {
            VideoLog.info("onReceive false");
        }
        callback.onConnectStateChanged();
    }
}
