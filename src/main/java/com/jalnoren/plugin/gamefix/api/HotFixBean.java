/*
 * Holds one patch entry's type, hash and address, and turns a relative address into a full one
 * before download.
 */
package com.jalnoren.plugin.gamefix.api;

import android.text.TextUtils;

import com.jalnoren.utils.downloadutils.UrlUtil;

/**
 * 游戏补丁配置（配置 matrix_Hot_Fix 的一项）：补丁类型（2 二维 lua，3 unity2d）、补丁 zip 的 MD5、下载地址
 */
public class HotFixBean {

    private int patchType;
    private String patchHash;
    private String downloadUrl;

    public int getPatchType() {
        return patchType;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 下载前整理下载信息：相对路径的地址拼到通用服务器上
     */
    public void setDownloadInfo() {
        // An address beginning with "http", which includes "https", is kept. For example,
        // "patch/a.zip" goes through UrlUtil.getUrl. A null or empty address is left as it is.
        if (!TextUtils.isEmpty(downloadUrl) && !downloadUrl.startsWith("http")) {
            downloadUrl = UrlUtil.getUrl(downloadUrl);
        }
    }
}
