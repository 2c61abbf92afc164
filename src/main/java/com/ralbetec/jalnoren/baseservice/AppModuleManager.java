/*
 * Creates each plugin module listed in MODULES, keeps those that register themselves in a map
 * keyed by name, and passes application, SDK and activity lifecycle events on to them.
 * onApplicationCreate has to run first: it builds the modules through their Context constructor
 * and then sends onApplicationCreate to them. initSDK runs once, with InitSDKCallback
 * notifications before and after the modules' initSDK and afterSDKInit passes. Every event goes
 * through dispatch, which walks a snapshot of the map in insertion order, so modules receive
 * events in MODULES order.
 */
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
import com.jalnoren.plugin.gamefix.PluginGameFix;
import com.jalnoren.plugin.googlerate.PluginGoogleRate;
import com.jalnoren.plugin.googleupdate.PluginGoogleUpdate;
import com.jalnoren.plugin.downloadmanager.PluginDownloadManager;
import com.jalnoren.plugin.gameassets.PluginGameAssets;
import com.jalnoren.plugin.googleverify.PluginGoogleVerify;
import com.jalnoren.plugin.ump.PluginUmp;
import com.jalnoren.plugin.aboutus.PluginAboutUs;
import com.jalnoren.plugin.agreement.PluginAgreement;
import com.jalnoren.plugin.appsetting.PluginAppSetting;
import com.jalnoren.plugin.downloadeditemsmanager.PluginDownloadedItemsManager;
import com.jalnoren.plugin.pcfeedback.PluginPcFeedback;
import com.jalnoren.plugin.googleparentcenter.PluginGoogleParentCenter;
import com.jalnoren.plugin.googlead.PluginGoogleAd;
import com.jalnoren.plugin.main.PluginMain;
import com.jalnoren.plugin.remoteconfig.PluginRemoteConfig;
import com.jalnoren.plugin.unitybacktrace.PluginUnityBacktrace;
import com.jalnoren.plugin.webgame.PluginWebGame;
import com.jalnoren.plugin.videoalbum.PluginVideoAlbum;
import com.jalnoren.plugin.videoalbumbase.PluginVideoAlbumBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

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
            PluginWebGame.class,
            // rate, update and game fix
            PluginGoogleRate.class,
            PluginGoogleUpdate.class,
            PluginGameFix.class,
            PluginDownloadManager.class,
            PluginGoogleVerify.class,
            PluginUmp.class,
            // parent center
            PluginGoogleParentCenter.class,
            PluginAboutUs.class,
            PluginAppSetting.class,
            PluginPcFeedback.class,
            PluginDownloadedItemsManager.class,
            PluginAgreement.class,
            // account, shop and purchases
            com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases.class,
            com.jalnoren.plugin.gamepay.PluginGamePay.class,
            com.jalnoren.plugin.shop.PluginShop.class,
            PluginGoogleAd.class,
            // video
            PluginVideoAlbumBase.class,
            PluginVideoAlbum.class,
            // ads: parent-center insert
            com.jalnoren.plugin.parentcenterinsert.PluginParentCenterInsert.class,
            // remove-ads and subscribe
            com.jalnoren.plugin.removeads.PluginRemoveAds.class,
            com.jalnoren.plugin.subscribe.PluginSubscribe.class,
            // ad plug-ins
            com.jalnoren.plugin.adbase.PluginAdBase.class,
            com.jalnoren.plugin.adunity.PluginAdUnity.class,
            com.jalnoren.plugin.welcomeinsert.PluginWelcomeInsert.class,
            com.jalnoren.plugin.interstitial.PluginInterstitial.class,
            com.jalnoren.plugin.bannermanager.PluginBannerManager.class,
    };

    /**
     * get() rebuilds this whenever App.get() returns a different object, so the modules and SDK
     * state held here last only as long as that application instance.
     */
    private static AppModuleManager instance;

    /** 所属的 Application：每个应用进程一份 */
    private final Object app;

    /**
     * Keyed by getModuleName. LinkedHashMap keeps first-insertion order, and events are dispatched
     * in that order. A later module with the same name replaces the earlier one but takes over its
     * position.
     */
    private final Map<String, AppModule<?>> modules = new LinkedHashMap<>();
    /**
     * Callbacks waiting for initSDK. The list is cleared once initSDK finishes, and after that
     * addInitSDKCallback calls afterSDKInit straight away.
     */
    private final List<InitSDKCallback> initSDKCallbacks = new ArrayList<>();
    private boolean hasInitSDK = false;
    /**
     * Set while initSDK is running, so a nested initSDK call made from a callback or a module
     * during that pass returns without starting the sequence again.
     */
    private boolean isInitingSDK = false;

    private AppModuleManager(Object app) {
        this.app = app;
    }

    public static synchronized AppModuleManager get() {
        // Compared by identity. A new application object gets a fresh manager with an empty module
        // map, so onApplicationCreate must be called again for it.
        if (instance == null || instance.app != App.get()) {
            instance = new AppModuleManager(App.get());
        }
        return instance;
    }

    /**
     * Application 创建时实例化并注册各模块
     */
    public void onApplicationCreate(Context context) {
        // Any module already in the map, including one added through register, makes this return
        // without creating the listed modules or resending onApplicationCreate.
        if (!modules.isEmpty()) {
            return;
        }
        for (Class<? extends AppModule<?>> cls : MODULES) {
            try {
                // Each listed class needs a public constructor that takes a Context. A class
                // without one, or one whose constructor throws, is printed and skipped, and the
                // rest still load.
                AppModule<?> module = cls.getConstructor(Context.class).newInstance(context);
                // Modules whose isAutoRegister is false are constructed but not kept, so they get
                // no events and getModule cannot find them.
                if (module.isAutoRegister()) {
                    modules.put(module.getModuleName(), module);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent only after every listed module has been created, so a module's onApplicationCreate
        // can already look up the others through getModule.
        dispatch(AppModule::onApplicationCreate);
    }

    /**
     * 注册一个模块（同名的替换先注册的）
     */
    public void register(AppModule<?> module) {
        // Uses the same isAutoRegister filter as creation. A module added after initSDK has run
        // does not receive initSDK or afterSDKInit.
        if (module.isAutoRegister()) {
            modules.put(module.getModuleName(), module);
        }
    }

    public void initSDK() {
        // Runs once. Later calls, and calls made while a pass is in progress, return at once.
        if (hasInitSDK || isInitingSDK) {
            return;
        }
        isInitingSDK = true;
        // Iterates a copy, so a callback can add another without a
        // ConcurrentModificationException. A callback added during beforeSDKInit is queued and
        // picked up by the afterSDKInit loop below, but it never gets beforeSDKInit.
        for (InitSDKCallback callback : new ArrayList<>(initSDKCallbacks)) {
            callback.beforeSDKInit();
        }
        // Every module finishes initSDK before any module's afterSDKInit runs, so afterSDKInit can
        // rely on all modules being initialized.
        dispatch(AppModule::initSDK);
        dispatch(AppModule::afterSDKInit);
        // Set before the afterSDKInit callbacks run, so a callback that calls addInitSDKCallback
        // gets afterSDKInit at once rather than being queued into a list that is about to be
        // cleared.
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
        // A callback added after initialization gets only afterSDKInit. One added while initSDK is
        // running is queued and still receives afterSDKInit from the second loop.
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
        // The cast is unchecked. Asking for the wrong type fails with a ClassCastException where
        // the result is used, not here; the two-argument overload below returns null instead.
        return module == null ? null : (T) module.getImpl();
    }

    public <T> T getModule(String name, Class<T> type) {
        Object impl = getModule(name);
        // Null both when no module has that name and when its implementation is not an instance of
        // type.
        return type.isInstance(impl) ? type.cast(impl) : null;
    }

    public List<AppModule<?>> getModules() {
        // Returns a copy, so callers and dispatch can iterate while register changes the map.
        return new ArrayList<>(modules.values());
    }

    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        dispatch(module -> module.onHomePageCreate(activity, savedInstanceState));
    }

    public void onHomePageResume(Activity activity) {
        dispatch(module -> module.onHomePageResume(activity));
    }

    public void onHomePagePause(Activity activity) {
        dispatch(module -> module.onHomePagePause(activity));
    }

    public void onHomePageDestroy(Activity activity) {
        dispatch(module -> module.onHomePageDestroy(activity));
    }

    public void onActivityResumed(Activity activity) {
        dispatch(module -> module.onActivityResumed(activity));
    }

    public void onActivityDestroyed(Activity activity) {
        dispatch(module -> module.onActivityDestroyed(activity));
    }

    public void onActivityPaused(Activity activity) {
        dispatch(module -> module.onActivityPaused(activity));
    }

    public void onAppForeground() {
        dispatch(AppModule::onAppForeground);
    }

    public void onAppBackground() {
        dispatch(AppModule::onAppBackground);
    }

    public void onExit() {
        dispatch(AppModule::onExit);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatch(module -> module.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    /**
     * 依次交给每个已注册的模块
     */
    private void dispatch(Consumer<AppModule<?>> event) {
        // Iterates the snapshot from getModules, so a module registered during an event does not
        // disturb the loop and first receives the next event. An exception thrown by one module is
        // not caught here, and the modules after it do not get that event.
        for (AppModule<?> module : getModules()) {
            event.accept(module);
        }
    }

    /**
     * Lets code outside the modules run around initSDK: beforeSDKInit before any module's initSDK,
     * and afterSDKInit after every module's afterSDKInit.
     */
    public interface InitSDKCallback {
        void beforeSDKInit();

        void afterSDKInit();
    }
}
