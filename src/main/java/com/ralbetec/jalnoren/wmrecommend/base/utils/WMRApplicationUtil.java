package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.app.Application;

import com.jalnoren.app.App;

/** The application the recommend SDK runs in. */
public class WMRApplicationUtil {
    public static Application getApplication() {
        return App.get();
    }
}
