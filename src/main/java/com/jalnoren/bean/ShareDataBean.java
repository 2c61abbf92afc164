/*
 * Collects share parameters through setters only. Nothing here reads them back except
 * isErrorParam, which rejects a request that lacks a platform, a type or every content field.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

/**
 * 分享内容（游戏 share 协议传入，交给友盟分享插件）
 */
public class ShareDataBean {
    private String platform;
    private String type;
    private String description;
    private String contentTitle;
    private String imageUrl;
    private String url;
    private String appletUserName;
    private String path;
    private String miniProgramType;

    /**
     * 没有分享平台、分享类型，或没有任何可分享的内容（文字、图片、链接、小程序）时参数错误
     */
    public boolean isErrorParam() {
        // Platform and type are checked first, so a missing one fails the request even when
        // content is present.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(type)) {
            return true;
        }
        // path and miniProgramType are not counted here. A bean with platform, type and only path
        // set still returns true.
        return TextUtils.isEmpty(description) && TextUtils.isEmpty(contentTitle)
                && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(url)
                && TextUtils.isEmpty(appletUserName);
    }

    public void setPlatform(String platform) { this.platform = platform; }
    public void setType(String type) { this.type = type; }
    public void setDescription(String description) { this.description = description; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setUrl(String url) { this.url = url; }
    public void setAppletUserName(String appletUserName) { this.appletUserName = appletUserName; }
    public void setPath(String path) { this.path = path; }
    public void setMiniProgramType(String miniProgramType) { this.miniProgramType = miniProgramType; }
}
