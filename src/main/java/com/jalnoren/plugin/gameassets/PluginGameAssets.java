/*
 * Registers the Google GameAssets component as an app module with no declared dependencies. It
 * registers itself automatically only on the Google channel. initSDK sets up GameAssetsHelper on
 * the application, but only when the app allows game assets. It also supplies the current activity
 * whenever a wait-for-Wi-Fi callback needs one. afterSDKInit then initializes GameAssetsManager
 * and logs that init ran.
 */
package com.jalnoren.plugin.gameassets;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;
import com.ralbetec.jalnoren.gameassets.core.GameAssetsCustomParams;
import com.ralbetec.jalnoren.gameassets.core.GameAssetsHelper;

public class PluginGameAssets extends BaseAppModule {

    public PluginGameAssets(Context context) {
        super(context);
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.gameAssets;
    }

    @Override
    public boolean autoRegister() {
        // Returns true only on the Google channel.
        return ActivityHelper.isGoogleChannel();
    }

    @Override
    public String desc() {
        return "谷歌GameAssets组件";
    }

    @Override
    public String[] listDependencies() {
        // An empty array means no dependencies are declared.
        return new String[0];
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        boolean canUse = App.get().canUseGameAssets();
        // When game assets are not allowed, setup is skipped and no Wi-Fi callback is installed.
        if (!canUse) {
            return;
        }
        GameAssetsHelper.setupOnApplicationOnCreate(App.get())
                .setWaitForWifiCallback(new GameAssetsCustomParams.WaitForWifiCallback() {
                    @Override
                    public Activity waitForWifi() {
                        // Looked up each time the callback fires, so it returns the activity
                        // current at that moment, not the one at setup.
                        return App.get().getCurrentActivity();
                    }

                });
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        GameAssetsManager.get().init();
        LogUtil.i("GameAssets", "init");
    }

    @Override
    public void release() {
    }
}
