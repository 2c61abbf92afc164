/*
 * Mutable holder for where a subscription request came from, filled through its public fields or
 * the two-argument constructor. getLocation returns the same value as getPageName, and that value
 * is what SubscribeManager.toSubscribe passes to the page.
 */
package com.ralbetec.jalnoren.subscribe.base.bean;

/**
 * 订阅入口来源：触发类型与页面名，随订阅/去广告请求传给订阅模块
 */
public class SubscribeSourceRouteBean {

    public String eventType;
    public String pageName;

    public SubscribeSourceRouteBean() {
    }

    public SubscribeSourceRouteBean(String eventType, String pageName) {
        this.eventType = eventType;
        this.pageName = pageName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPageName() {
        return pageName;
    }

    /** 入口位置（页面名），去广告页按它记录来源 */
    public String getLocation() {
        return pageName;
    }
}
