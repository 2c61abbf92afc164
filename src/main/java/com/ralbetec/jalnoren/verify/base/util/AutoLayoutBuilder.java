/*
 * Tells whether an activity is currently in landscape orientation, through one shared instance.
 */
package com.ralbetec.jalnoren.verify.base.util;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 验证页的屏幕方向
 */
public class AutoLayoutBuilder {

    private static final AutoLayoutBuilder INSTANCE = new AutoLayoutBuilder();

    public static AutoLayoutBuilder get() {
        return INSTANCE;
    }

    public boolean isOrientationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
