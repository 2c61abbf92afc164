package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.backgroundmanager.PluginBackgroundManager;
import com.jalnoren.plugin.baseservice.PluginBaseService;
import com.jalnoren.plugin.config.PluginConfig;
import com.jalnoren.plugin.firebaseperformance.PluginFirebasePerformance;
import com.jalnoren.plugin.gameassets.PluginGameAssets;
import com.jalnoren.plugin.main.PluginMain;
import com.jalnoren.plugin.remoteconfig.PluginRemoteConfig;
import com.jalnoren.plugin.unitybacktrace.PluginUnityBacktrace;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件模块管理：创建构建中的每个插件模块，初始化 SDK，并把主界面生命周期分发给各模块
 */
public class AppModuleManager {

    /** 本程序包含的插件模块 */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AppModule<?>>[] MODULES = new Class[]{
            PluginMain.class,
            PluginBackgroundManager.class,
            PluginUnityBacktrace.class,
            PluginConfig.class,
            PluginRemoteConfig.class,
            PluginGameAssets.class,
            PluginFirebasePerformance.class,
            PluginBaseService.class,
    };

    private static AppModuleManager instance;

    /** 所属的 Application：每个应用进程一份 */
    private final Object app;

    private final Map<String, AppModule<?>> modules = new LinkedHashMap<>();
    private final List<InitSDKCallback> initSDKCallbacks = new ArrayList<>();
    private boolean hasInitSDK = false;
    private boolean isInitingSDK = false;

    private AppModuleManager(Object app) {
        this.app = app;
    }

    public static synchronized AppModuleManager get() {
        if (instance == null || instance.app != App.get()) {
            instance = new AppModuleManager(App.get());
        }
        return instance;
    }

    /**
     * Application 创建时实例化并注册各模块
     */
    public void onApplicationCreate(Context context) {
        if (!modules.isEmpty()) {
            return;
        }
        for (Class<? extends AppModule<?>> cls : MODULES) {
            try {
                AppModule<?> module = cls.getConstructor(Context.class).newInstance(context);
                if (module.isAutoRegister()) {
                    modules.put(module.getModuleName(), module);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (AppModule<?> module : getModules()) {
            module.onApplicationCreate();
        }
    }

    public void initSDK() {
        if (hasInitSDK || isInitingSDK) {
            return;
        }
        isInitingSDK = true;
        for (InitSDKCallback callback : new ArrayList<>(initSDKCallbacks)) {
            callback.beforeSDKInit();
        }
        for (AppModule<?> module : getModules()) {
            module.initSDK();
        }
        for (AppModule<?> module : getModules()) {
            module.afterSDKInit();
        }
        hasInitSDK = true;
        isInitingSDK = false;
        for (InitSDKCallback callback : new ArrayList<>(initSDKCallbacks)) {
            callback.afterSDKInit();
        }
        initSDKCallbacks.clear();
    }

    public boolean hasInitSDK() {
        return hasInitSDK;
    }

    public void addInitSDKCallback(InitSDKCallback callback) {
        if (hasInitSDK) {
            callback.afterSDKInit();
        } else {
            initSDKCallbacks.add(callback);
        }
    }

    /**
     * 按名称取模块的对外实现；模块不存在时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getModule(String name) {
        AppModule<?> module = modules.get(name);
        return module == null ? null : (T) module.getImpl();
    }

    public <T> T getModule(String name, Class<T> type) {
        Object impl = getModule(name);
        return type.isInstance(impl) ? type.cast(impl) : null;
    }

    public List<AppModule<?>> getModules() {
        return new ArrayList<>(modules.values());
    }

    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        for (AppModule<?> module : getModules()) {
            module.onHomePageCreate(activity, savedInstanceState);
        }
    }

    public void onHomePageResume(Activity activity) {
        for (AppModule<?> module : getModules()) {
            module.onHomePageResume(activity);
        }
    }

    public void onHomePagePause(Activity activity) {
        for (AppModule<?> module : getModules()) {
            module.onHomePagePause(activity);
        }
    }

    public void onHomePageDestroy(Activity activity) {
        for (AppModule<?> module : getModules()) {
            module.onHomePageDestroy(activity);
        }
    }

    public void onAppForeground() {
        for (AppModule<?> module : getModules()) {
            module.onAppForeground();
        }
    }

    public void onAppBackground() {
        for (AppModule<?> module : getModules()) {
            module.onAppBackground();
        }
    }

    public void onExit() {
        for (AppModule<?> module : getModules()) {
            module.onExit();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AppModule<?> module : getModules()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface InitSDKCallback {
        void beforeSDKInit();

        void afterSDKInit();
    }
}
