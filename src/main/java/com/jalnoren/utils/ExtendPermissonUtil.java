/*
 * Helpers for runtime permissions: check the SDK level, read the permissions the package declares,
 * and narrow a list down to those not yet granted.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限工具
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 清单中声明的权限
     */
    public static List<String> getManifestPermissions(Activity activity) {
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // Copied into an ArrayList so the result can be modified, unlike the fixed-size
                // Arrays.asList view.
                return new ArrayList<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup and a package with no declared permissions both give an empty
        // list.
        return new ArrayList<>();
    }

    /**
     * 未授予的权限
     */
    public static List<String> getFailPermissions(Activity activity, List<String> permissions) {
        List<String> fail = new ArrayList<>();
        // The input order is kept in the result, and permissions must not be null.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                fail.add(permission);
            }
        }
        return fail;
    }
}
