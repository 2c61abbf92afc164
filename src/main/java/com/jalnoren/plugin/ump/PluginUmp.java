/*
 * Plugs the UMP consent flow into the app's module system, acting only in countries that
 * ConsentHelper reports as supported. initSDK initialises UmpManager and registers a startup
 * process that shows the consent form when one is needed. The public methods forward
 * ad-permission, privacy-option and consent-update requests to UmpManager. While a UMP form is
 * showing, app background and foreground events are relayed to AppStateHelper.
 */
package com.jalnoren.plugin.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.helper.ConsentHelper;
import com.jalnoren.plugin.ump.manager.UmpHomePageHandler;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.plugins.interfaces.PluginModuleInterface;
import com.jalnoren.utils.AppStateHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

/**
 * 谷歌UMP SDK 插件
 */
public class PluginUmp extends AppModule<PluginModuleInterface> implements PluginModuleInterface {

    public PluginUmp(Context context) {
        super(context);
    }

    @Override
    protected PluginModuleInterface getModuleImpl() {
        // The plugin serves as its own module implementation.
        return this;
    }

    @Override
    public String getModuleName() {
        return "Ump";
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // In unsupported countries UmpManager is never initialised and no startup process is
        // registered.
        if (!ConsentHelper.isSupportedCountry()) {
            showLog("不支持UMP功能的国家");
            return;
        }

        UmpManager.getInstance().init();

        //显示UMP
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return "UmpManager";
            }

            @Override
            public int getPriority() {
                return StartProcessPriority.UMP;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle savedInstanceState) {
                // Returns true only when it shows the consent form here, and false when nothing
                // was shown.
                if (ConsentHelper.isSupportedCountry() && UmpManager.getInstance().canShowVerify()) {
                    UmpManager.getInstance().showConsentForm();
                    showLog("展示UMP");
                    return true;
                }
                return false;
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    @Override
    public boolean canRequestAds() {
        // Unlike the other entry points, this one has no country check and always defers to
        // UmpManager.
        return UmpManager.getInstance().canRequestAds();
    }

    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        if (!ConsentHelper.isSupportedCountry()) {
            showLog("不支持UMP功能的国家");
            return false;
        }
        // The settings button is enabled only when UmpManager reports that privacy options are
        // required.
        return UmpManager.getInstance().isPrivacyOptionsRequired();
    }

    @Override
    public void showPrivacyOptionsForm() {
        if (!ConsentHelper.isSupportedCountry()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        UmpManager.getInstance().showPrivacyOptions();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        super.onHomePageCreate(activity, bundle);
        UmpHomePageHandler.onHomePageCreate();
    }

    @Override
    public void requestConsentInfoUpdate() {
        if (!ConsentHelper.isSupportedCountry()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        UmpManager.getInstance().requestConsentUpdate();
    }


    @Override
    public void onAppBackground() {
        super.onAppBackground();
        if (!ConsentHelper.isSupportedCountry()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        // The superclass handler always runs first, and AppStateHelper is told only while a form
        // is showing.
        if (UmpManager.getInstance().isFormShowing()) {
            AppStateHelper.getInstance().onBackground();
        }
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        if (!ConsentHelper.isSupportedCountry()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        if (UmpManager.getInstance().isFormShowing()) {
            AppStateHelper.getInstance().onForeground();
        }
    }

    @Override
    public String desc() {
        return "谷歌UMP";
    }

    /**
     * Shared debug logger, also used from the startup process, that tags messages "UmpManager".
     */
    public static void showLog(String msg) {
        LogUtil.d("UmpManager", msg);
    }
}
