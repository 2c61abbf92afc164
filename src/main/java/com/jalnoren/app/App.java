/*
 * Application subclass that publishes itself as a static singleton in onCreate, reads manifest
 * meta-data, version and screen size in dealInfo, and tracks activities through lifecycle
 * callbacks. The callbacks keep a list of live activities, the current activity and a
 * started-activity counter whose steps between 0 and 1 report background and foreground to
 * AppStateManager and AppModuleManager. Most static accessors dereference the singleton directly,
 * so they need onCreate to have run; get(Context) can recover it from an application context.
 * Modules receive activity events and exit notices through AppModuleManager.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.base.manager.AppStateManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 应用入口：Application 单例，保存启动状态、当前界面和清单中的 meta-data
 */
public class App extends Application {

    private static App instance;

    /** 是否有公共目录写权限 */
    public static boolean writeSDCard = false;

    public Bundle METADATA = new Bundle();
    public boolean u3d = false;
    public int processId = 0;
    public Activity mainActivity;
    public Activity curActivity;
    /** 上次广告点击的时间（毫秒），用于点击防抖 */
    public long lastTime;
    public boolean isFromWonderland = false;
    public boolean isLockGameBackPress = true;
    public boolean isScreenVertical = false;
    public String packName = "";
    public String channel = "";
    /** 当前版本号 */
    public int versionCode;
    /** 调试包（读取调试参数与测试配置键） */
    public boolean debug = false;
    /** 视频专辑页：上次启动时间与启动中标记（防止短时间重复启动）、屏幕宽度 */
    public long lastLaunchTime;
    public boolean isLaunching;
    public int screenWidth;
    /** 是否允许初始化第三方 SDK */
    private boolean sdkInitEnabled = true;

    private View splashView;
    private int startedActivities = 0;
    /** 回到前台才通知各模块，首次启动不算 */
    private boolean wasInBackground = false;
    /** 未销毁的界面，立即退出时全部关闭 */
    private final List<Activity> activities = new ArrayList<>();
    private final AppInfo appInfo = new AppInfo();
    private final PhoneConf phoneConf = new PhoneConf();
    private final GameConf gameConf = new GameConf();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so static accessors work for code run during the rest of onCreate, including
        // the modules' onApplicationCreate.
        instance = this;
        dealInfo();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each created activity stays in the list until destroyed, so exitImmediately can
                // finish all of them.
                activities.add(activity);
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the step from 0 to 1 counts as entering the foreground; switching between
                // two of the app's activities starts the new one before stopping the old, so the
                // count stays above 0.
                if (startedActivities++ == 0) {
                    AppStateManager.getInstance().onAppStateChanged(true);
                    // wasInBackground is false on first launch, so modules get onAppForeground
                    // only on a return from the background.
                    if (wasInBackground) {
                        AppModuleManager.get().onAppForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
                AppModuleManager.get().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppModuleManager.get().onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // At zero started activities the app is in the background; this also arms
                // wasInBackground for the next foreground step.
                if (--startedActivities == 0) {
                    wasInBackground = true;
                    AppStateManager.getInstance().onAppStateChanged(false);
                    AppModuleManager.get().onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppModuleManager.get().onActivityDestroyed(activity);
                activities.remove(activity);
                // Drops references to the destroyed activity so getCurAct and getMainActivityClass
                // stop returning it.
                if (curActivity == activity) {
                    curActivity = null;
                }
                if (mainActivity == activity) {
                    mainActivity = null;
                }
            }
        });
        // Modules are told of application creation after the callbacks are registered.
        AppModuleManager.get().onApplicationCreate(this);
    }

    public boolean isSdkInitEnabled() {
        return sdkInitEnabled;
    }

    public void setSdkInitEnabled(boolean enabled) {
        sdkInitEnabled = enabled;
    }

    public static App get() {
        return instance;
    }

    /** 产品配置：是否竖屏产品 */
    public static class AppConfig {
        public boolean isPortrait;
    }

    public static AppConfig getAppConfig() {
        AppConfig config = new AppConfig();
        // Copies isScreenVertical at call time into a fresh object; later changes don't reach an
        // existing config.
        config.isPortrait = instance.isScreenVertical;
        return config;
    }

    public static App get(Context context) {
        // Adopts the application context when the singleton is not yet set; returns null if the
        // context is null or its application is not an App.
        if (instance == null && context != null && context.getApplicationContext() instanceof App) {
            instance = (App) context.getApplicationContext();
        }
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static Bundle getMetaData() {
        return instance.METADATA;
    }

    /**
     * 协议组件的应用信息：应用名（清单 label）、公司名（按清单 BRAND）、隐私政策地址
     */
    public static AgreementAppInfo getAgreementConfig() {
        // BRAND "xhsb" picks the xhsb company string; any other or missing BRAND picks the bbbs
        // one.
        String company = instance.getString("xhsb".equals(getMetaData().getString("BRAND", ""))
                ? com.ralbetec.jalnoren.R.string.agreement_outline_company_xhsb : com.ralbetec.jalnoren.R.string.agreement_outline_company_bbbs);
        return new AgreementAppInfo(instance.getApplicationInfo().loadLabel(instance.getPackageManager()).toString(),
                company, instance.getString(com.ralbetec.jalnoren.R.string.agreement_privacy_url));
    }

    /**
     * 协议链接：用户协议、隐私政策
     */
    public static Links getLinks() {
        return new Links(instance.getString(com.ralbetec.jalnoren.R.string.agreement_user_url), instance.getString(com.ralbetec.jalnoren.R.string.agreement_privacy_url));
    }

    public static class AgreementAppInfo {
        private final String appName;
        private final String companyName;
        private final String privacyUrl;

        AgreementAppInfo(String appName, String companyName, String privacyUrl) {
            this.appName = appName;
            this.companyName = companyName;
            this.privacyUrl = privacyUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }

    public static class Links {
        private final String userUrl;
        private final String privacyUrl;

        Links(String userUrl, String privacyUrl) {
            this.userUrl = userUrl;
            this.privacyUrl = privacyUrl;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }

    public static Context getAppContext() {
        return instance;
    }

    public static AppInfo getAppInfo() {
        return instance.appInfo;
    }

    public static PhoneConf getPhoneConf() {
        return instance.phoneConf;
    }

    public static GameConf getGameConf() {
        return instance.gameConf;
    }

    /** 是否主进程 */
    public boolean isMainProcess() {
        return com.ralbetec.jalnoren.base.BBHelper.isMainProcess();
    }

    /** 主界面的类（主界面未打开时为 null） */
    public Class<?> getMainActivityClass() {
        return mainActivity == null ? null : mainActivity.getClass();
    }

    /** 屏幕信息（同 getPhoneConf） */
    public static PhoneConf getScreenInfo() {
        return getPhoneConf();
    }

    /** 没有已启动的界面：应用在后台 */
    public boolean isInBackground() {
        // Counts started, not resumed, activities, so a visible but paused activity still counts
        // as foreground.
        return startedActivities == 0;
    }

    public Activity getCurAct() {
        return curActivity;
    }

    /** 按 activity.toString() 找当前或主页面；都不是时为 null */
    public Activity getActivityByString(String name) {
        // Compares toString values, and only against the current and main activities, not the
        // whole activity list.
        if (curActivity != null && curActivity.toString().equals(name)) {
            return curActivity;
        }
        if (mainActivity != null && mainActivity.toString().equals(name)) {
            return mainActivity;
        }
        return null;
    }

    /**
     * 分包（Google Play 资源包）需要 Android 5.0 以上
     */
    public boolean canUseGameAssets() {
        // LOLLIPOP is API level 21.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public Activity getCurrentActivity() {
        return curActivity;
    }

    /**
     * 读取清单 meta-data、版本与屏幕信息
     */
    public void dealInfo() {
        packName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute.
            debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (info.metaData != null) {
                // Keeps the empty default Bundle when the manifest has no meta-data, so the
                // lookups below return their defaults.
                METADATA = info.metaData;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packName, 0);
            appInfo.versionCode = packageInfo.versionCode;
            versionCode = packageInfo.versionCode;
            appInfo.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appInfo.packName = packName;
        channel = METADATA.getString("channel", "");
        u3d = METADATA.getBoolean("IS_U3D", false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // width is the long side and height the short side whatever the current orientation:
        // 1080x2340 gives width 2340, height 1080.
        phoneConf.width = Math.max(dm.widthPixels, dm.heightPixels);
        phoneConf.height = Math.min(dm.widthPixels, dm.heightPixels);
        screenWidth = dm.widthPixels;
        // For portrait products the sides swap, so width becomes the short side; this only takes
        // effect if isScreenVertical was true when dealInfo ran.
        if (isScreenVertical) {
            int w = phoneConf.width;
            phoneConf.width = phoneConf.height;
            phoneConf.height = w;
        }
    }

    /**
     * 记录开屏视图，进入游戏后移除
     */
    public void setSplashView(View view) {
        splashView = view;
    }

    public void removeSplashView() {
        // Detaches the view only when its parent is a ViewGroup; the reference is dropped either
        // way.
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }

    /**
     * 重启应用：关闭主界面，重新走开屏流程
     */
    public void restart() {
        processId = 0;
        if (mainActivity != null) {
            mainActivity.finish();
            mainActivity = null;
        }
        // NEW_TASK with CLEAR_TASK replaces the existing task so the launcher activity starts
        // fresh; with no launch intent nothing starts.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * 通知各模块后退出
     */
    public void exit() {
        // Modules get onExit before any activity is finished.
        AppModuleManager.get().onExit();
        exitImmediately();
    }

    public void exitImmediately() {
        // 主界面与当前界面都在 activities 中
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        processId = 0;
    }

    public static class AppInfo {
        int versionCode;
        String versionName = "";
        String packName = "";

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getPackName() {
            return packName;
        }

        /** 主体证书类型（meta-data CERT_TYPE） */
        public String getCertType() {
            // Reads the singleton's meta-data, so it needs App's onCreate to have run; a missing
            // key gives "".
            return getMetaData().getString("CERT_TYPE", "");
        }

        /** 主体签名（meta-data COMPANY_SIGN） */
        public String getCompanySign() {
            return getMetaData().getString("COMPANY_SIGN", "");
        }
    }

    public static class PhoneConf {
        int width;
        int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getScreenHeight() {
            return height;
        }

        /** 宽高比（长边比短边） */
        public float getAspectRatio() {
            // Returns 0 while height is 0, before dealInfo fills it; 2340x1080 gives about 2.17,
            // and swapped portrait sides give a value below 1.
            return height == 0 ? 0f : width * 1f / height;
        }
    }

    public static class GameConf {
        public boolean isCloseRotate() {
            // A missing CLOSE_ROTATE key means false.
            return getMetaData().getBoolean("CLOSE_ROTATE", false);
        }
    }
}
