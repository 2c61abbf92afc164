/*
 * Maps a numeric openApp config value to the fully qualified class name of the provider that opens
 * the external app.
 */
package com.ralbetec.jalnoren.ad.core;

/** 拉起外部应用的渠道（配置 openApp 的取值） */
public enum AdOpenProviderType {
    WECHAT(1, "com.ralbetec.jalnoren.ad.open.WechatOpenProvider");

    private final int openApp;
    private final String providerClass;

    AdOpenProviderType(int openApp, String providerClass) {
        this.openApp = openApp;
        this.providerClass = providerClass;
    }

    public String getProviderClass() {
        return providerClass;
    }

    public static AdOpenProviderType getAdOpenProviderType(int openApp) {
        // Linear scan over values(). An openApp value that no constant declares, such as 0,
        // returns null, so callers must check the result before calling getProviderClass.
        for (AdOpenProviderType type : values()) {
            if (type.openApp == openApp) {
                return type;
            }
        }
        return null;
    }
}
