/*
 * Module that connects Google Play in-app updates to the game. When the home page is created it
 * initializes UpdateChecker, and each resume continues an unfinished flexible or immediate update.
 * The game's queries read UpdateChecker's available version code and update type, and
 * UpdateStateReporter's last install status. handleAppUpdate starts the update flow.
 */
package com.jalnoren.plugin.googleupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugin.googleupdate.common.UpdateChecker;
import com.jalnoren.plugin.googleupdate.common.UpdateStateReporter;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.google.android.play.core.install.model.AppUpdateType;

/**
 * 谷歌应用内更新模块：主界面创建时检查更新（UpdateChecker），回到主界面时继续未完成的更新；
 * 游戏通过 JalnorenUpdatePao 查询更新状态、发起更新
 */
public class PluginGoogleUpdate extends AppModule<JalnorenUpdatePao.IJalnorenUpdate> implements JalnorenUpdatePao.IJalnorenUpdate {

    public PluginGoogleUpdate(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.googleUpdate;
    }

    @Override
    public String desc() {
        return "谷歌应用更新";
    }

    @Override
    protected JalnorenUpdatePao.IJalnorenUpdate getModuleImpl() {
        return this;
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        UpdateChecker.INSTANCE.initUpdateManager();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        // Both kinds are tried on every resume, flexible first.
        UpdateChecker.INSTANCE.resumeFlexibleUpdate();
        UpdateChecker.INSTANCE.resumeImmediateUpdate();
    }

    @Override
    public boolean isUpdate() {
        // True only when the store's version code is strictly greater than the installed one; for
        // example, 42 against 42 gives false.
        return UpdateChecker.INSTANCE.getAvailableVersionCode() > App.get().versionCode;
    }

    @Override
    public boolean isForceUpdate() {
        // Forced means the checker's update type is IMMEDIATE; a flexible type or any other value
        // gives false.
        return UpdateChecker.INSTANCE.getUpdateType() == AppUpdateType.IMMEDIATE;
    }

    @Override
    public int getUpdateDownloadStatus() {
        // Returns an InstallStatus code, which stays UNKNOWN until a state has been reported.
        return UpdateStateReporter.getInstallStatus();
    }

    @Override
    public void handleAppUpdate() {
        UpdateChecker.INSTANCE.startUpdate();
    }
}
