package com.jalnoren.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.R;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.Locale;

/**
 * 界面工具：主线程任务、开屏视图、语言
 */
public class UIUtil {

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HandlerUtil.postTaskDelay(runnable, delayMillis);
    }

    /**
     * 在主线程安全执行
     */
    public static void postTaskSafely(Runnable runnable) {
        HandlerUtil.runOnUiThread(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 在开屏页上盖一层开屏视图，进入游戏后由 App.removeSplashView 移除
     */
    public static void addSplashView(Activity activity) {
        TextView splash = new TextView(activity);
        splash.setText(R.string.app_name);
        splash.setTextSize(32);
        splash.setTextColor(Color.WHITE);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(activity.getResources().getColor(R.color.splash_background));
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        App.get().setSplashView(splash);
    }

    /**
     * 从主界面启动页面（结果回到主界面）；主界面不在时不启动
     */
    public static void startActivityForResult(Intent intent) {
        Activity main = App.get().mainActivity;
        if (main != null) {
            main.startActivityForResult(intent, 0);
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 低内存设备限制内存使用
     */
    public static boolean needLimitMemoryUsage() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    // ---- 路由表（routes2a）
    /** 字符串资源 */
    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /**
     * 按名字取字符串资源，没有时为 ""
     */
    public static String getString(String name) {
        int id = App.get().getResources().getIdentifier(name, "string", App.get().getPackageName());
        return id == 0 ? "" : App.get().getString(id);
    }

    /**
     * 当前界面禁止截屏录屏
     */
    public static void setPreventRecordingScreen() {
        postTaskSafely(() -> {
            Activity activity = App.get().getCurAct();
            if (activity != null) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    public static void clearPreventRecordingScreen() {
        postTaskSafely(() -> {
            Activity activity = App.get().getCurAct();
            if (activity != null) {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    /**
     * 颜色资源的颜色值
     */
    public static int getColor(int colorResId) {
        return App.get().getColor(colorResId);
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /** 像素换成 dp */
    public static int px2Dip(int px) {
        float density = App.get().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
