package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The market link for a silent install. */
public class SilentDownloadData {
    public String appUrl;

    public String getAppUrl() { return appUrl; }
}
