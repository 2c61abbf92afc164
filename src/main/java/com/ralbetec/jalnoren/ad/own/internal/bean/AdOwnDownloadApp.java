/*
 * Gson-mapped description of a downloadable app ad, with separate link and app key fields for
 * pads, and two int flags whose set value is 1, as the SELF_PRODUCT and DIRECT_DOWNLOAD constants
 * define.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * App下载
 */
public class AdOwnDownloadApp {
    //自有产品
    public final static int SELF_PRODUCT = 1;
    //直接下载
    public final static int DIRECT_DOWNLOAD = 1;
    @SerializedName("title")
    public String title;
    @SerializedName("link")
    public String link;
    @SerializedName("padLink")
    public String padLink;
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("padAppKey")
    public String padAppKey;
    @SerializedName("isSelfProduct")
    public int isSelfProduct;
    @SerializedName("isDirectDownload")
    public int isDirectDownload;

}
