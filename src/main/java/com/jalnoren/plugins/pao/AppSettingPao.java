/*
 * Reads from the parent-center app-setting module whether downloads over mobile data need parent
 * verification, and answers false when that module is not found.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IAppSetting;

/**
 * 家长中心产品设置
 */
public class AppSettingPao extends BasePao {

    /**
     * 移动网络下载是否需要家长验证；模块不在时为不需要
     */
    public static boolean getGoogleSwitchTrafficVerify() {
        IAppSetting plugin = BasePao.getPlugin(AppModuleName.PC_AppSetting);
        return plugin != null && plugin.getSwitchTrafficVerify();
    }
}
