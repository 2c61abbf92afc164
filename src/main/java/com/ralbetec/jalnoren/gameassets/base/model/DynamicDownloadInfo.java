/*
 * Plain holder that GameAssetsManager.getDownloadInfo fills from one pack's state, sizes,
 * progress, root path and error.
 */
package com.ralbetec.jalnoren.gameassets.base.model;

/**
 * 分包下载信息
 */
public class DynamicDownloadInfo {
    public String key;
    /** 0-100 */
    public int progress;
    public int state;
    /** 分包安装后的根目录 */
    public String rootPath;
    public int errorCode;
    public String errorMsg;
    public long downloadSize;
    public long totalSize;
}
