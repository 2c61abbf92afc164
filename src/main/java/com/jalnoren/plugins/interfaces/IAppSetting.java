package com.jalnoren.plugins.interfaces;

/**
 * 家长中心产品设置模块（PluginAppSetting）对外的实现；经 AppSettingPao 调用
 */
public interface IAppSetting {

    /** 移动网络下载是否需要家长验证 */
    boolean getSwitchTrafficVerify();
}
