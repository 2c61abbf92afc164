/*
 * All placement configuration for one app: a traffic platform id plus the list of AdPlacement
 * entries, where the list stays null until setPlaces is called.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.List;

/**
 * 一个应用的全部广告位配置
 */
public class AdAllPlacement {
    private int trafficPlatFormID;
    private List<AdPlacement> places;

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public List<AdPlacement> getPlaces() {
        return places;
    }

    public void setPlaces(List<AdPlacement> places) {
        this.places = places;
    }
}
