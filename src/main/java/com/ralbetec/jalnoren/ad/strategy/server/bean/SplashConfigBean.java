/*
 * Plain field holder for splash settings; any field never assigned stays 0.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * 开屏广告位配置（configValue），时间单位秒
 */
public class SplashConfigBean {
    public int timeOut;
    public int huaweiNativeFullScreenClick;
}
