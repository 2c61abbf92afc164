/*
 * Getters return boxed types, so a result can be null. Fetch callbacks are registered and removed
 * by the same string key.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 远程配置模块接口
 */
public interface IRemoteConfig {

    /**
     * 远程配置拉取结果回调
     */
    interface Callback {
        void onConfigFetched(boolean success);
    }

    Boolean getBooleanConfig(String key);

    Double getDoubleConfig(String key);

    Long getLongConfig(String key);

    String getStringConfig(String key);

    void addRemoteConfigCallback(String key, Callback callback);

    void removeRemoteConfigCallback(String key);
}
