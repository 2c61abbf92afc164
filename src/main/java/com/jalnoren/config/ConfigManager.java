/*
 * Singleton front for global config that forwards each call to the config plugin when one is
 * present. Every method looks the plugin up again, so a plugin that appears or disappears at
 * runtime is picked up on the next call. With no plugin, reads return fixed fallbacks: the
 * caller's default for getConfig overloads, null for most lookups, false for boolean checks, 0 for
 * getEndTime and an empty string for getFullConfig, while addRequestCallback reports failure at
 * once.
 */
package com.jalnoren.config;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.interfaces.IConfigManager;
import com.jalnoren.plugins.pao.BasePao;

import java.util.List;

/**
 * 全局配置入口：转到配置模块（BBConfig）；模块不存在时回调失败、取值为默认值
 */
public class ConfigManager implements IConfigManager {

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Not cached: BasePao is asked on every call, and a null result drives every fallback below.
     */
    private static IConfigManager plugin() {
        return BasePao.getPlugin(ModuleNameConstants.bbConfig);
    }

    @Override
    public void addRequestCallback(RequestCallback requestCallback) {
        IConfigManager plugin = plugin();
        if (plugin != null) {
            plugin.addRequestCallback(requestCallback);
        } else if (requestCallback != null) {
            requestCallback.onResult(false);
        }
    }

    @Override
    public void removeRequestCallback(RequestCallback requestCallback) {
        IConfigManager plugin = plugin();
        if (plugin != null) {
            plugin.removeRequestCallback(requestCallback);
        }
    }

    @Override
    public String getJsonConfig(String jsonName, String jsonKey) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getJsonConfig(jsonName, jsonKey) : null;
    }

    @Override
    public List<String> getAllJsonConfig(String jsonName, String jsonKey) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getAllJsonConfig(jsonName, jsonKey) : null;
    }

    @Override
    public String getFullConfig(String key) {
        IConfigManager plugin = plugin();
        // Unlike the other string lookups, this falls back to "" rather than null, so callers can
        // use the result without a null check.
        return plugin != null ? plugin.getFullConfig(key) : "";
    }

    @Override
    public boolean containKey(String param) {
        IConfigManager plugin = plugin();
        // Short-circuits to false without a plugin; isEffectiveTime behaves the same way.
        return plugin != null && plugin.containKey(param);
    }

    @Override
    public String getABValue(String key) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getABValue(key) : null;
    }

    @Override
    public boolean isEffectiveTime(String key, long serverTime) {
        IConfigManager plugin = plugin();
        return plugin != null && plugin.isEffectiveTime(key, serverTime);
    }

    @Override
    public long getEndTime(String key) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getEndTime(key) : 0;
    }

    @Override
    public <T> List<T> getAllConfig(String key, Class<T> clazz) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getAllConfig(key, clazz) : null;
    }

    @Override
    public <T> T getConfig(String key, T defaultObj, Class<T> clazz) {
        IConfigManager plugin = plugin();
        // For example, getConfig(key, null, Foo.class) returns null without a plugin, which is why
        // callers such as RemoveAdEntryConfigBean.create add their own fallback.
        return plugin != null ? plugin.getConfig(key, defaultObj, clazz) : defaultObj;
    }

    @Override
    public <T> T getConfig(String key, String filterKey, T defaultObject, Class<T> clazz) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getConfig(key, filterKey, defaultObject, clazz) : defaultObject;
    }

    @Override
    public String getConfig(String key, String filterKey, String defaultObj) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getConfig(key, filterKey, defaultObj) : defaultObj;
    }

    @Override
    public int getConfig(String key, String filterKey, int defaultObj) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getConfig(key, filterKey, defaultObj) : defaultObj;
    }

    @Override
    public long getConfig(String key, String filterKey, long defaultObj) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getConfig(key, filterKey, defaultObj) : defaultObj;
    }

    @Override
    public boolean getConfig(String key, String filterKey, boolean defaultObj) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getConfig(key, filterKey, defaultObj) : defaultObj;
    }

    @Override
    public float getConfig(String key, String filterKey, float defaultObj) {
        IConfigManager plugin = plugin();
        return plugin != null ? plugin.getConfig(key, filterKey, defaultObj) : defaultObj;
    }
}
