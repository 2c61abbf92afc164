/*
 * Title, link and int display settings for opening a web page.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/**
 * 自有广告动作：打开网页
 */
public class AdOwnOpenWeb {
    public String title;
    public String link;
    public int isLandscape;
    public int isShowTitle;
    public int isSystemBrowser;
}
