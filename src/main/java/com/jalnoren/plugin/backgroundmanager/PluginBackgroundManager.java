/*
 * Module that ties the background exit timer to the app lifecycle. Going to the background starts
 * the timer in ExitAppWork, and returning to the foreground cancels it. The module returns itself
 * as its own implementation.
 */
package com.jalnoren.plugin.backgroundmanager;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class PluginBackgroundManager extends AppModule {
    public PluginBackgroundManager(Context context) {
        super(context);
        LogUtil.e(desc(), "重新编译");
    }


    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.BackgroundManager;
    }

    @Override
    public void onAppBackground() {
        // The timer starts before the superclass callback runs, while cancellation in
        // onAppForeground runs after it.
        ExitAppWork.startWork();
        super.onAppBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        ExitAppWork.cancelWork();
    }


    @Override
    public String desc() {
        return "后台管理";
    }
}
