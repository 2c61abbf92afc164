package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.view.View;
import android.view.Window;

/** Keeps the navigation keys hidden on a full-screen dialog. */
public class WMRVirtualKeyUtil {
    public static void hideVirtualKeyWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
