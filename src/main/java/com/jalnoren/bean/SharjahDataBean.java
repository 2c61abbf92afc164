/*
 * Mutable event record for Sharjah analytics. isErrorParam requires only an event name, so every
 * other field may be null, empty or 0 and still pass.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Sharjah 埋点事件
 */
public class SharjahDataBean {
    private String eventName;
    private String areaCode;
    private String pageCode;
    private String sectionCode;
    private String sourceData;
    /**
     * Both times are longs that default to 0 when never set; this class does not fix their units.
     */
    private long createTime;
    private long playTime;
    /**
     * The getter and setter pass the same map reference through, and the map is null until set.
     */
    private Map<String, String> customMap;

    /** 没有事件名的事件不上报 */
    public boolean isErrorParam() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes the event invalid.
        return TextUtils.isEmpty(eventName);
    }

    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getPageCode() { return pageCode; }
    public void setPageCode(String pageCode) { this.pageCode = pageCode; }
    public String getSectionCode() { return sectionCode; }
    public void setSectionCode(String sectionCode) { this.sectionCode = sectionCode; }
    public String getSourceData() { return sourceData; }
    public void setSourceData(String sourceData) { this.sourceData = sourceData; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getPlayTime() { return playTime; }
    public void setPlayTime(long playTime) { this.playTime = playTime; }
    public Map<String, String> getCustomMap() { return customMap; }
    public void setCustomMap(Map<String, String> customMap) { this.customMap = customMap; }
}
