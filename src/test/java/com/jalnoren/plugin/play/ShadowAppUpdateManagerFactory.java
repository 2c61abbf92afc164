package com.jalnoren.plugin.play;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.jalnoren.app.App;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Store host is absent under Robolectric: the app's update manager is Play's FakeAppUpdateManager, on
 * which the store offers the next version code (robolectric.properties lists this shadow for every run).
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {

    /** The last manager the app created. */
    public static FakeAppUpdateManager last;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        last = new FakeAppUpdateManager(context);
        last.setUpdateAvailable(App.get().versionCode + 1);
        return last;
    }
}
