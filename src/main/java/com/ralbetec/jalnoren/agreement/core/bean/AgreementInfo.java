/*
 * Collects the options for one agreement page from AgreementManager.Builder. The page reads them
 * through getters, and only showTitle and webUrl can change afterwards.
 */
package com.ralbetec.jalnoren.agreement.core.bean;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 协议界面参数，以 JSON 放在 Intent 的 "data" 中传给协议界面
 */
public class AgreementInfo {

    private int requestCode;
    /** 界面样式（也是网页界面的布局类型）：1 竖屏，2 横屏，其它自动 */
    private int style;
    private boolean showTitle;
    private String title;
    private int titleColor;
    private int backgroundColor;
    /** 本地页面路径 */
    private String localPath;
    /** 网页地址 */
    private String webUrl;
    /** POST 拉取协议内容的地址（带 ? 参数） */
    private String remoteUrl;
    /** 是否先拉取远端内容（离线时用本地页面） */
    private boolean fetchRemote;
    private boolean wideViewPort = true;
    private boolean allowNavigation = true;
    /** 同意、不同意按钮的自定义文字 */
    private String readText;
    private String unreadText;
    /** 同意后清除的提示标记 */
    private String spKey;
    /** 协议链接用系统浏览器打开 */
    private boolean openInBrowser;

    /**
     * Copies six builder values, and the builder's cache flag becomes fetchRemote. Every other
     * field keeps its default: 0 for colours, null for texts and addresses, false for flags, and
     * true for wideViewPort and allowNavigation.
     */
    public AgreementInfo(AgreementManager.Builder builder) {
        requestCode = builder.getRequestCode();
        style = builder.getStyle();
        showTitle = builder.isShowTitle();
        title = builder.getTitle();
        localPath = builder.getPath();
        fetchRemote = builder.isCache();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Reads the same field as getStyle.
     */
    public int getLayoutType() {
        return style;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    /**
     * Changing this after construction changes the showTitle parameter that
     * AgreementFiles.buildUrl adds: "1" when true, "0" when false.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * 0 means no background, and AgreementFiles.wrapHtml then adds no background rule.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Alias of getWebUrl.
     */
    public String getUrl() {
        return webUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public boolean getFetchRemote() {
        return fetchRemote;
    }

    public boolean getWideViewPort() {
        return wideViewPort;
    }

    public boolean getAllowNavigation() {
        return allowNavigation;
    }

    public String getReadText() {
        return readText;
    }

    public String getUnreadText() {
        return unreadText;
    }

    public String getSpKey() {
        return spKey;
    }

    public boolean getOpenInBrowser() {
        return openInBrowser;
    }
}
