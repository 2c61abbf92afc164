/*
 * Carries the server's data on a place or an app as public fields, with a getter for each and
 * setters for most; the nested Picture holds one picture's address and material id. Several
 * getters turn a null string into an empty one so callers need no null check. The other getters
 * return the field as it is, null included.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * What the recommend server tells about a place or an app: ids, package key, names, pictures, market data.
 * RecommendsBean (one recommended app) and AppInfoBean (one app of the reply) build on it.
 */
public class PlacesInfoBean {
    public int appID;
    public String appName;
    /**
     * WMRCoreImpl keys each delivered app by this value; because the getter turns null into an
     * empty string, apps without a key share the empty key and the later one replaces the earlier.
     */
    public String packageNameKey;
    public String key;
    public int trafficGroupID;
    public String ui;
    public String extendedData;
    public int algorithmID;
    public int abGroupNo;
    public int isContrast;
    /**
     * BlackListBean.create sets the remaining show count to the larger of this value and 1, minus
     * one: showTimes 3 leaves 2 more shows, and 0 or 1 leaves none.
     */
    public int showTimes;
    public int appProductID;
    public int productID;
    public String packageData;
    public String marketSilentData;
    public String marketPackageNameData;
    public String unPublishedMarkets;
    /**
     * Each of the four pictures may be null; only Picture.getUrl guards against a missing address.
     */
    public Picture verticalPic;
    public Picture landscapePic;
    public Picture logoUrl;
    public Picture landscapeMinPic;
    public List<RecommendsBean> recommends;

    /** One picture of an app: its address and the material it belongs to. */
    public static class Picture {
        public String url;
        public int materialID;

        /**
         * A missing address reads as an empty string, so a picture with no url can be passed on
         * without a null check.
         */
        public String getUrl() {
            return url == null ? "" : url;
        }

        public int getMaterialID() {
            return materialID;
        }
    }

    public int getAppID() { return appID; }
    public void setAppID(int appID) { this.appID = appID; }
    /**
     * A null name reads as empty, while the field itself keeps its null.
     */
    public String getAppName() { return appName == null ? "" : appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPackageNameKey() { return packageNameKey == null ? "" : packageNameKey; }
    public void setPackageNameKey(String packageNameKey) { this.packageNameKey = packageNameKey; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getTrafficGroupID() { return trafficGroupID; }
    public void setTrafficGroupID(int trafficGroupID) { this.trafficGroupID = trafficGroupID; }
    public String getUi() { return ui; }
    public void setUi(String ui) { this.ui = ui; }
    public String getExtendedData() { return extendedData; }
    public int getAlgorithmID() { return algorithmID; }
    public void setAlgorithmID(int algorithmID) { this.algorithmID = algorithmID; }
    public int getAbGroupNo() { return abGroupNo; }
    public void setAbGroupNo(int abGroupNo) { this.abGroupNo = abGroupNo; }
    public int getIsContrast() { return isContrast; }
    public void setIsContrast(int isContrast) { this.isContrast = isContrast; }
    public int getShowTimes() { return showTimes; }
    public void setShowTimes(int showTimes) { this.showTimes = showTimes; }
    public int getAppProductID() { return appProductID; }
    public void setAppProductID(int appProductID) { this.appProductID = appProductID; }
    public int getProductID() { return productID; }
    public void setProductID(int productID) { this.productID = productID; }
    public String getPackageData() { return packageData; }
    public void setPackageData(String packageData) { this.packageData = packageData; }
    public String getMarketSilentData() { return marketSilentData; }
    public void setMarketSilentData(String marketSilentData) { this.marketSilentData = marketSilentData; }
    public String getMarketPackageNameData() { return marketPackageNameData; }
    public void setMarketPackageNameData(String marketPackageNameData) { this.marketPackageNameData = marketPackageNameData; }
    /**
     * A null value reads as an empty string, so callers can use it without a null check.
     */
    public String getUnPublishedMarkets() { return unPublishedMarkets == null ? "" : unPublishedMarkets; }
    public void setUnPublishedMarkets(String unPublishedMarkets) { this.unPublishedMarkets = unPublishedMarkets; }
    public Picture getVerticalPic() { return verticalPic; }
    public void setVerticalPic(Picture verticalPic) { this.verticalPic = verticalPic; }
    public Picture getLandscapePic() { return landscapePic; }
    public void setLandscapePic(Picture landscapePic) { this.landscapePic = landscapePic; }
    public Picture getLogoUrl() { return logoUrl; }
    public void setLogoUrl(Picture logoUrl) { this.logoUrl = logoUrl; }
    public Picture getLandscapeMinPic() { return landscapeMinPic; }
    public void setLandscapeMinPic(Picture landscapeMinPic) { this.landscapeMinPic = landscapeMinPic; }
    /**
     * There is no setter; the list is filled by writing the public field, and it may be null.
     */
    public List<RecommendsBean> getRecommends() { return recommends; }
}
