/*
 * Holds what is needed to hand one APK download to the system download manager, as public fields
 * with accessors.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** An APK download to hand to the system download manager: app key, name, address, notification, dialog texts. */
public class SystemDownloadBean {
    /**
     * type and downloadDialogTitle have getters but no setters; they are set by writing the public
     * fields.
     */
    public int type;
    public String uniqueId;
    public String name;
    public String url;
    public String desc;
    public String downloadDialogTitle;
    public boolean showNotification;
    /**
     * Starts true, so a bean built without touching this field reads as needing confirmation.
     */
    public boolean downloadConfirm = true;

    public int getType() { return type; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDownloadDialogTitle() { return downloadDialogTitle; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean showNotification) { this.showNotification = showNotification; }
    public boolean isDownloadConfirm() { return downloadConfirm; }
}
