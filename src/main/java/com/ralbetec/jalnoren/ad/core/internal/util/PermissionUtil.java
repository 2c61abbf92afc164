/*
 * Checks a permission through checkCallingOrSelfPermission and returns false for a null context.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限检查
 */
public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
