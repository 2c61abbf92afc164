package com.jalnoren.plugins.interfaces;

/**
 * 同意管理（UMP）模块对外的实现；经 UmpPao 调用
 */
public interface PluginModuleInterface {

    boolean canRequestAds();

    boolean isPrivacySettingsButtonEnabled();

    void showPrivacyOptionsForm();
}
