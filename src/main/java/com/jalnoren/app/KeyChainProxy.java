package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏的钥匙串存储：主界面创建时打开
 */
public class KeyChainProxy {

    private static KeyChainProxy instance;

    private final SharedPreferences store;

    private KeyChainProxy(Context context) {
        store = context.getSharedPreferences("jalnoren_keychain", Context.MODE_PRIVATE);
    }

    public static void frameInit() {
        get();
    }

    public static synchronized KeyChainProxy get() {
        if (instance == null) {
            instance = new KeyChainProxy(App.get());
        }
        return instance;
    }
}
