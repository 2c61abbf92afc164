/*
 * Plain field holder for interstitial settings; any field never assigned stays 0.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * 插屏广告位配置（configValue），时间单位秒
 */
public class InterstitialConfigBean {
    public int timeOut;
    public int autoClose;
    public int huaweiNativeFullScreenClick;
}
