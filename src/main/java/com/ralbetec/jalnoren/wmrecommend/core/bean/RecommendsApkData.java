package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One package of an app (OS type 2 is Android) and where its APK downloads from. */
public class RecommendsApkData {
    public int OSType;
    public String downloadUrl;

    public int getOSType() { return OSType; }
    public String getDownloadUrl() { return downloadUrl; }
}
