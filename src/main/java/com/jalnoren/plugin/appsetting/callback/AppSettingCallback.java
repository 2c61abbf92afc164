/*
 * Gives AppSettingInitCallback's methods settings-page names through default methods, each
 * forwarding to one inherited call.
 */
package com.jalnoren.plugin.appsetting.callback;

import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.callback.AppSettingInitCallback;

/**
 * AppSettingManager 的宿主回调：与家长中心海外产品设置的回调是同一件事，这里用设置页的名字称呼它——
 * 撤回同意按钮即隐私设置按钮，流量验证即移动网络下载前的家长验证（null 表示不提供该项）
 */
public interface AppSettingCallback extends AppSettingInitCallback {

    default boolean showConsentRevoke() {
        return isPrivacySettingsButtonEnabled();
    }

    default void onRevoke() {
        showPrivacyOptionsForm();
    }

    /**
     * The boxed Boolean is returned as given, so a null value passes straight through.
     */
    default Boolean getTrafficVerifyState() {
        return getTrafficVerifySettingValue();
    }

    default void setTrafficVerifyEnabled(boolean enabled) {
        setSwitchTrafficVerify(enabled);
    }
}
