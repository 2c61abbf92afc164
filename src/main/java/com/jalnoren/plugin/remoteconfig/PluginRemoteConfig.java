/*
 * Wraps a remote configuration manager as an app module. The typed getters read values straight
 * from RemoteConfigManager. initSDK sets defaults, activates stored values and starts a fetch, but
 * only when the app allows SDK init. Other code registers a Callback under a string key. When the
 * fetch completes, the result is posted through ThreadManager to every registered callback, and a
 * callback added after a fetch has already happened is posted true at once. Keys are unique in the
 * map, so registering again with the same key replaces the earlier callback.
 */
package com.jalnoren.plugin.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugins.interfaces.IRemoteConfig;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：远程配置数据
 */
public class PluginRemoteConfig extends BaseAppModule<IRemoteConfig> implements IRemoteConfig {

    /**
     * Created on the first registration and null until then, which both the fetch handler and
     * removal check for.
     */
    Map<String, IRemoteConfig.Callback> callbackMap;

    public PluginRemoteConfig(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "Firebase RemoteConfig 组件";
    }

    @Override
    public boolean autoRegister() {
        return ActivityHelper.shouldAutoRegister();
    }

    @Override
    public Boolean getBooleanConfig(String key) {
        return RemoteConfigManager.getInstance().getBoolean(key);
    }

    @Override
    public Double getDoubleConfig(String key) {
        return RemoteConfigManager.getInstance().getDouble(key);
    }

    @Override
    public Long getLongConfig(String key) {
        return RemoteConfigManager.getInstance().getLong(key);
    }

    @Override
    public String getStringConfig(String key) {
        return RemoteConfigManager.getInstance().getString(key);
    }

    @Override
    protected IRemoteConfig getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.remoteConfig;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        try {
            // When SDK init is disabled there are no defaults, no activation and no fetch. A
            // callback is then notified only if isFetched already reports true when it is added.
            if (App.get().isSdkInitEnabled()) {
                // Runs in a fixed order: settings and defaults first, then the listener, then fetch and activate.
                RemoteConfigManager.getInstance().init();
                RemoteConfigManager.getInstance().setListener(new RemoteConfigCallback() {
                    @Override
                    public void onFetchResult(boolean suc) {
                        // 将结果分发给所有已注册的回调
                        ThreadManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callbackMap != null && callbackMap.size() > 0) {
                                    for (IRemoteConfig.Callback callback : callbackMap.values()) {
                                        // Each callback is wrapped separately, so one that throws
                                        // does not stop the others from being notified.
                                        try {
                                            callback.onConfigFetched(suc);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                RemoteConfigManager.getInstance().fetchConfig();
            }
        } catch (Exception e) {
            // The outer catch keeps any failure during setup from escaping initSDK.
            e.printStackTrace();
        }
    }

    @Override
    public void addRemoteConfigCallback(String key, IRemoteConfig.Callback callback) {
        // Empty or null keys and null callbacks are silently ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (callbackMap == null) {
            callbackMap = new HashMap<>();
        }
        callbackMap.put(key, callback);
        // For a late registration the callback always receives true, without rechecking whether
        // that earlier fetch succeeded.
        if (RemoteConfigManager.getInstance().isFetched()) {
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onConfigFetched(true);
                }
            });
        }
    }

    @Override
    public void removeRemoteConfigCallback(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (callbackMap == null) {
            return;
        }
        // Removing a key that was never registered does nothing.
        callbackMap.remove(key);
    }
}
