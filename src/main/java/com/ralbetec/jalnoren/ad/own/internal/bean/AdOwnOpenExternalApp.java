/*
 * Keys and deeplinks for an external app, with separate pad values, an H5 link and title, and int
 * open settings.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/**
 * 自有广告动作：打开外部应用（或其 H5 页面）
 */
public class AdOwnOpenExternalApp {
    public String appKey;
    public String padAppKey;
    public String deeplink;
    public String padDeeplink;
    public String h5Link;
    public String h5LinkTitle;
    public int openApp;
    public int openType;
    public String openAppKey;
    public String openSecretKey;
}
