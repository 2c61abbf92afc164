/*
 * Checks runtime permissions against the application context and opens this app's settings page
 * using the intent from IntentActionUtil.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.utils.IntentActionUtil;

/**
 * 运行时权限
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        // Pass the full permission name, such as StringUtil.getPermission("CAMERA"). The result is
        // true only when the permission is granted.
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的权限设置页
     */
    public static void jumpToPermissionPage() {
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
    }
}
