/*
 * Global config module that implements IConfigManager by passing every query to the ConfigManager2
 * singleton. initSDK initialises the BBConfig library, and afterSDKInit asks ConfigManager2 to
 * request config. Callbacks added through addRequestCallback are handed to ConfigManager2, which
 * is how PluginBaseService learns when config results arrive. The module auto-registers only in
 * the main process. The primitive getConfig overloads catch any Throwable and return 0, or false
 * for boolean, instead of throwing.
 */
package com.jalnoren.plugin.config;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.interfaces.IConfigManager;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.List;

/**
 * 全局配置组件
 */
public class PluginConfig extends AppModule<IConfigManager> implements IConfigManager {

    public static final String TAG = "ConfigManager";


    @Override
    protected IConfigManager getModuleImpl() {
        return this;
    }

    public PluginConfig(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "BBConfig";
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }

    @Override
    protected boolean autoRegister() {
        // In other processes the module is not registered automatically.
        return BBHelper.isMainProcess();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The config request is made in afterSDKInit, after the superclass step.
        ConfigManager2.getInstance().
                requestConfig();
    }

    /**
     * 初始化
     */
    @Override
    public void initSDK() {
        super.initSDK();
        try {
            // Any Throwable from the config library init is printed, so a failure there does not
            // break module initialisation.
            BBConfig.getInstance().initModuleApp(2, BBHelper.isDebugApp(), false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRequestCallback(RequestCallback requestCallback) {
        ConfigManager2.getInstance().addCallback(requestCallback);
    }

    @Override
    public String getJsonConfig(String jsonName, String jsonKey) {
        return ConfigManager2.getInstance().getData(jsonName, jsonKey);
    }

    @Override
    public List<String> getAllJsonConfig(String jsonName, String jsonKey) {
        return ConfigManager2.getInstance().getDataList(jsonName, jsonKey);
    }

    @Override
    public String getFullConfig(String key) {
        try {
            // The server entries for the key are serialised to JSON; any exception gives "".
            return JsonUtil.toJson(ConfigManager2.getInstance().getServerList(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean containKey(String param) {
        return ConfigManager2.getInstance().hasKey(param);
    }

    @Override
    public String getABValue(String key) {
        return ConfigManager2.getInstance().getAbValue(key);
    }

    @Override
    public boolean isEffectiveTime(String key, long serverTime) {
        return ConfigManager2.getInstance().isActive(key, serverTime);
    }

    @Override
    public long getEndTime(String key) {
        return ConfigManager2.getInstance().getEndTime(key);
    }

    @Override
    public void removeRequestCallback(RequestCallback requestCallback) {
        ConfigManager2.getInstance().removeCallback(requestCallback);
    }

    /**
     * 获取所有配置数据
     *
     * @param key   key
     * @param clazz 数据对象的类型
     * @return 数据对象集合
     */
    @Override
    public <T> List<T> getAllConfig(String key, Class<T> clazz) {
        return ConfigManager2.getInstance().getList(key, clazz);
    }

    @Override
    public <T> T getConfig(String key, T defaultObj, Class<T> clazz) {
        return ConfigManager2.getInstance().getObject(key, defaultObj, clazz);
    }

    /**
     * 获取指定配置数据
     *
     * @param key           key
     * @param filterKey     指定的数据key值
     * @param defaultObject 默认返回数据
     * @param clazz         数据对象的类型
     * @return 数据对象
     */
    @Override
    public <T> T getConfig(String key, String filterKey, T defaultObject, Class<T> clazz) {
        // Looks up the entry for filterKey under key and returns defaultObject as decided by
        // ConfigManager2.
        return ConfigManager2.getInstance().getObjectByKey(key, filterKey, defaultObject, clazz);
    }

    @Override
    public String getConfig(String key, String filterKey, String defaultObj) {
        // The String overload uses the same lookup with String.class.
        return ConfigManager2.getInstance().getObjectByKey(key, filterKey, defaultObj, String.class);
    }

    @Override
    public int getConfig(String key, String filterKey, int defaultObj) {
        try {
            // The boxed Integer result is unboxed on return, so a null result throws
            // NullPointerException, which is caught and turns into 0.
            return ConfigManager2.getInstance().getObjectByKey(key, filterKey, defaultObj, Integer.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the caller gets 0, not defaultObj.
        return 0;
    }

    @Override
    public long getConfig(String key, String filterKey, long defaultObj) {
        try {
            // Same pattern with Long: a null or failed lookup ends at the 0 below.
            return ConfigManager2.getInstance().getObjectByKey(key, filterKey, defaultObj, Long.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean getConfig(String key, String filterKey, boolean defaultObj) {
        try {
            // A null Boolean or any failure ends in false, whatever defaultObj was.
            return ConfigManager2.getInstance().getObjectByKey(key, filterKey, defaultObj, Boolean.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public float getConfig(String key, String filterKey, float defaultObj) {
        try {
            // A null Float or any failure gives 0 after the error is printed.
            return ConfigManager2.getInstance().getObjectByKey(key, filterKey, defaultObj, Float.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

}
