package com.ralbetec.jalnoren.download.template;

/**
 * 下载任务（由下载适配层实现）
 */
public abstract class BaseDownloadTask {
}
