/*
 * Holds a floating banner placement's timeOut, which stays 0 when never assigned.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * 广告位配置（configValue）
 */
public class FloatingBannerConfigBean {
    public int timeOut;
}
