/*
 * Process-wide singleton that listens for package-installed broadcasts and logs each installed
 * package. init registers the receiver once on the application context, and destory unregisters
 * it, after which init can register again.
 */
package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;

/**
 * 安装工具：监听应用安装
 */
public class InstallUtil {

    private static final InstallUtil instance = new InstallUtil();

    private BroadcastReceiver receiver;

    public static InstallUtil get() {
        return instance;
    }

    public void init() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getDataString is the package: URI of the app that was installed.
                BBLogUtil.d("安装完成 " + intent.getDataString());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        App.get().registerReceiver(receiver, filter);
    }

    public void destory() {
        if (receiver != null) {
            // Unregistering a receiver that is no longer registered throws. The exception is
            // printed and the field is still cleared.
            try {
                App.get().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }
}
