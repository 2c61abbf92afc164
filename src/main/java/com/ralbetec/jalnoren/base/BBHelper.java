package com.ralbetec.jalnoren.base;

import android.content.Context;

import com.jalnoren.app.App;

/**
 * 应用上下文
 */
public class BBHelper {

    public static Context getAppContext() {
        return App.get();
    }
}
