/*
 * Registers the app-settings module. After SDK init, it hands AppSettingManager a callback that
 * reads and writes the traffic-verification switch in shared preferences and forwards the privacy
 * settings calls to UmpPao. The module returns itself as its IAppSetting implementation.
 */
package com.jalnoren.plugin.appsetting;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IAppSetting;
import com.jalnoren.plugins.pao.UmpPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.plugin.appsetting.callback.AppSettingCallback;

public class PluginAppSetting extends AppModule<IAppSetting> implements IAppSetting {

    /**
     * One key is used by both the getter and the callback's setter, so both reach the same stored
     * value.
     */
    private static final String SP_SWITCH_TRAFFIC_VERIFY = "switch_traffic";

    public PluginAppSetting(Context mContext) {
        super(mContext);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The manager is set up only after the base class has finished its own afterSDKInit work,
        // and the callback's getter reuses getSwitchTrafficVerify, boxing its result.
        AppSettingManager.INSTANCE.init(new AppSettingCallback() {
            @Override
            public Boolean getTrafficVerifySettingValue() {
                return getSwitchTrafficVerify();
            }

            @Override
            public boolean isPrivacySettingsButtonEnabled() {
                return UmpPao.isPrivacySettingsButtonEnabled();
            }

            @Override
            public void setSwitchTrafficVerify(boolean isOpen) {
                SpUtil.putBoolean(SP_SWITCH_TRAFFIC_VERIFY, isOpen);
            }

            @Override
            public void showPrivacyOptionsForm() {
                UmpPao.showPrivacyOptionsForm();
            }
        });
    }

    @Override
    public String getModuleName() {
        return AppModuleName.PC_AppSetting;
    }

    @Override
    public boolean getSwitchTrafficVerify() {
        // The default of true means traffic verification stays on until a false value has been
        // stored.
        return SpUtil.getBoolean(SP_SWITCH_TRAFFIC_VERIFY, true);
    }

    @Override
    public String desc() {
        return "家长中心-产品设置";
    }

    @Override
    protected IAppSetting getModuleImpl() {
        return this;
    }
}
