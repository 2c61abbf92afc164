/*
 * Compares the current process name with the package name. A null context or null process name
 * counts as the main process.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Application;
import android.content.Context;

/**
 * 当前进程是否为应用主进程（进程名等于包名）
 */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }
}
