/*
 * Plain holder of picture and video timing, skip and mute settings; unset fields stay 0.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * 贴片广告位配置（configValue），时间单位秒
 */
public class VideoPatchConfigBean {
    public int picShowTime;
    public int picIsSkip;
    public int videoShowTime;
    public int videoIsSkip;
    public int mute;
    public int skipShowTime;
    public int huaweiNativeFullScreenClick;
}
