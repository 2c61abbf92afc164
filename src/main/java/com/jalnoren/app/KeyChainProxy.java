/*
 * Lazily created singleton over one private SharedPreferences file; frameInit only forces
 * creation. Values are stored as strings under their keys, and the platform argument is ignored,
 * so every engine shares one key space; getAllData dumps all entries as a JSON object.
 */
package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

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
            // App.get() must be non-null here, so first use needs the Application created.
            instance = new KeyChainProxy(App.get());
        }
        return instance;
    }

    /**
     * 存值（platform 为调用方引擎，各引擎共用一个钥匙串）
     */
    public void platformPutExtra(String key, String value, String platform) {
        // apply writes to disk asynchronously, but platformGetExtra sees the new value at once.
        store.edit().putString(key, value).apply();
    }

    public String platformGetExtra(String key, String defaultValue, String platform) {
        return store.getString(key, defaultValue);
    }

    public void platformRemoveKey(String key, String platform) {
        store.edit().remove(key).apply();
    }

    /**
     * 全部键值（JSON 对象文本）
     */
    public String getAllData() {
        JSONObject all = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
                // String.valueOf turns every stored value into text, so the JSON holds only string
                // values.
                all.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all.toString();
    }
}
