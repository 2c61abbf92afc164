/*
 * Contract for the global config module: request-result callbacks, raw JSON and full-config
 * lookups, AB values, time-window checks, and typed getConfig overloads that take a
 * caller-supplied default.
 */
package com.jalnoren.interfaces;

import java.util.List;

/**
 * 全局配置接口（配置模块 BBConfig 的对外实现）
 */
public interface IConfigManager {

    /**
     * 配置请求结果回调
     */
    interface RequestCallback {
        /**
         * success is false at least when no config plugin is loaded, as ConfigManager shows.
         */
        void onResult(boolean success);
    }

    void addRequestCallback(RequestCallback requestCallback);

    void removeRequestCallback(RequestCallback requestCallback);

    String getJsonConfig(String jsonName, String jsonKey);

    List<String> getAllJsonConfig(String jsonName, String jsonKey);

    String getFullConfig(String key);

    boolean containKey(String param);

    String getABValue(String key);

    /**
     * The caller passes in the current time as serverTime.
     */
    boolean isEffectiveTime(String key, long serverTime);

    long getEndTime(String key);

    <T> List<T> getAllConfig(String key, Class<T> clazz);

    <T> T getConfig(String key, T defaultObj, Class<T> clazz);

    <T> T getConfig(String key, String filterKey, T defaultObject, Class<T> clazz);

    String getConfig(String key, String filterKey, String defaultObj);

    int getConfig(String key, String filterKey, int defaultObj);

    long getConfig(String key, String filterKey, long defaultObj);

    boolean getConfig(String key, String filterKey, boolean defaultObj);

    float getConfig(String key, String filterKey, float defaultObj);
}
