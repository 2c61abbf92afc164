package com.jalnoren.plugins.interfaces;

/**
 * UMP 插件对外接口
 */
public interface PluginModuleInterface {
    /** 是否可以请求广告（用户已同意） */
    boolean canRequestAds();

    /** 是否显示隐私设置按钮 */
    boolean isPrivacySettingsButtonEnabled();

    /** 打开隐私设置（同意表单） */
    void showPrivacyOptionsForm();

    /** 更新同意情况 */
    void requestConsentInfoUpdate();
}
