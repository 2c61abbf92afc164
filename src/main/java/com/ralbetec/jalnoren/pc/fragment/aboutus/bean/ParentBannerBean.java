/*
 * Holds a banner's configured image and link as read-only fields, plus the path of its downloaded
 * image set at runtime.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

import android.text.TextUtils;

import java.io.File;

/**
 * 家长中心 banner（配置 matrix_GP_PC_activity）：图片地址、点击打开的链接，下载后的本地图片
 */
public class ParentBannerBean {
    private String image;
    private String url;
    /**
     * transient keeps the local path out of Gson serialization and parsing.
     */
    private transient String localImagePath;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /** 配置了图片才有效 */
    public boolean isValid() {
        return !TextUtils.isEmpty(image);
    }

    /** 本地图片已下载 */
    public boolean isFileExist() {
        // Checks the disk on each call; a missing path or a directory counts as not downloaded.
        return !TextUtils.isEmpty(localImagePath) && new File(localImagePath).isFile();
    }
}
