package com.ralbetec.jalnoren.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.jalnoren.app.App;

/**
 * 应用上下文
 */
public class BBHelper {

    public static Context getAppContext() {
        return App.get();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /** 可调试的构建 */
    public static boolean isDebug() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 公共外部存储可写（已得到写权限且已挂载） */
    public static boolean isExternalStorageDirCanWrite() {
        return com.jalnoren.app.App.writeSDCard && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 应用的外部 files 目录可写 */
    public static boolean isExternalFilesDirCanWrite() {
        java.io.File dir = getAppContext().getExternalFilesDir(null);
        return dir != null && dir.canWrite();
    }
}
