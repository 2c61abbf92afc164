/*
 * Hour-level counters for one placement and unit, stamped with day and hour strings: placement
 * requests, source requests and source shows.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * 一个广告位（或广告源）当前小时的请求、展示失败次数
 */
public class FailBean {
    public String placementId;
    public String unitId;
    public String dateTimeFormat;
    public String hourTimeFormat;
    public int hourPlacementRequestCount;
    public int hourSourceRequestCount;
    public int hourSourceShowCount;
}
