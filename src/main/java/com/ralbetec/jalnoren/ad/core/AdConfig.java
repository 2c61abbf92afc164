/*
 * Holds the host's SDK settings: debug and demo flags, per-platform ids, a request timeout, and
 * the callbacks through which the SDK hands clicks, logs, analytics and device ids back to the
 * host. Most fields are private properties with plain getters and setters that do no validation;
 * three flags and the test-suite map are public fields written directly. IApiClickCallBack chains
 * its defaults: the many-argument toWebView and toApplet pack their arguments into an
 * OwnCallbackInfo and forward to one-object variants. Those variants do nothing unless the host
 * overrides them, and toCommonWebView forwards to toWebView(OwnCallbackInfo) as well.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告 SDK 的初始化配置；宿主在 BBAdPlatformStrategy.init 前填好
 */
public class AdConfig {

    /** 宿主处理自有广告点击动作的回调 */
    public interface IApiClickCallBack {
        /**
         * Has no default, so every host implementation must supply it; the outcome goes back
         * through dialogCallBack.
         */
        void showParentCheck(int placementId, int adID, IDialogCallBack dialogCallBack);

        AdMediaBean getAdMediaBean(int placementId);

        void showDownloadDialog(int placementId);

        void closeDownloadDialog(int placementId);

        /** 站内网页：默认交给 toWebView(OwnCallbackInfo) */
        default void toWebView(int placementId, int adID, String title, String link, boolean isLandscape, boolean isShowTitle, String dotTag) {
            // The title, link and both flags carry over. dotTag is not passed on, and the last
            // OwnCallbackInfo argument is fixed at 0. A host that overrides only
            // toWebView(OwnCallbackInfo) still receives this call.
            toWebView(new OwnCallbackInfo(placementId, adID, title, link, isLandscape, isShowTitle, 0));
        }

        /** 去应用市场：没有应用市场时不去 */
        default void toMarket(int placementId, int adID, String appKey, String title, String downloadUrl, IToMarketCallBack callBack) {
            // Only the market check and callBack are used; appKey, title and downloadUrl are
            // ignored, so a host that needs them must override this. With hasAppMarket left at its
            // default of true, a non-null callBack's onClick fires at once.
            if (hasAppMarket() && callBack != null) {
                callBack.onClick();
            }
        }

        /** 小程序：默认交给 toApplet(OwnCallbackInfo, callBack) */
        default void toApplet(int placementId, int adID, int miniprogramType, String miniprogramID, String miniprogramPath, IToAppletCallBack callBack) {
            // Only placementId, adID and miniprogramPath reach the OwnCallbackInfo, with the path
            // in its link slot and a null title. miniprogramType and miniprogramID are not
            // forwarded.
            toApplet(new OwnCallbackInfo(placementId, adID, null, miniprogramPath, false, false, 0), callBack);
        }

        /**
         * Has no default, so the host must handle deep links itself and use deepLinkBack for the
         * resume and pause calls.
         */
        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack deepLinkBack);

        /** 用户点击前是否先要家长验证 */
        default boolean userActivateParentCheck() {
            // Defaults to false, so no parent check is requested unless the host overrides this.
            return false;
        }

        default INativeComplianceListener getNativeComplianceListener() {
            // Null by default, so callers must handle a missing compliance listener.
            return null;
        }

        default boolean hasAppMarket() {
            // Defaults to true, which lets the default toMarket fire its callback.
            return true;
        }

        /**
         * Empty by default, so an applet click does nothing and callBack is never called unless
         * the host overrides this.
         */
        default void toApplet(OwnCallbackInfo info, IToAppletCallBack callBack) {
        }

        default void toCommonWebView(OwnCallbackInfo info) {
            // Sends common web pages to the same handler as in-app pages unless the host overrides
            // this.
            toWebView(info);
        }

        /**
         * End of the web view chain. It is empty, so web clicks are dropped unless the host
         * overrides this or one of the callers above.
         */
        default void toWebView(OwnCallbackInfo info) {
        }
    }

    /** 原生广告合规信息（隐私、权限等）的展示 */
    public interface INativeComplianceListener {
        void onShowCompliance(int placementId);
    }

    /** 家长验证弹窗结果 */
    public interface IDialogCallBack {
        void onConfirm(boolean parentCheck);

        void onCancel();

        void onDismiss();
    }

    public interface IToMarketCallBack {
        void onClick();
    }

    /** 芒果版权内容优先 */
    public interface IMangguoCallBack {
        boolean isMangguoCopyright();
    }

    public interface IDeepLinkBack {
        void onResume();

        void onPause();
    }

    public interface IToAppletCallBack {
        void onCancel();
    }

    public interface IOaidCallBack {
        String getOaid();
    }

    /** 站内跳转的参数 */
    public static class DeepLinkBean {
        /**
         * All five fields are final and set only in the constructor, so a bean cannot change after
         * it is built.
         */
        public final int placementId;
        public final int adID;
        public final String title;
        public final String deeplink;

        /**
         * The only accessor; the other fields are read directly.
         */
        public String getDeepLink() { return deeplink; }
        public final String dotTag;

        /**
         * Stores the values as given without checks, so a null title, deeplink or dotTag passes
         * straight through.
         */
        public DeepLinkBean(int placementId, int adID, String title, String deeplink, String dotTag) {
            this.placementId = placementId;
            this.adID = adID;
            this.title = title;
            this.deeplink = deeplink;
            this.dotTag = dotTag;
        }
    }

    /** 自媒体（推荐 SDK）的宿主回调：界面数据、统计会话与广告年龄 */
    public interface IWeMediaCallBack {
        void updateUiData(Map<String, String> map);

        String getAiolosSessionId();

        String getAdAge();
    }

    /** 自媒体广告位列表、默认数据路径与运行环境 */
    public static class WeMediaConfig {
        /**
         * None of these fields has a default: an unset list or path reads as null, and
         * runEnvironment reads as 0.
         */
        private List<WeMediaAdParam> placeConfigList;
        private String defaultDataJsonFilePath;
        private String defaultDataResourcePath;
        private int runEnvironment;

        public List<WeMediaAdParam> getPlaceConfigList() { return placeConfigList; }
        /**
         * Keeps the caller's list itself, so later changes to that list show here.
         */
        public void setPlaceConfigList(List<WeMediaAdParam> placeConfigList) { this.placeConfigList = placeConfigList; }
        public String getDefaultDataJsonFilePath() { return defaultDataJsonFilePath; }
        public void setDefaultDataJsonFilePath(String path) { this.defaultDataJsonFilePath = path; }
        public String getDefaultDataResourcePath() { return defaultDataResourcePath; }
        public void setDefaultDataResourcePath(String path) { this.defaultDataResourcePath = path; }
        public int getRunEnvironment() { return runEnvironment; }
        public void setRunEnvironment(int runEnvironment) { this.runEnvironment = runEnvironment; }
    }

    /** SDK 日志转给宿主 */
    public interface ILogProxy {
        void log(int level, String tag, String msg);
    }

    /**
     * Public flags read and written directly without accessors; all three start false.
     */
    public boolean disableThreadHandler;
    public boolean disableShowNativeTimeout;
    public boolean overseasProducts;
    /** 各平台是否打开测试套件 */
    public Map<AdProviderType, Boolean> testSuiteMap = new HashMap<>();
    /**
     * Stays null until setLogProxy is called, so anyone logging through it must check for null.
     */
    private ILogProxy logProxy;
    public void setLogProxy(ILogProxy logProxy) { this.logProxy = logProxy; }
    public ILogProxy getLogProxy() { return logProxy; }

    /**
     * Boolean and int properties start as false and 0 until set. Reference fields start null,
     * except placementDesc.
     */
    private boolean debug;
    private boolean screenVertical;
    private boolean collectInstalledAppsEnabled;
    private String headInDemoMode;
    private WeMediaConfig weMediaConfig;
    private IWeMediaCallBack weMediaCallBack;
    private boolean serverDebug;
    private boolean demoMode;
    private boolean useDemoIdForApp;
    private boolean adFakeLoad;
    private boolean limitThirdAd;
    private boolean lowPerformanceDevice;
    private boolean disableWeMediaPersonalData;
    private boolean enableOwnStat;
    private int age;
    /**
     * Starts at 5000 unless the host sets another value; the setter accepts any long, including
     * zero or a negative number.
     */
    private long requestAdConfigTimeout = 5000;
    private String channel;
    private int businessId;
    private int productId;
    private String admobAppId;
    private String ironSourceAppId;
    private String unityAdsGameId;
    private String inmobinAppId;
    /**
     * Starts empty rather than null, but setPlacementDesc can replace it with null, which
     * getPlacementDesc guards against.
     */
    private Map<String, String> placementDesc = new HashMap<>();
    private Map<Integer, String> ownStatMap;
    /**
     * The callback and recorder fields stay null until set, and their getters return them
     * unchecked, so each caller must handle null.
     */
    private IApiClickCallBack apiClickCallBack;
    private IOaidCallBack oaidCallBack;
    private IMangguoCallBack mangguoCallBack;
    private IAdListener.AllAdListener allAdListener;
    private IAnalyticsEventRecorder analyticsEventRecorder;
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;

    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isServerDebug() { return serverDebug; }
    public void setServerDebug(boolean serverDebug) { this.serverDebug = serverDebug; }
    public boolean isDemoMode() { return demoMode; }
    public void setDemoMode(boolean demoMode) { this.demoMode = demoMode; }
    public boolean isUseDemoIdForApp() { return useDemoIdForApp; }
    public void setUseDemoIdForApp(boolean useDemoIdForApp) { this.useDemoIdForApp = useDemoIdForApp; }
    public boolean isAdFakeLoad() { return adFakeLoad; }
    public void setAdFakeLoad(boolean adFakeLoad) { this.adFakeLoad = adFakeLoad; }
    public boolean isLimitThirdAd() { return limitThirdAd; }
    public void setLimitThirdAd(boolean limitThirdAd) { this.limitThirdAd = limitThirdAd; }
    public boolean isLowPerformanceDevice() { return lowPerformanceDevice; }
    public void setLowPerformanceDevice(boolean low) { this.lowPerformanceDevice = low; }
    public boolean isDisableWeMediaPersonalData() { return disableWeMediaPersonalData; }
    public void setDisableWeMediaPersonalData(boolean disable) { this.disableWeMediaPersonalData = disable; }
    public boolean isEnableOwnStat() { return enableOwnStat; }
    /**
     * getEnableOwnStat and getUseDemoIdForApp read the same fields as isEnableOwnStat and
     * isUseDemoIdForApp, so either accessor name gives the same value.
     */
    public boolean getEnableOwnStat() { return enableOwnStat; }
    public boolean getUseDemoIdForApp() { return useDemoIdForApp; }
    public void setEnableOwnStat(boolean enableOwnStat) { this.enableOwnStat = enableOwnStat; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public long getRequestAdConfigTimeout() { return requestAdConfigTimeout; }
    public void setRequestAdConfigTimeout(long timeout) { this.requestAdConfigTimeout = timeout; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getBusinessId() { return businessId; }
    public void setBusinessId(int businessId) { this.businessId = businessId; }
    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public boolean isScreenVertical() { return screenVertical; }
    /** 同 isScreenVertical（Kotlin 调用方按属性 screenVertical 读写） */
    public boolean getScreenVertical() { return screenVertical; }
    public void setScreenVertical(boolean screenVertical) { this.screenVertical = screenVertical; }
    public boolean isCollectInstalledAppsEnabled() { return collectInstalledAppsEnabled; }
    public void setCollectInstalledAppsEnabled(boolean enabled) { this.collectInstalledAppsEnabled = enabled; }
    public String getHeadInDemoMode() { return headInDemoMode; }
    public void setHeadInDemoMode(String headInDemoMode) { this.headInDemoMode = headInDemoMode; }
    public WeMediaConfig getWeMediaConfig() { return weMediaConfig; }
    public void setWeMediaConfig(WeMediaConfig weMediaConfig) { this.weMediaConfig = weMediaConfig; }
    public IWeMediaCallBack getWeMediaCallBack() { return weMediaCallBack; }
    public void setWeMediaCallBack(IWeMediaCallBack weMediaCallBack) { this.weMediaCallBack = weMediaCallBack; }
    public String getAdmobAppId() { return admobAppId; }
    public void setAdmobAppId(String admobAppId) { this.admobAppId = admobAppId; }
    public String getIronSourceAppId() { return ironSourceAppId; }
    public void setIronSourceAppId(String ironSourceAppId) { this.ironSourceAppId = ironSourceAppId; }
    public String getUnityAdsGameId() { return unityAdsGameId; }
    public void setUnityAdsGameId(String unityAdsGameId) { this.unityAdsGameId = unityAdsGameId; }
    public String getInmobinAppId() { return inmobinAppId; }
    public void setInmobinAppId(String inmobinAppId) { this.inmobinAppId = inmobinAppId; }
    /** 广告位的说明（日志用），没有时为空串 */
    public String getPlacementDesc(String placementId) {
        // Example: with a map holding "101" mapped to "home banner", looking up "101" gives that
        // text, while "102" or a null map gives "". Callers can therefore concatenate without null
        // checks.
        String desc = placementDesc != null ? placementDesc.get(placementId) : null;
        return desc != null ? desc : "";
    }
    /**
     * Keeps the caller's map itself rather than a copy, and accepts null.
     */
    public void setPlacementDesc(Map<String, String> placementDesc) { this.placementDesc = placementDesc; }
    public Map<Integer, String> getOwnStatMap() { return ownStatMap; }
    public void setOwnStatMap(Map<Integer, String> ownStatMap) { this.ownStatMap = ownStatMap; }
    public IApiClickCallBack getApiClickCallBack() { return apiClickCallBack; }
    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) { this.apiClickCallBack = apiClickCallBack; }
    public IOaidCallBack getOaidCallBack() { return oaidCallBack; }
    public void setOaidCallBack(IOaidCallBack oaidCallBack) { this.oaidCallBack = oaidCallBack; }
    public IMangguoCallBack getMangguoCallBack() { return mangguoCallBack; }
    public void setMangguoCallBack(IMangguoCallBack mangguoCallBack) { this.mangguoCallBack = mangguoCallBack; }
    public IAdListener.AllAdListener getAllAdListener() { return allAdListener; }
    public void setAllAdListener(IAdListener.AllAdListener allAdListener) { this.allAdListener = allAdListener; }
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() { return analyticsEventRecorder; }
    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder recorder) { this.analyticsEventRecorder = recorder; }
    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() { return thirdAnalyticsEventRecorder; }
    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder recorder) { this.thirdAnalyticsEventRecorder = recorder; }
}
