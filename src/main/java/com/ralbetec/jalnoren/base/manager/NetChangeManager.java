/*
 * Registers one connectivity broadcast receiver on App when the shared instance is first created.
 * Each broadcast is relayed to every listener with a state of 1 when NetUtil reports an active
 * network and 0 otherwise. No reference to the receiver is kept, and listeners can only be added.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化通知
 */
public class NetChangeManager {

    private static NetChangeManager instance;

    private final CopyOnWriteArrayList<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();

    private NetChangeManager() {
        App.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is read from NetUtil when the broadcast arrives, not from the intent's
                // extras.
                int state = NetUtil.isNetActive() ? 1 : 0;
                for (NetWorkChangeListener listener : listeners) {
                    listener.onNetChange(context, intent, state);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetChangeManager getInstance() {
        if (instance == null) {
            instance = new NetChangeManager();
        }
        return instance;
    }

    public void addListener(NetWorkChangeListener listener) {
        // Duplicates are skipped by equals, so a listener is called once per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int state);
    }
}
