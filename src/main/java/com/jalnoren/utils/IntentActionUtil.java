/*
 * Builds an intent that opens the system app-details screen for this package.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * 系统页面的 Intent
 */
public class IntentActionUtil {

    /**
     * 本应用的系统设置页
     */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects which app's settings page opens.
        intent.setData(Uri.fromParts("package", App.get().getPackageName(), null));
        // NEW_TASK lets the intent start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
