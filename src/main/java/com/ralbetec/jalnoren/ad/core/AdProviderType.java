/*
 * Lists the ad platforms the core can route to. Each platform is paired with the string id used in
 * server config, a display name, and the fully qualified class name of its provider; the constants
 * are fixed and only read through getters.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * 广告平台类型；advertiserId 是服务端配置里 adVertiserID 的取值
 */
public enum AdProviderType {
    OWN("1", "Own", "com.ralbetec.jalnoren.ad.own.OwnProvider"),
    WEMEDIA("2", "WeMedia", "com.ralbetec.jalnoren.ad.wemedia.WeMediaProvider"),
    ADMOB("3", "Admob", "com.ralbetec.jalnoren.ad.admob.AdmobProvider"),
    INMOBI("4", "Inmobi", "com.ralbetec.jalnoren.ad.inmobi.InmobiProvider"),
    IRONSOURCE("5", "IronSource", "com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider"),
    UNITY("6", "Unity", "com.ralbetec.jalnoren.ad.unity.UnityProvider"),
    UNITYLEVELPLAY("7", "UnityLevelPlay", "com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider"),
    /**
     * CSJ and MANGGUO carry a null provider class, so resolving a provider by class name gives
     * nothing for them.
     */
    CSJ("8", "Csj", null),
    MANGGUO("9", "Mangguo", null);

    private final String advertiserId;
    private final String name;
    private final String providerClass;

    AdProviderType(String advertiserId, String name, String providerClass) {
        this.advertiserId = advertiserId;
        this.name = name;
        this.providerClass = providerClass;
    }

    /** 平台编号，同 advertiserId */
    public String getIndex() {
        return advertiserId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    /**
     * Returns the display name, such as "Admob", which differs from Enum.name() ("ADMOB").
     */
    public String getName() {
        return name;
    }

    public String getProviderClass() {
        return providerClass;
    }
}
