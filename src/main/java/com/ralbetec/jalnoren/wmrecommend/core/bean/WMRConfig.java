/*
 * Carries the settings a host app supplies for the recommendation core: context, screen
 * orientation, debug and privacy switches, product, channel, business and environment ids,
 * default-data paths, place configurations, and the callback, analytics, network and download
 * interfaces it plugs in. Every value sits in a public field with a plain setter and getter, so
 * nothing is validated when set. The string getters turn null into an empty string and getContext
 * falls back to the application object, so those need no null check, while the list and interface
 * getters can still return null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownload;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;

import java.util.List;

/**
 * Fields that are never set keep Java defaults (false, 0, null), except
 * isAllowToUseInstalledAppList, which starts as true, so the installed-app list is allowed unless
 * a host turns it off.
 */
public class WMRConfig {

    /**
     * 全局Context
     */
    public Context context;

    /**
     * 是否竖屏
     */
    public boolean isScreenVertical;

    /**
     * 是否开发环境
     */
    public boolean isDebug;

    /**
     * 是否允许使用设备内已安装的所有app列表
     */
    public boolean isAllowToUseInstalledAppList = true;
    /**
     * 是否禁止使用个人信息
     */
    public boolean isDisablePersonalData;


    /**
     * 说明：Aiolos配置的产品ID
     */
    public int aiolosProductId;

    /**
     * 说明：渠道
     */
    public String channel;

    /**
     * 说明：init调用的环境
     */
    public int runEnvironment;

    /**
     * 业务Id
     */
    public int businessId;

    /**
     * 默认数据Json文件路径
     */
    public String defaultDataJsonFilePath;

    /**
     * 默认数据资源文件路径
     */
    public String defaultDataResourcePath;

    /**
     * 测试模式提示信息
     */
    public String headInDemoMode;
    /**
     * 配置位置
     */
    public List<PlaceConfig> mPlaceConfigList;

    /**
     * 回调
     */
    public IWMRCallback mCallback;

    /**
     * 打点接口
     */
    public IAnalyticsInterface mIAnalyticsInterface;

    /**
     * 网络请求
     */
    public INetwork mINetwork;
    /**
     * 下载
     */
    public IDownload mIDownload;

    public int getAiolosProductId() {
        return aiolosProductId;
    }

    public String getChannel() {
        // Null becomes "", so an unset channel can be concatenated or compared without a check; an
        // explicit empty string reads the same as unset.
        return channel == null ? "" : channel;
    }

    public Context getContext() {
        // With no context given, the application from WMRApplicationUtil is fetched and stored in
        // the field; a context set through setContext is returned as is.
        if (context == null)
            context = WMRApplicationUtil.getApplication();
        return context;
    }


    public String getDefaultDataJsonFilePath() {
        // Same null-to-empty rule as getChannel; callers test for "" to learn that no default JSON
        // path was configured.
        return defaultDataJsonFilePath == null ? "" : defaultDataJsonFilePath;
    }

    public String getDefaultDataResourcePath() {
        return defaultDataResourcePath == null ? "" : defaultDataResourcePath;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode == null ? "" : headInDemoMode;
    }

    public List<PlaceConfig> getPlaceConfigList() {
        // Returned without a null guard, unlike the string getters: null until setPlaceConfigList
        // is called, and otherwise the very list that was set.
        return mPlaceConfigList;
    }

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public boolean isAllowToUseInstalledAppList() {
        return isAllowToUseInstalledAppList;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isDisablePersonalData() {
        return isDisablePersonalData;
    }

    public boolean isScreenVertical() {
        return isScreenVertical;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setAiolosProductId(int aiolosProductId) {
        this.aiolosProductId = aiolosProductId;
    }

    public void setAllowToUseInstalledAppList(boolean allowToUseInstalledAppList) {
        isAllowToUseInstalledAppList = allowToUseInstalledAppList;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setCallback(IWMRCallback callback) {
        this.mCallback = callback;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
        this.defaultDataJsonFilePath = defaultDataJsonFilePath;
    }

    public void setDefaultDataResourcePath(String defaultDataResourcePath) {
        this.defaultDataResourcePath = defaultDataResourcePath;
    }

    public void setDisablePersonalData(boolean disablePersonalData) {
        isDisablePersonalData = disablePersonalData;
    }

    public void setHeadInDemoMode(String headInDemoMode) {
        this.headInDemoMode = headInDemoMode;
    }

    public void setPlaceConfigList(List<PlaceConfig> placeConfigList) {
        this.mPlaceConfigList = placeConfigList;
    }

    public void setRunEnvironment(int runEnvironment) {
        this.runEnvironment = runEnvironment;
    }

    public void setScreenVertical(boolean screenVertical) {
        isScreenVertical = screenVertical;
    }

    /**
     * The interface getters return whatever was set, or null, so callers check before invoking.
     */
    public IAnalyticsInterface getIAnalyticsInterface() {
        return mIAnalyticsInterface;
    }

    public void setIAnalyticsInterface(IAnalyticsInterface IAnalyticsInterface) {
        this.mIAnalyticsInterface = IAnalyticsInterface;
    }

    public IWMRCallback getCallback() {
        return mCallback;
    }

    public INetwork getINetwork() {
        return mINetwork;
    }

    public void setINetwork(INetwork INetwork) {
        this.mINetwork = INetwork;
    }

    public IDownload getIDownload() {
        return mIDownload;
    }

    public void setIDownload(IDownload IDownload) {
        this.mIDownload = IDownload;
    }

    public String showInfo() {
        // Builds a one-line debug string of the scalar settings; it reads the fields directly, so
        // unset strings print as null rather than the "" the getters give, and the context, place
        // list and interfaces are left out.
        return "isScreenVertical=" + isScreenVertical +
                ", isDebug=" + isDebug +
                ", isAllowToUseInstalledAppList=" + isAllowToUseInstalledAppList +
                ", aiolosProductId=" + aiolosProductId +
                ", channel='" + channel +
                ", runEnvironment=" + runEnvironment +
                ", businessId=" + businessId +
                ", defaultDataJsonFilePath='" + defaultDataJsonFilePath +
                ", defaultDataResourcePath='" + defaultDataResourcePath +
                ", isAllowToUseInstalledAppList='" + isAllowToUseInstalledAppList +
                ", isDisablePersonalData='" + isDisablePersonalData;
    }

}
