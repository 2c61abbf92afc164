/*
 * String constants naming app modules. The value is the text other code compares, so changing a
 * value changes which module matches, while renaming a field does not.
 */
package com.jalnoren.base.constants;

/**
 * 模块名称（取值与 ModuleNameConstants 一致）
 */
public class AppModuleName {
    public static final String Main = "Main";
    public static final String BaseService = "BaseService";
    public static final String BackgroundManager = "BackgroundManager";
    public static final String UnityBacktrace = "UnityBacktrace";
    public static final String Subscribe = "Subscribe";
    public static final String WEBGAME = "WebGame";
    public static final String GameFix = "GameFix";
    public static final String PC_AboutUs = "PC_AboutUs";
    public static final String PC_AppSetting = "PC_AppSetting";
    public static final String GooglePlayPurchases = "GooglePlayPurchases";
    // area: ad plug-ins
    public static final String WelcomeInsert = "WelcomeInsert";
    public static final String Interstitial = "Interstitial";
    /**
     * Here the field name and the value differ: the field is AD_BannerManager but the value is
     * "BannerManager".
     */
    public static final String AD_BannerManager = "BannerManager";
}
