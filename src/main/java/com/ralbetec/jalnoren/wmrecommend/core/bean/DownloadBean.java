package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One APK download handed to the system download manager, as the download table keeps it. */
public class DownloadBean {
    public int type;
    public String uniqueId;
    public long downloadId;
    public String downloadUrl;
    public String path;
    public String statsKey;
}
