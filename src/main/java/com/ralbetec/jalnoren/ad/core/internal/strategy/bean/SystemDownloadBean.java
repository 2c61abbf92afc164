/*
 * Holds one app download handed to the system downloader: a type code, unique id, URL, display
 * name and whether to show a notification. It has plain getters and setters only.
 * DownloadDao.insert falls back to getUniqueId when it is given no unique id of its own.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 交给系统下载器的一次应用下载
 */
public class SystemDownloadBean {
    private int type;
    private String uniqueId;
    private String url;
    private String name;
    private boolean showNotification;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean show) { this.showNotification = show; }
}
