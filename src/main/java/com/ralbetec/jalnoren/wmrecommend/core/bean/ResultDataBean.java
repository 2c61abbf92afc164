package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.Map;

/** The data of the recommend server's reply: places with their apps, app infos, global config, market data. */
public class ResultDataBean {
    public Map<Integer, PlacesInfoBean> placesInfo;
    public Map<Integer, AppInfoBean> appInfo;
    public int templateID;
    public int trafficPlatFormID;
    public String marketPackageNameData;
    public String marketSilentData;
    public String globalConfig;

    public Map<Integer, PlacesInfoBean> getPlacesInfoBeanMap() { return placesInfo; }
    public Map<Integer, AppInfoBean> getAppInfoBeanMap() { return appInfo; }
    public int getTemplateID() { return templateID; }
    public int getTrafficPlatFormID() { return trafficPlatFormID; }
    public String getMarketPackageNameData() { return marketPackageNameData; }
    public String getMarketSilentData() { return marketSilentData; }
    public String getGlobalConfig() { return globalConfig; }
    /** A reply without places is no usable data. */
    public boolean isErrorData() { return placesInfo == null || placesInfo.isEmpty(); }
}
