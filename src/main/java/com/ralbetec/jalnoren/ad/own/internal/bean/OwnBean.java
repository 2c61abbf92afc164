package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one material. imgList starts as an empty list, not null.
 */
public class OwnBean {

    public int materialID;

    //物料投放类型编码
    public String invokeTypeCode;
    //图片
    public List<String> imgList = new ArrayList<>();
    //素材时长
    public long materialDuration;
    //App icon图标
    public String icon;
    //App 描述
    public String desc;
    //App 标题
    public String title;
    //CTA按钮文案
    public String btnText;
    //是否是APP下载
    public boolean isDownloadApp;

    /**
     * Kept as the raw adConfig string.
     */
    public String adConfig;


}
