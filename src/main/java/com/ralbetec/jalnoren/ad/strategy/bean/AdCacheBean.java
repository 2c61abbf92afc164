/*
 * Holds one cached ad load: the loaded native ad objects, the adapter helper that produced them,
 * their price and a time window. isAvailable reports the entry as usable only while that window is
 * open and the helper says it is loaded. setAdParam links the helper to any request param that
 * reuses the cache.
 */
package com.ralbetec.jalnoren.ad.strategy.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdCacheBean {
    /**
     * Starts empty; the setter replaces the list reference and the getter hands out the live list.
     */
    private List<AdNativeBean> adObjectList = new ArrayList<>();
    private BaseHelper helper;
    private float price;
    // 缓存时间 毫秒
    private long cacheTime;

    /**
     * Wall-clock milliseconds, compared with System.currentTimeMillis in isAvailable; with both
     * updateTime and cacheTime left at 0 the entry is expired at once.
     */
    private long updateTime;

    private AdParam.Base adParam;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AdParam.Base getAdParam() {
        return adParam;
    }

    public void setAdParam(AdParam.Base adParam) {
        this.adParam = adParam;
        // 缓存被新请求复用时，新参数也指向缓存的适配器
        if (adParam != null && helper != null) {
            JalnoRenAd.getInstance().registerHelper(adParam, helper);
        }
    }

    public AdCacheBean() {
    }

    public List<AdNativeBean> getAdObjectList() {
        return adObjectList;
    }

    public void setAdObjectList(List<AdNativeBean> adObjectList) {
        this.adObjectList = adObjectList;
    }

    public BaseHelper getHelper() {
        return helper;
    }

    public void setHelper(BaseHelper helper) {
        this.helper = helper;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * 广告是否可用:
     * isLoaded && 未超过缓存时间
     */
    public boolean isAvailable(String placeId) {

        // Expired when updateTime + cacheTime is strictly below now: with updateTime 1000 and
        // cacheTime 500 the entry is still usable at 1500 and expired at 1501.
        boolean overTime = updateTime + cacheTime < System.currentTimeMillis();
        if (overTime) {
            LogUtil.iP(placeId,"SDK", () -> overTimeMessage());
        }
        // Expiry is checked before the helper, so an expired entry returns false without querying
        // the helper.
        if (overTime) return false;

        // A missing helper counts the same as one that is not loaded.
        boolean loaded = (helper != null) && (helper.isLoaded());
        if (!loaded) {
            LogUtil.iP(placeId,"SDK", () -> notLoadedMessage());
        }

        return loaded;
    }

    private String overTimeMessage() {
        return "AdCacheBean isLoaded overTime is true, updateTime:" + updateTime + ",cacheTime:" + cacheTime;
    }

    private String notLoadedMessage() {
        return "AdCacheBean isLoaded overTime is false:" +
                (helper == null ? "baseHelper == null" : "baseHelper.isLoaded() is false, baseHelper:" + helper.getClass().getSimpleName());
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "AdCacheBean{" +
                ", baseHelper=" + helper +
                ", cacheTime=" + cacheTime +
                ", updateTime=" + updateTime +
                ", adObjectList=" + adObjectList +
                '}';
    }
}
