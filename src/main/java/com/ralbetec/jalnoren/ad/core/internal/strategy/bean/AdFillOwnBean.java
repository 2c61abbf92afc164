package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 自有广告的填充样式配置（selfConfigValue）
 */
public class AdFillOwnBean {
    /** 2 表示异形图 */
    public int picType;
    /** 1 表示休息页仍显示横幅 */
    public int isShowBanner;
}
