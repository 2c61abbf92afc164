package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.app.Application;
import android.content.Context;

/** Whether the code runs in the app's main process (whose name is the package name). */
public class WMRProcessUtil {
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(Application.getProcessName());
    }
}
