/*
 * Passes the home screen's lifecycle callbacks and permission results to AppModuleManager so
 * plugin modules can react to them.
 */
package com.jalnoren.plugin.main.activity;

import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 主界面：把主界面生命周期与权限结果分发给各插件模块
 */
public class PluginActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is handed on as received, so it is null on a fresh start.
        AppModuleManager.get().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppModuleManager.get().onHomePageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppModuleManager.get().onHomePagePause(this);
    }

    @Override
    protected void onDestroy() {
        // Modules hear about destruction before super.onDestroy runs, so they still see a live
        // activity; every other callback notifies them after the superclass.
        AppModuleManager.get().onHomePageDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppModuleManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
