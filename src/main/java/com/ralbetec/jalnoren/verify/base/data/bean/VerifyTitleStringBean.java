/*
 * Plain mutable holder: the three float fields are text sizes, the six int fields are string
 * resource ids, and needResize is a flag.
 */
package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * 各场景的标题文字资源 id 与字号（-1 为布局默认）
 */
public class VerifyTitleStringBean {
    public boolean needResize;
    public float netTxtSize;
    public float bannerTxtSize;
    public float parentCenterTxtSize;
    public int strTitleWifi;
    public int strTitleWifiV2;
    public int strTitleLimit;
    public int strTitleLimitV2;
    public int strTitleParentVerify;
    public int strTitleParent;
}
