/*
 * Connects many app-wide managers to the module lifecycle and to engine (game) events. At
 * application create it registers itself as an EngineListener, so home-page, game-entry and exit
 * callbacks reach it. Its home-page, background and foreground callbacks forward to the runtime,
 * crash-info, device and pay managers. In the main process, after SDK init, it starts
 * MainProcessTask and listens for config results to refresh the list of packages the Huawei market
 * can download. One-shot steps, the SD-card analytics event and startup-view removal, are guarded
 * by Once marks.
 */
package com.jalnoren.plugin.baseservice;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.interfaces.IConfigManager;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.DeviceInfoManager;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.UmengManager;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendReflectUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.bbmarket.MarketManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 主要功能组件
 */
public class PluginBaseService extends BaseAppModule implements EngineListener {
    public PluginBaseService(Context context) {
        super(context);
    }

    /**
     * Once tag marking that the SD-card permission state has already been recorded.
     */
    private static final String ONCE_UPLOAD_SDCARD_STATE = "ONCE_UPLOAD_SDCARD_STATE";

    /**
     * Listener that posts the network state on game start; registered once.
     */
    private EngineListener mNetStateListener;

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "BaseService组件";
    }

    @Override
    public String getModuleName() {
        return AppModuleName.BaseService;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();

        // Only the main process runs MainProcessTask and registers the market-list config
        // callback; other processes skip both.
        if (BBHelper.isMainProcess()) {
            // A failure in MainProcessTask.start is printed and does not stop the config callback
            // from being registered.
            try {
                MainProcessTask.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 配置请求完成后，更新华为市场支持下载的包列表
            ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
                @Override
                public void onResult(boolean b) {
                    String config = ConfigManager.getInstance().getConfig(ConfigConstants.HW_MARKET_DOWNLOAD, "packageList", "", String.class);
                    // The "" default means an absent key gives an empty string, and the market
                    // list is then left unchanged.
                    if (TextUtils.isEmpty(config)) {
                        return;
                    }
                    // The config value is a JSON array of strings; the TypeToken keeps the
                    // List<String> element type for Gson.
                    List<String> list = new Gson().fromJson(config, new TypeToken<List<String>>() {
                    }.getType());
                    MarketManager.getInstance().setSupportHuaweiDownloadList(list);
                }
            });
        }
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppRunTimeManager.get().onCreate();
        HomePageInitializer.INSTANCE.init();

        ApkUtil.setIsFirstOpenApp();

        // 游戏启动时通知网络状态
        if (mNetStateListener == null) {
            mNetStateListener = new EngineListener() {
                @Override
                public void onGameStart() {
                    LogUtil.i("EngineManager", "onGameStart");
                    GlobalPlatformCallbackManager.get().postNetStateToGame(true);
                }
            };
            EngineManager.addListener(mNetStateListener);
        }
        RemoveAdsPao.INSTANCE.init();
    }

    @Override
    public void onApplicationCreate() {
        //添加EngineListener监听，监听游戏中的相关事件回调
        EngineManager.addListener(this);
        BBLogUtil.d("PluginBaseService onApplicationCreate");
        // APP启动统计
        AnalyticsManager.startLaunch();
        DeviceUtil.processRomInfo();
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
        super.onHomePageDestroy(activity);
        // Pairs with RemoveAdsPao.INSTANCE.init in onHomePageCreate.
        RemoveAdsPao.INSTANCE.destroy();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        //启动游戏主界面的恢复
        MainViewActivatingManager.onGameResume();
        // 查询购买记录
        JalnorenPayManager.INSTANCE.queryPurchasesAsync();
        GlobalPlatformCallbackManager.get().postNetStateToGame(false);
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        // The superclass runs first, then crash info, runtime tracking and device info are told
        // the app went to the background; onAppForeground mirrors this order.
        CrashExtraInfoManager.INSTANCE.onAppBackground();
        AppRunTimeManager.get().onBackground();
        DeviceInfoManager.get().onBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        CrashExtraInfoManager.INSTANCE.onAppForeground();
        BaseServiceManager.get().callGamePlatformBackFromBackground();
        AppRunTimeManager.get().onForeground();
        DeviceInfoManager.get().onForeground();
    }

    @Override
    public void goBackToHomePage() {
        LogUtil.i("EngineManager", "PluginBaseService goBackToHomePage");
        //记录欢迎页面的状态
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "返回到欢迎页面");
        // Unlike initHomePage, returning to the home page runs no analytics, does not remove the
        // startup view and does not touch isLockGameBackPress.
        SchemeManager.get().onWelcomeScene();
        //启动欢迎页逻辑
        MainViewActivatingManager.intoWelcomeScene();
        // 启动精灵面板逻辑
        MagicViewPao.goBackToHomePage();
    }


    @Override
    public void initHomePage() {
        LogUtil.i("EngineManager", "PluginBaseService initHomePage");
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "初始化欢迎页面");
        // 只统计一次SD卡状态
        if (!Once.beenDone(0, ONCE_UPLOAD_SDCARD_STATE)) {
            // App.writeSDCard selects one of two labels for whether public-directory access is
            // available.
            String sdCardState = App.writeSDCard ? "有公共目录权限" : "无公共目录权限";
            AiolosAnalytics.get().recordEvent("CB720D3E5_E52A_D297_925D_5A8B0FB9D9D0", sdCardState);
            // The mark is set only after the event is recorded, so the event is sent at most once
            // per Once scope.
            Once.markDone(ONCE_UPLOAD_SDCARD_STATE);
        }
        //启动欢迎页逻辑
        MainViewActivatingManager.intoWelcomeScene();
        // 启动精灵面板逻辑
        MagicViewPao.initHomePage();

        // 移除启动页
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    BBLogUtil.startupFlow("PlatformSystem#intoGame，removeStartupView");
                    App.get().removeSplashView();
                    StartupViewPao.INSTANCE.removeStartupView();
                }
            }, 300);
            // The mark is set at once, before the delayed task runs, so a second call within the
            // 300 ms delay also skips scheduling.
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        // 欢迎页打点数据
        AnalyticsManager.intoWelcomeScenes();
        SchemeManager.get().onWelcomeScene();
        // Back presses are unlocked once the welcome scene is set up; intoGame does the same.
        App.get().isLockGameBackPress = false;
    }

    @Override
    public void intoGame() {
        LogUtil.i("EngineManager", "PluginBaseService intoGame");
        //记录欢迎页面的状态
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "离开欢迎页面");
        //启动游戏主界面的逻辑
        MainViewActivatingManager.intoGameScene();
        // 启动精灵面板逻辑
        MagicViewPao.intoGame();
        // 移除启动页
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    App.get().removeSplashView();
                    StartupViewPao.INSTANCE.removeStartupView();
                }
            }, 300);
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        App.get().isLockGameBackPress = false;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        UmengManager.get().sendInfo();
        //初始化安装工具
        InstallUtil.get().init();

        //预设置全局协议处理接口
        EngineMessageManager.setProtocolHandler(new IProtocolHandler() {
            @Override
            public String dispatchProtocol(String params) {
                // The handler passes "2" as the second argument when App.get().u3d is true and "1"
                // otherwise.
                return ExtendReflectUtil.openProtocol(params, App.get().u3d ? "2" : "1");
            }
        });

        // 查询购买记录
        JalnorenPayManager.INSTANCE.queryPurchasesAsync();
    }

    @Override
    public void onExit() {
        super.onExit();
        AppRunTimeManager.get().onExit();
    }

    /**
     * 请求退出
     */
    @Override
    public void onGameExit() {
        // The exit is posted through UIUtil.postTaskSafely instead of calling App.exit directly
        // inside the engine callback.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                App.get().exit();
            }
        });
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the superclass, the result goes to both permission handlers; each receives every
        // request code.
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaveImageToAlbumManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
