package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** The server's global switches: stats report interval, download switch, ad tag. */
public class GlobalConfig {
    public int reportInterval;
    public int disableDownload;
    public Integer isShowAdTag;
    public String adTagText;

    public int getReportInterval() { return reportInterval; }
    public int getDisableDownload() { return disableDownload; }
    public Integer getIsShowAdTag() { return isShowAdTag; }
    public String getAdTagText() { return adTagText; }
}
