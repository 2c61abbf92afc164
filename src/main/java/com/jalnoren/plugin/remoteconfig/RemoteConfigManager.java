/*
 * Wraps Firebase Remote Config for the app. init sets the fetch interval and defaults; fetchConfig
 * then fetches and activates values and, on success, copies a fixed set of keys into CommonConfig
 * and saves it. Typed getters prefix each key, and in debug add a test suffix. init must run
 * before fetchConfig, which uses the static firebaseConfig directly, while the getters return null
 * until init has run. A registered RemoteConfigCallback hears each fetch outcome, and one set
 * after a successful fetch is told at once.
 */
package com.jalnoren.plugin.remoteconfig;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.bean.CommonConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class RemoteConfigManager {

    public static final String TAG = "RemoteConfig";
    private final static String configPrefix = "jalnoren_common";
    /**
     * Stays 0 until init turns it into 3600 seconds, or 60 in debug; nothing else in this class
     * assigns it.
     */
    private int fetchIntervalSeconds;
    /**
     * Set true by a successful fetch and never reset, so a later failed fetch leaves it true.
     */
    private boolean fetched = false;
    private RemoteConfigCallback listener;
    /**
     * Static, so every manager instance shares it; null until init, and the getters test that to
     * return null.
     */
    static FirebaseRemoteConfig firebaseConfig;
    /**
     * Created eagerly, but the constructor is public, so other instances can exist with their own
     * fetched flag and listener.
     */
    private static RemoteConfigManager instance = new RemoteConfigManager();

    public RemoteConfigManager() {
    }

    /**
     * 同步Bugly开关数据
     */
    private void syncSwitchBugly() {
        try {
            boolean config = getBoolean("switch_bugly");
            CommonConfig.get().updateSwitchBugly(config);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步相关开关
     */
    private void syncSwitchRate() {
        try {
            boolean config = getBoolean("switch_rate");
            CommonConfig.get().updateSwitchRate(config);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步插屏配置
     */
    private void syncInterstitialConfig() {
        // Only JsonSyntaxException is caught; the raw string is passed on unchanged, so that error
        // can only arise inside CommonConfig's update.
        try {
            String stringValue = getString("interstitial_config");
            CommonConfig.get().updateInterstitialConfig(stringValue);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步墙开配置
     */
    private void syncWallViewConfig() {
        try {
            String stringValue = getString("wall_view_config");
            CommonConfig.get().updateWallViewConfig(stringValue);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步包插屏配置
     */
    private void syncPackInterstitialConfig() {
        try {
            String stringValue = getString("pack_interstitial_config");
            CommonConfig.get().updatePackInterstitialConfig(stringValue);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /**
     * Copies seven remote values into CommonConfig and saves once at the end; an exception that a
     * sync method does not catch skips the remaining syncs and the save.
     */
    private void applyAllConfigs() {
        syncInterstitialInterval();
        syncSwitchRate();
        syncSwitchBugly();
        syncWallViewConfig();
        syncAdThreadHandler();
        syncPackInterstitialConfig();
        syncInterstitialConfig();
        CommonConfig.get().save();
    }

    public boolean isFetched() {
        return fetched;
    }

    public void init() {
        if (fetchIntervalSeconds == 0) {
            fetchIntervalSeconds = 3600;
        }
        // Debug overrides any value, e.g. a fresh manager gets 3600 in release but 60 in debug.
        if (App.get().debug) {
            // 调试环境，间隔1分钟
            fetchIntervalSeconds = 1 * 60;
        }
        // Init
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        //设置远程配置获取时间间隔
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                .build();
        //设置远程配置参数
        firebaseConfig.setConfigSettingsAsync(configSettings);
        //设置默认参数
        firebaseConfig.setDefaultsAsync(R.xml.jalnoren_common_remote_config);
    }

    /**
     * Firebase skips the network when the last fetch is younger than the minimum interval and
     * activates what it has; the Boolean result tells whether activation changed the active
     * values.
     */
    public void fetchConfig() {
        // Fetch
        firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            fetched = true;
                            // applyAllConfigs runs on every success, even when updated is false,
                            // so CommonConfig is rewritten and saved each time.
                            boolean updated = task.getResult();
                            // 同步远程参数
                            applyAllConfigs();
                            LogUtil.printBorder().e(TAG, "remoteConfig 获取成功！：", "数据是否有更新：" + updated);
                            // The listener field is read when the task completes, so a listener
                            // set after the call but before completion still gets the result.
                            if (listener != null) {
                                listener.onFetchResult(true);
                            }
                        } else {
                            LogUtil.e(TAG, "remoteConfig 获取失败！");
                            if (listener != null) {
                                listener.onFetchResult(false);
                            }
                        }
                    }
                });
    }

    /************** 同步远程参数 start *****************/
    private void syncInterstitialInterval() {
        try {
            long config = getLong("interstitial_interval_seconds_show");
            CommonConfig.get().updateInterstitialInterval(config);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    private void syncAdThreadHandler() {
        try {
            boolean config = getBoolean("switch_ad_thread_handler");
            CommonConfig.get().updateDisableAdThreadHandler(config);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    /************** 同步远程参数 end *****************/


    /************** 获取参数 start *****************/

    /**
     * 获取Double类型参数
     *
     * @param key key
     * @return double
     */
    public Double getDouble(String key) {
        // Before init this returns null rather than a number; after init, Firebase supplies its
        // own static default for keys that have no value.
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getDouble(buildKey(key));
    }

    /**
     * 获取Long类型参数
     *
     * @param key key
     * @return long
     */
    public Long getLong(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getLong(buildKey(key));
    }

    /**
     * key加工
     *
     * @param key key
     */
    private String buildKey(String key) {
        // For example, "switch_rate" becomes "jalnoren_common_switch_rate", or
        // "jalnoren_common_switch_rate_test" in debug builds. Debug and release therefore read
        // separate keys.
        if (App.get().debug) {
            return configPrefix + "_" + key + "_test";
        }
        return configPrefix + "_" + key;
    }

    /**
     * 获取Boolean类型配置
     *
     * @param key key
     * @return boolean
     */
    public Boolean getBoolean(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getBoolean(buildKey(key));
    }

    /**
     * 获取String类型参数
     *
     * @param key key
     * @return string
     */
    public String getString(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getString(buildKey(key));
    }
    /************** 获取参数 end *****************/


    public void setListener(RemoteConfigCallback listener) {
        // Replaces any earlier listener. If a fetch already succeeded, the new one is called with
        // true at once, so a late subscriber does not wait for the next fetch; passing null at
        // that point throws NullPointerException.
        this.listener = listener;
        if (isFetched()) {
            this.listener.onFetchResult(true);
        }
    }

}
