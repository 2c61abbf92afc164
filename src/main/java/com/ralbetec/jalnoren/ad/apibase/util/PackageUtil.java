/*
 * Checks whether a package is installed and starts an app, either through the package's launch
 * intent or through a VIEW intent on a link, reporting null, empty or unresolvable input as false.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用的安装检查与拉起
 */
public class PackageUtil {

    public static boolean checkPackage(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 requests no extra package details, since only presence matters; a package
            // that is not installed surfaces as NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        if (!checkPackage(context, packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An installed package can lack a launcher activity, so a null launch intent is reported
        // as false rather than started.
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed when the context is not an Activity, for example an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 用链接（deeplink 或网页）打开对应的应用；没有能处理的应用时返回 false
     */
    public static boolean openApp(Context context, String link) {
        if (context == null || link == null || link.isEmpty()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first avoids ActivityNotFoundException when no installed app handles the
            // link's scheme; parse or start errors fall to the catch below.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
