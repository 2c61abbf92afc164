/*
 * Detects whether the device shows a software navigation bar, and hides or shows the system bars
 * for a window. Detection combines several sources: reflection into hidden framework classes
 * (WindowManagerGlobal and SystemProperties), lookups of the framework's config_showNavigationBar
 * flag and navigation_bar_height dimension, and a scan of the decor view for the navigation bar
 * background. The hide methods check for a bar first, then use WindowInsetsController on newer
 * releases and system UI visibility flags on older ones. Each reflective failure is printed and
 * swallowed, yielding false or null.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.lang.reflect.Method;

/**
 * @Description: VirtualKeyUtil
 */
public class VirtualKeyUtil {

    /**
     * 判断是否显示了 虚拟按钮Bar
     *
     * @return 是否有NavigationBar
     */
    public static boolean deviceHasNavigationBar() {
        boolean result = false;
        try {
            // Gets the window manager service object from the static getWindowManagerService, then
            // calls hasNavigationBar on it. From API 29 that method takes a display id, and 0 is
            // passed. Any failure, such as a missing class or method or denied access, leaves the
            // result false.
            Class windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            Object windowManagerService = getWindowManagerService.invoke(null);
            Class windowManagerServiceClass = windowManagerService.getClass();
            Method hasNavigationBar = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasNavigationBar = windowManagerServiceClass.getMethod("hasNavigationBar", int.class);
                hasNavigationBar.setAccessible(true);
                result = (boolean) hasNavigationBar.invoke(windowManagerService, 0);
            } else {
                hasNavigationBar = windowManagerServiceClass.getMethod("hasNavigationBar");
                hasNavigationBar.setAccessible(true);
                result = (boolean) hasNavigationBar.invoke(windowManagerService);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否显示了 虚拟按钮Bar，Android11 用这个
     *
     * @return 是否有NavigationBar
     */
    public static boolean deviceHasNavigationBar(Activity activity) {
        boolean result = false;
        // From API 30 the answer is based on height: true only when the resource flag says a bar
        // exists and it is currently visible, so a hidden bar counts as absent. API 29 delegates
        // to the no-argument version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getNavigationBarHeight(activity) > 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return deviceHasNavigationBar();
        }
        try {
            Class windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            Object windowManagerService = getWindowManagerService.invoke(null);
            Class windowManagerServiceClass = windowManagerService.getClass();
            // getDeclaredMethod finds hasNavigationBar only when it is declared on the service's
            // own class, not when it is inherited.
            Method hasNavigationBar = windowManagerServiceClass.getDeclaredMethod("hasNavigationBar");
            hasNavigationBar.setAccessible(true);
            result = (boolean) hasNavigationBar.invoke(windowManagerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断虚拟按键栏是否重写
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                // Reads the qemu.hw.mainkeys system property through SystemProperties.get; the
                // result stays null below KitKat or when the call fails.
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sNavBarOverride;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        // Yields 0 unless a bar exists, is visible, and the framework dimension is found;
        // otherwise it yields that dimension in pixels.
        if (hasNavBar(activity) && isNavBarVisible(activity)) {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the framework has no such resource.
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The property overrides the resource flag: "1" forces no bar, "0" forces one, and any
            // other value or null keeps the flag.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the flag, a device with no permanent menu key is assumed to have a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 隐藏虚拟按键bar
     *
     * @param activity 当前 Activity
     */
    public static void hideVirtualKey(Activity activity) {
        if (activity == null) {
            return;
        }
        if (deviceHasNavigationBar(activity)) {
            int currentSdkVersion = Build.VERSION.SDK_INT;
            // API 12 to 18 only hide navigation. From KitKat, sticky immersive mode is combined
            // with fullscreen and hidden navigation. This Activity overload uses these flags even
            // on API 30 and above, unlike the View overload.
            if (currentSdkVersion > Build.VERSION_CODES.HONEYCOMB && currentSdkVersion < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * 隐藏虚拟按键bar
     *
     */
    public static void hideVirtualKey(View contentView) {
        if (contentView == null) {
            return;
        }
        // Uses the reflective no-argument check, since only a view is available here.
        if (deviceHasNavigationBar()) {
            int currentSdkVersion = Build.VERSION.SDK_INT;
            //API30的hideVirtualKey方式
            if (currentSdkVersion > Build.VERSION_CODES.Q) {
                // Returns right away so that the flag-based code below is skipped.
                hideVirtualKeyWithInsets(contentView);
                return;
            }
            if (currentSdkVersion > Build.VERSION_CODES.HONEYCOMB && currentSdkVersion < Build.VERSION_CODES.KITKAT) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * 隐藏虚拟按键bar
     */
    public static void hideVirtualKeyWindow(Window window) {
        if (window == null) {
            return;
        }
        // Delegates with the window's decor view as the target.
        hideVirtualKey(window.getDecorView());
    }

    /**
     * 隐藏虚拟按键bar
     *
     * @param activity 当前 Activity
     */
    public static void hideVirtualKeyWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        // Same as hideVirtualKey(Activity), which repeats the null check.
        hideVirtualKey(activity);
    }


    /**
     * API30 隐藏虚拟按键
     *
     * @param contentView 根View
     */
    private static void hideVirtualKeyWithInsets(View contentView) {
        WindowInsetsController windowInsetsController = contentView.getWindowInsetsController();
        // Does nothing when the view yields no controller. Status and navigation bars are both
        // hidden; with the swipe behaviour, a swipe shows them only transiently.
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsets.Type.statusBars());
            windowInsetsController.hide(WindowInsets.Type.navigationBars());
            windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    /**
     * API30 判断虚拟按键状态   true显示，false隐藏
     *
     * @param activity 当前Activity
     * @return 虚拟按键状态
     */
    private static boolean isNavBarVisible(Activity activity) {
        // A null or finishing activity counts as having no visible bar.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        boolean isVisible = false;
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // 通过id跟visibility判断是不是有虚拟按键栏
        boolean couldNavBar = false;
        // Looks for a decor child whose resource entry name is navigationBarBackground and which
        // is VISIBLE. Without such a child the result is false and the finer checks are skipped.
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) { //先判断id是不是-1
                String resourceEntryName = activity.getResources().getResourceEntryName(id);
                if ("navigationBarBackground".equals(resourceEntryName) && child.getVisibility() == View.VISIBLE) {
                    couldNavBar = true;
                    break;
                }
            }
        }

        if (couldNavBar) {
            // API30判断是否显示NavBar，取不到WindowInsets时视为显示
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && window.getDecorView() != null) {
                WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
                isVisible = true;
                if (windowInsets != null) {
                    isVisible = windowInsets.isVisible(WindowInsets.Type.navigationBars());
                }
            } else {
                // Before API 30, the bar counts as visible when the HIDE_NAVIGATION flag is not
                // set on the decor view.
                isVisible = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            }
        }
        return isVisible;
    }

    /**
     * 显示虚拟按键
     */
    public static void showVirtualKey(Window window) {
        if (window == null) {
            return;
        }
        //API30
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                // systemBars covers both the status and the navigation bars.
                insetsController.show(WindowInsets.Type.systemBars());
            }
        } else {
            View currentView = window.getDecorView();
            if (currentView != null) {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag the hide methods set on
                // the decor view, including fullscreen and immersive.
                currentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
}
