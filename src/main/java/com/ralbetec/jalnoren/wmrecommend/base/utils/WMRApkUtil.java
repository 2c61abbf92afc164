/*
 * Queries and launches installed packages through the PackageManager.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/** Installed apps: is a package installed, the installed list, launch an app. */
public class WMRApkUtil {
    public static boolean isInstalled(Context context, String packageName) {
        // A null context or package name reads as not installed, without asking the system.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Only whether a lookup succeeds matters; flags 0 request no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<PackageInfo> getInstallPackageInfoList(Context context) {
        // Flags 0 give basic package info only, and a null context throws here.
        return context.getPackageManager().getInstalledPackages(0);
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages with no launcher entry give no intent, and the call returns without doing
        // anything.
        if (intent == null) {
            return;
        }
        // Needed to start an activity from a context that is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
