package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.app.Activity;

import com.jalnoren.app.App;

/** The screen on top, for dialogs. */
public class WMRUIUtil {
    public static Activity getCurrentActivity() {
        return App.get() == null ? null : App.get().getCurAct();
    }
}
