/*
 * Static forwards to App and BBHelper. isAutomationPackage reads the AUTOMATION_PACKAGE boolean
 * from App's meta-data and answers false when that bundle is null or lacks the key.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;

import com.jalnoren.app.App;

/**
 * 应用基础信息：是否自动化包、调试包、主进程
 */
public class BaseAppHelper {

    /** 自动化测试包（清单 meta-data AUTOMATION_PACKAGE）；正式包为 false */
    public static boolean isAutomationPackage() {
        return App.getMetaData() != null && App.getMetaData().getBoolean("AUTOMATION_PACKAGE", false);
    }

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }

    public static Application getApp() {
        return App.get();
    }
}
