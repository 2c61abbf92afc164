/*
 * Opens the system app-details settings screen for this package from the application context.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralbetec.jalnoren.base.ActivityHelper;

/**
 * 权限管理：打开系统里本应用的设置页（权限在那里管理）
 */
public class PermissionUtil {

    public static void jumpToPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ActivityHelper.getAppContext().getPackageName(), null));
        // NEW_TASK is required because the start comes from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityHelper.getAppContext().startActivity(intent);
    }
}
