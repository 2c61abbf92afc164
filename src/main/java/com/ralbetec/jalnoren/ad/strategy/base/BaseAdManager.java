/*
 * Loads, limits and shows ads for one module name and placement ID, and hands the actual ad work
 * to a strategy that subclasses supply through createMediationManager. A load runs loadAd, then
 * startLoad (network check, then a worker thread that applies placement config to the param,
 * caches placement and param, and rejects the call if a load is busy), then doLoad. doLoad checks
 * placement and per-unit limits and splits the units into waterfall, ETC head-bidding and C2S
 * head-bidding groups before starting them on a new strategy. The fields mediationManager,
 * requestId, mediationManagers and isLoading are shared between loading, showing and destroying.
 * Every load failure goes through handleLoadException or handleLoadError, which post notifyFail to
 * the UI thread.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.c2s.AdStrategyHost;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2sHeadBiddingCallback;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2sHeadBiddingRequest;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.AdStrategyInfo;
import com.ralbetec.jalnoren.ad.strategy.common.StrategyException;
import com.ralbetec.jalnoren.ad.strategy.event.AdEventTracker;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.EventLogger;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.FailCounter;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdStyleConfig;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigParser;
import com.ralbetec.jalnoren.ad.strategy.server.bean.InterstitialConfigBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.SplashConfigBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.VideoPatchConfigBean;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackInfoHelper;
import com.ralbetec.jalnoren.ad.strategy.util.NetworkStateMonitor;
import com.ralbetec.jalnoren.ad.strategy.util.RequestIdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础广告管理器
 *
 * @param <T> 广告参数类型，必须继承AdParam.Base
 */
public abstract class BaseAdManager<T extends AdParam.Base> {

    /**
     * 创建聚合策略管理器
     */
    public abstract BaseAdStrategy createMediationManager(AdStrategyInfo strategyInfo);

    /**
     * 清理广告缓存
     */
    public void clearCache() {
        // The cache is keyed by module name plus placement ID in AdCacheManager, which holds
        // loaded ads. AdCacheManager2 holds placement and param and is left as it is here.
        String adModuleName = this.adModuleName;
        String placementId = this.placementId;
        AdCacheManager.getInstance().clearPlacementCache(adModuleName, placementId);
    }

    // ==================== 核心管理字段 ====================

    /**
     * 模块名称，标识具体的广告业务模块
     */
    protected String adModuleName;

    /**
     * 广告位ID
     */
    protected String placementId;

    /**
     * Empty until the first doLoad, so checkLoading skips the map lookup before any request has
     * been made. After that it always holds the ID of the most recent request that reached doLoad.
     */
    protected String requestId = "";

    /**
     * 上下文对象
     */
    protected Context context;

    /**
     * 聚合策略管理器
     */
    protected BaseAdStrategy mediationManager;

    /**
     * show后聚合策略管理器，（mediationManager会因为需要继续load广告而导致被覆盖，用于close时的销毁）
     */
    private BaseAdStrategy mediationManagerAfterShow;

    /**
     * 广告加载状态标识
     */
    protected boolean isLoading;

    /**
     * 失败记录标识
     */
    private boolean failRecorded;

    /**
     * Maps a request ID to the strategy created for it. doLoad clears the map and inserts only the
     * new request, so after a load it holds one entry until removeMediationManager or destroy
     * changes it. The worker thread writes it while other callers read or remove entries, so a
     * concurrent map is used.
     */
    protected ConcurrentHashMap<String, BaseAdStrategy> mediationManagers = new ConcurrentHashMap<>(5);

    /**
     * 构造函数
     * 
     * @param context 上下文对象
     * @param adModuleName 模块名称
     * @param placementId 广告位ID
     */
    public BaseAdManager(Context context, String adModuleName, String placementId) {
        // An Activity is swapped for its application context so this long-lived manager does not
        // keep a finished Activity reachable. Any other Context is stored as given.
        this.context = context instanceof Activity ? context.getApplicationContext() : context;
        this.adModuleName = adModuleName;
        this.placementId = placementId;
    }



    /**
     * Forwards only to the current strategy. Before the first successful doLoad there is none, and
     * the call does nothing.
     */
    public void onResume(Activity activity) {
        if (mediationManager == null) {

            return;
        }

        mediationManager.resumeShow(activity);
    }

    /**
     * 关闭展示后的广告
     * @param context
     */
    public void showAd(Context context){
        // Uses the strategy saved by setMediationManagerAfterShow rather than mediationManager,
        // because a later load may already have replaced mediationManager. The reference is
        // cleared after closeShow, so a second call only logs.
        if (mediationManagerAfterShow == null) {
            LogUtil.eP(adModuleName, "SDK", ()->buildMediationCloseLog());
            return;
        }
        mediationManagerAfterShow.closeShow(context);
        mediationManagerAfterShow = null;
    }

    /**
     * Same pattern as showAd, but closes the given native ad bean through closeNativeAd and then
     * drops the saved strategy.
     */
    public void showNativeAd(Context context, AdNativeBean adNativeBean){
        if (mediationManagerAfterShow == null) {
            LogUtil.eP(adModuleName, "SDK", ()->buildNativeCloseLog());
            return;
        }
        mediationManagerAfterShow.closeNativeAd(context,adNativeBean);
        mediationManagerAfterShow = null;
    }

    /**
     * 按广告位配置和广告参数加载广告
     *
     * @param context 上下文
     * @param placement 广告位置配置
     * @param param 广告参数
     * @param loadListener 加载监听器
     * @param preload 是否预加载
     */
    public void loadAd(Context context, AdPlacement placement, T param, AdLoadListener loadListener, boolean preload) {
        // Third-party units are removed from the caller's placement object itself, before it is
        // wrapped, so the change stays on that placement.
        filterThirdPartyUnits(placement);
        AdStrategyInfo strategyInfo = new AdStrategyInfo(context,placement,param,loadListener,preload);
        // A null context falls back to the stored (possibly application) context, so startLoad
        // always receives one unless the constructor was given null.
        startLoad(context == null ? this.context : context,strategyInfo);
    }

    /**
     * 应用基础参数配置
     * 包括预加载和Logo显示设置
     *
     * @param param 广告参数对象
     * @param placement 广告位配置
     */
    private void applyPlacementConfig(AdParam.Base param, AdPlacement placement) {
        // Without both objects there is nothing to apply, and the param keeps its current
        // settings.
        if (null == param || placement == null) {
            return;
        }
        // 设置是否预加载下一条
        if (!param.isPreLoadNextApiPriority()) {
            // The placement's preload flag wins only when the caller has not marked its own
            // preload setting as having priority.
            param.setPreLoadNext(placement.isPreLoad());
        }

        // 设置是否显示Logo
        param.setShowLogo(placement.isShowLogo());

        // Format-specific settings are applied last, after the shared preload and logo flags.
        applyFormatConfig(param, placement);
    }

    /**
     * The placement format picks both the config parser and the param subtype the param is cast
     * to. Time values in the config are seconds and are multiplied by 1000 into milliseconds, so a
     * splash timeOut of 3 becomes 3000. A format/param mismatch throws ClassCastException, which
     * the catch at the end absorbs, leaving the param partly configured.
     */
    private void applyFormatConfig(AdParam.Base param, AdPlacement placement) {
        try {
            int format = placement.getFormat();
            switch (format) {
                case 0:
                    // Format 0 is the banner case. Unit-level refresh settings are only written
                    // when the style config parses to a non-null object.
                    AdStyleConfig bannerConfig = ConfigParser.parseAdStyleConfig(placement.getConfigValue());
                    if (bannerConfig != null) {
                        ((AdParam.Banner)param).setRefresh(placement.getAutoRefreshIntervalMs() == 0);
                        // Each non-null unit in the placement is updated in place. These units are
                        // the same objects that doLoad later filters and requests.
                        List<AdPlacement.AdUnit> adUnitList = placement.getAdUnitList();
                        if (adUnitList != null && !adUnitList.isEmpty()) {
                            for (AdPlacement.AdUnit adUnit : adUnitList) {
                                if (adUnit != null) {
                                    // The placement-wide refresh interval overrides the unit's own
                                    // value only when it is positive.
                                    if (placement.getAutoRefreshIntervalMs() > 0) {
                                        adUnit.setRefreshInterval(placement.getAutoRefreshIntervalMs());
                                    }
                                    // Tier refresh times are seconds scaled to ms, so 30 becomes
                                    // 30000. They are set only when the result is positive, but
                                    // the high and mid price thresholds are always copied, zero
                                    // included.
                                    if (bannerConfig.highPriceAutoRefresh * 1000 > 0) {
                                        adUnit.setHighPriceAutoRefresh(bannerConfig.highPriceAutoRefresh * 1000);
                                    }
                                    adUnit.setHighPrice(bannerConfig.highPrice);

                                    if (bannerConfig.midPriceAutoRefresh * 1000 > 0) {
                                        adUnit.setMidPriceAutoRefresh(bannerConfig.midPriceAutoRefresh * 1000);
                                    }
                                    adUnit.setMidPrice(bannerConfig.midPrice);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // Format 1 is the splash case.
                    SplashConfigBean splashConfig = ConfigParser.parseConfigG(placement.getConfigValue());
                    if (splashConfig != null) {
                        AdParam.Splash splashParam = (AdParam.Splash) param;
                        // A timeOut of 5 gives 5000 ms. A zero or negative value leaves the
                        // param's existing timeout.
                        if (splashConfig.timeOut * 1000 > 0) {
                            splashParam.setTimeOut(splashConfig.timeOut * 1000);
                        }
                        // Config flags are integers here. Only the value 1 turns a flag on, and
                        // any other value turns it off.
                        splashParam.setHuaweiNativeFullScreenClick(splashConfig.huaweiNativeFullScreenClick == 1);
                    }
                    break;
                case 2:
                    // Format 2 is the interstitial case.
                    InterstitialConfigBean interstitialConfigBean = ConfigParser.parseConfigD(placement.getConfigValue());
                    if (interstitialConfigBean != null) {
                        AdParam.Interstitial interParam = (AdParam.Interstitial) param;
                        // The positivity check is made on the raw seconds before scaling. The
                        // autoClose and full-screen-click flags are always overwritten.
                        if (interstitialConfigBean.timeOut > 0) {
                            interParam.setTimeOut(interstitialConfigBean.timeOut * 1000);
                        }
                        interParam.setAutoClose(interstitialConfigBean.autoClose == 1);
                        interParam.setHuaweiNativeFullScreenClick(interstitialConfigBean.huaweiNativeFullScreenClick == 1);
                    }
                    break;
                case 3:
                    // For formats 3, 4, 5 and 7 the config is parsed, but nothing from the result
                    // is written to the param.
                    ConfigParser.parseConfigE(placement.getConfigValue());
                    break;
                case 4:
                    ConfigParser.parseConfigF(placement.getConfigValue());
                    break;
                case 5:
                    ConfigParser.parseConfigC(placement.getConfigValue());
                    break;
                case 6:
                    // Format 6 is the video patch case. Picture and video show times are set only
                    // when positive, while skipShowTime is always scaled and written, so 0 gives 0
                    // ms.
                    VideoPatchConfigBean videoPatchConfigBean = ConfigParser.parseConfigH(placement.getConfigValue());
                    if (videoPatchConfigBean != null) {
                        AdParam.VideoPatch videoPatchParam = (AdParam.VideoPatch) param;
                        if (videoPatchConfigBean.picShowTime > 0) {
                            videoPatchParam.setPicShowTime(videoPatchConfigBean.picShowTime * 1000);
                        }
                        videoPatchParam.setPicIsSkip(videoPatchConfigBean.picIsSkip == 1);
                        if (videoPatchConfigBean.videoShowTime > 0) {
                            videoPatchParam.setVideoShowTime(videoPatchConfigBean.videoShowTime * 1000);
                        }
                        videoPatchParam.setVideoIsSkip(videoPatchConfigBean.videoIsSkip == 1);
                        videoPatchParam.setMute(videoPatchConfigBean.mute == 1);
                        videoPatchParam.setSkipShowTime(videoPatchConfigBean.skipShowTime * 1000);
                        videoPatchParam.setHuaweiNativeFullScreenClick(videoPatchConfigBean.huaweiNativeFullScreenClick == 1);
                    }
                    break;
                case 7:
                    ConfigParser.parseConfigB(placement.getConfigValue());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception here is printed and swallowed, so a bad config never stops the load
            // that called it.
            e.printStackTrace();
        }
    }

    public void startLoad(Context context,AdStrategyInfo strategyInfo){
        // Without network the error is reported at once with code "201" on the UI thread. No
        // request ID is created and no tracking event is sent.
        if(!NetworkStateMonitor.isNetworkAvailable()) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdError adError = AdErrorFactory.createError("201");
                        notifyFail(strategyInfo,adError);
                    }
                });
                return;
        }
        // Everything after the network check runs on a worker thread. That includes the limit
        // checks and the strategy start-up in doLoad.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {

                // Each call gets a fresh request ID, even if it is later rejected as busy.
                String requestId = RequestIdGenerator.generate();
                AdPlacement placement = strategyInfo.getPlacement();
                // A missing placement or module name fails with "401" and reason 18, and its
                // tracking info is built from the possibly-null placement.
                if (placement == null || adModuleName == null) {
                    AdTrackInfo trackInfo = AdTrackInfoHelper.createTrackInfo(requestId, adModuleName, placement, false, strategyInfo.isPreload());
                    AdError adError = AdErrorFactory.createError("401");
                    trackInfo.setReason(18);
                    handleLoadException(trackInfo, new StrategyException(adError), strategyInfo);
                    return;
                }

                LogUtil.iP(adModuleName, "SDK", ()->placementJsonMessage(placement));
                AdParam.Base param = strategyInfo.getParam();
                // A new synchronized destination list is installed on every load, so entries from
                // an earlier request do not carry over.
                param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
                applyPlacementConfig(param, placement);


                // Placement and param are cached before the busy check, so even a call rejected
                // with "305" replaces what AdCacheManager2 holds for this placement.
                AdCacheManager2.getInstance().putPlacement(adModuleName,placementId,placement);
                AdCacheManager2.getInstance().putParam(adModuleName,placementId,param);
                // The subclass hook runs on the worker thread, before the busy check decides
                // whether this request continues.
                onRequestStart(requestId);
                AdTrackInfo trackInfo = AdTrackInfoHelper.createTrackInfo(requestId, adModuleName, placement, false, strategyInfo.isPreload());

                // A load is refused while the previous one is marked loading or its strategy has
                // not finished. It fails with "305" and reason 14.
                if (checkLoading()) {
                    AdError systemError = AdErrorFactory.createError("305");
                    trackInfo.setReason(14);
                    handleLoadException(trackInfo, new StrategyException(systemError), strategyInfo);
                    return;
                }
                // Each strategy still registered for an earlier request is told
                // setCancelReturnResult before doLoad clears the map and registers the new one.
                for (BaseAdStrategy baseAdStrategy : mediationManagers.values()) {
                    LogUtil.iP(adModuleName, "SDK", ()->mediationManagerMessage(baseAdStrategy));
                    baseAdStrategy.setCancelReturnResult();
                }
                // The strategy's context argument is the one passed in, not necessarily the stored
                // application context.
                doLoad(context,adModuleName,requestId,placement,trackInfo,strategyInfo);

            }
        });
    }

    /**
     * Empty by default. Subclasses override it to react to a new request ID, and it is called on
     * the worker thread.
     */
    public void onRequestStart(String requestId) {
        // 预留给子类扩展
    }

    /**
     * Checks run in a fixed order: an empty unit list ("504", reason 15), then placement limits,
     * then per-unit limits. The first StrategyException ends the load, and any other Throwable is
     * turned into error "100" by handleLoadException.
     */
    private void doLoad(Context _context, String _adModuleName, String _requestId, AdPlacement _adPlacement,
                        AdTrackInfo _adTrackInfo, AdStrategyInfo _adStrategyInfo) {

        List<AdPlacement.AdUnit> adUnitList = _adPlacement.getAdUnitList();
        PlacementImpressionBean impressionInfo = null;
        FailBean failInfo = null;
        List<AdPlacement.AdUnit> validUnitList;

        try {
            checkAdUnitsNotEmpty(adUnitList, _adTrackInfo);
            impressionInfo = AdLimitManager.getInstance(_context)
                    .getPlacementImpressionInfo(_adModuleName);
            failInfo = FailCounter.getInstance(_context)
                    .getPlacementFailBean(_adModuleName);

            checkPlacementLimits(_adModuleName, _adPlacement, impressionInfo, failInfo, _adTrackInfo, false);

            validUnitList = new ArrayList<>();
            List<AdPlacement.AdUnit> limitedUnitList = new ArrayList<>();
            filterAdUnits(_adPlacement, adUnitList, validUnitList, limitedUnitList, impressionInfo, _adTrackInfo);
        } catch (StrategyException e) {
            // Counts fall back to 0 when the lookup never ran or returned null, for example when
            // the unit list was empty and the throw came before the lookups.
            int hourShowCount = impressionInfo != null ? impressionInfo.hourShowCount : 0;
            int dayShowCount = impressionInfo != null ? impressionInfo.dayShowCount : 0;
            int hourRequestFailCount = failInfo != null ? failInfo.hourPlacementRequestCount : 0;

            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                _adModuleName, _adTrackInfo, e.stackTrace, _adPlacement,
                hourShowCount, dayShowCount, hourRequestFailCount
            );

            handleLoadException(_adTrackInfo, e, _adStrategyInfo);
            return;
        } catch (Throwable e) {
            handleLoadException(_adTrackInfo, e, _adStrategyInfo);
            return;
        }

        // All units were blocked by their limits, so the load fails with "505" and reason 16
        // without creating a strategy.
        if (validUnitList.size() == 0) {
            AdError adError = AdErrorFactory.createError("505");
            _adTrackInfo.setReason(16);
            handleLoadError(_adTrackInfo, adError, _adStrategyInfo);
            return;
        }

        // Tracking event 101 marks that this request passed all limit checks and is actually
        // loading.
        _adTrackInfo.setLoad(true);
        AdTrackManager.getInstance(this.context).track(101, _adTrackInfo);

        List<AdPlacement.AdUnit> normalUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> headBiddingETCUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> headBiddingC2SUnits = new ArrayList<>();
        // Bidding type 0 or 1 goes to the waterfall, and type 2 is head bidding, split into C2S or
        // ETC by AdParam.isPriceC2SMode for the param class, provider and hybrid type. Units of
        // any other bidding type are skipped. Bidding flags are reset so a win or sent result from
        // an earlier round does not carry over.
        for (AdPlacement.AdUnit unit : validUnitList) {
            if (unit == null) {
                continue;
            }
            if (unit.getBiddingType() == 1
                    || unit.getBiddingType() == 0) {
                unit.setBiddingWin(false);
                normalUnits.add(unit);
            } else if (unit.getBiddingType() == 2){
                unit.setHasSendBiddingResult(false);
                unit.setBiddingWin(false);
                if (AdParam.isPriceC2SMode(_adStrategyInfo.getParam().getClass(), unit.getAdProviderType(),unit.getHybridType())) {
                    headBiddingC2SUnits.add(unit);
                } else {
                    headBiddingETCUnits.add(unit);
                }
            }
        }

        // A new strategy replaces the current one. The map is then cleared without destroying
        // earlier strategies, so only this request's strategy is registered under requestId.
        mediationManager = createMediationManager(_adStrategyInfo);
        requestId = _requestId;
        mediationManagers.clear();
        mediationManagers.put(requestId,mediationManager);
        LogUtil.iP(adModuleName, "SDK", ()->buildRequestLog(_requestId));

        AdEventTracker.getInstance().getAnalyticsEvent().waterFallRequest(_adPlacement.getPlacementId());

        // The strategy is initialised before any group is started, because startHeadBidding,
        // startRequest and the C2S callbacks all act on it.
        mediationManager.initPlacement(_adModuleName, _requestId, _adPlacement, _adStrategyInfo.isPreload(),placementId);

        // The request ID is stamped on the placement and on every unit in its full list, including
        // units filtered out as limited.
        _adPlacement.setRequestId(_requestId);
        if (_adPlacement.getAdUnitList() != null) {
            for (AdPlacement.AdUnit unit : _adPlacement.getAdUnitList()) {
                if (unit != null) {
                    unit.setRequestId(_requestId);
                }
            }
        }

        // Head bidding is started when either bidding group is non-empty. Only the ETC and
        // waterfall units are passed, and C2S units go through sendC2sHeadBidding below.
        if (!headBiddingETCUnits.isEmpty() || !headBiddingC2SUnits.isEmpty()) {
            mediationManager.startHeadBidding(_adPlacement,headBiddingETCUnits, normalUnits);
        }
        // isLoading is set only when waterfall units exist. A request made only of bidding units
        // is seen as busy solely through isRequestFinished in checkLoading.
        if(!normalUnits.isEmpty()) {
            isLoading = true;
            mediationManager.startRequest(_adModuleName, _adPlacement, normalUnits);
        }

        // C2S bidding starts last, after mediationManager is set and initialised, because its
        // callbacks add winners to and finish the request on that strategy.
        if(!headBiddingC2SUnits.isEmpty()) {
            sendC2sHeadBidding(_adPlacement,headBiddingC2SUnits,_adStrategyInfo);
        }
    }

    private void checkAdUnitsNotEmpty(List<AdPlacement.AdUnit> adUnitList, AdTrackInfo adTrackInfo) {
        // Both null and an empty list fail with "504" and reason 15. doLoad's StrategyException
        // handler then logs and reports the failure.
        if (adUnitList == null || adUnitList.size() == 0) {
            LogUtil.iP(adModuleName, "SDK", ()->buildNullUnitListLog());
            adTrackInfo.setReason(15);
            throw new StrategyException(AdErrorFactory.createError("504"));
        }
    }

    private void filterAdUnits(AdPlacement adPlacement, List<AdPlacement.AdUnit> adUnitList,
                               List<AdPlacement.AdUnit> validUnitList, List<AdPlacement.AdUnit> limitedUnitList,
                               PlacementImpressionBean impressionInfo, AdTrackInfo adTrackInfo) {

        // Every unit, null or not, goes into exactly one of the two lists. checkAdUnitLimit
        // decides which one.
        for (AdPlacement.AdUnit unit : adUnitList) {
            // The placement ID from the track info is the key used for unit fail counts, interval
            // checks and own-ad limits below.
            String eventUserId = adTrackInfo.getPlacementId();
            if (checkAdUnitLimit(adPlacement, eventUserId, adTrackInfo, impressionInfo, unit)) {
                limitedUnitList.add(unit);
            } else {
                validUnitList.add(unit);
            }
        }
    }

    /**
     * Returns true when the unit is limited. The first matching rule wins, and a limited unit is
     * logged through AdTrackLogger.logLimit and then EventLogger.logUnitEvent with its reason
     * code. The shared track info is rewritten with this unit's data on each call, before any
     * check.
     */
    private boolean checkAdUnitLimit(AdPlacement adPlacement, String eventUserId, AdTrackInfo adTrackInfo,
                                     PlacementImpressionBean impressionInfo, AdPlacement.AdUnit unit) {
        AdTrackInfoHelper.applyPlacementAndUnit(adPlacement, adTrackInfo, unit);

        FailBean failInfo = FailCounter.getInstance(JalnoRenAd.getInstance().getContext())
                .getUnitFailBean(eventUserId, unit.getUnitId());

        PlacementImpressionBean.AdSourceImpressionInfo sourceImpressInfo = null;
        if (impressionInfo != null) {
            sourceImpressInfo = impressionInfo.getAdSourceImpressInfo(unit.unitId);
        }

        int hourShowCount = sourceImpressInfo != null ? sourceImpressInfo.hourShowCount : 0;
        int dayShowCount = sourceImpressInfo != null ? sourceImpressInfo.dayShowCount : 0;
        long showTime = sourceImpressInfo != null ? sourceImpressInfo.showTime : 0;
        int hourRequestFailCount = failInfo != null ? failInfo.hourSourceRequestCount : 0;
        int hourShowFailCount = failInfo != null ? failInfo.hourSourceShowCount : 0;

        AdError adError = null;
        int reasonCode;

        // Because && binds tighter than ||, a unit is rejected when its provider is null, or when
        // it is neither OWN nor WEMEDIA and has an empty unit ID. OWN and WEMEDIA units may have
        // an empty ID. Reason code 1.
        if (unit.getAdProviderType() == null || !(unit.getAdProviderType() == AdProviderType.OWN || unit.getAdProviderType() == AdProviderType.WEMEDIA) && TextUtils.isEmpty(unit.getUnitId())) {
            adError = AdErrorFactory.createError("300");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "adProviderType or unitId is null", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 1;
        } else if (unit.capsByDay > 0 && dayShowCount >= unit.capsByDay) {
            adError = AdErrorFactory.createError("303", "adUnit Out of capsByDay");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "AdUnit Out of capsByDay", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 2;
        } else if (unit.capsByHour > 0 && hourShowCount >= unit.capsByHour) {
            adError = AdErrorFactory.createError("303", "adUnit Out of capsByHour");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "AdUnit Out of capsByHour", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 3;
        } else if (unit.requestFailureLimitHour > 0 && hourRequestFailCount >= unit.requestFailureLimitHour) {
            adError = AdErrorFactory.createError("303", "adUnit Out of capsByHour RequestFailure");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "AdUnit Out of capsByHour RequestFailure", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 7;
        } else if (unit.showFailureLimitHour > 0 && hourShowFailCount >= unit.showFailureLimitHour) {
            adError = AdErrorFactory.createError("303", "adUnit Out of capsByHour ShowFailure");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "AdUnit Out of capsByHour ShowFailure", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 8;
        } else if (showTime > 0 && System.currentTimeMillis() - showTime < unit.getShowIntervalMs()) {
            adError = AdErrorFactory.createError("304", "adUnit in showInterval pacing");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "AdUnit in showInterval pacing", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 4;
        } else if (!adTrackInfo.isPreLoad() && ShowIntervalManager.getInstance().isUnitIntervalActive(context, eventUserId, unit)) {
            adError = AdErrorFactory.createError("304", "AdUnit In ShowInterval");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "AdUnit In ShowInterval", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 4;
        } else if (AdProviderType.OWN.equals(unit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdInShowLimit(context, eventUserId, unit)) {
            adError = AdErrorFactory.createError("303", "OwnAdLimitManager Out of ShowInLimit");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "OwnAdLimitManager Out of ShowInLimit", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 6;
        } else if (AdProviderType.OWN.equals(unit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, eventUserId, unit)) {
            adError = AdErrorFactory.createError("303", "OwnAdLimitManager Out of ShowDailyInLimit");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "OwnAdLimitManager Out of ShowDailyInLimit", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 6;
        } else if (AdProviderType.OWN.equals(unit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdInClickLimit(context, eventUserId, unit)) {
            adError = AdErrorFactory.createError("303", "OwnAdLimitManager Out of ClickInLimit");
            com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger.logLimit(
                eventUserId, adTrackInfo, "OwnAdLimitManager Out of ClickInLimit", unit,
                hourShowCount, dayShowCount, hourRequestFailCount, hourShowFailCount
            );
            reasonCode = 6;
        } else if (AdProviderType.OWN.equals(unit.getAdProviderType())) {
            OwnAdLimitManager.getInstance().chooseOwnAdInRecommend(context, eventUserId, unit);
            return false;
        } else {
            return false;
        }

        // -1 and 0L are passed as fixed values for every limited unit.
        com.ralbetec.jalnoren.ad.strategy.manager.EventLogger.logUnitEvent(
            adTrackInfo, unit, -1, reasonCode, adError, 0L
        );
        return true;
    }


    /**
     * Clears both flags so the next load is not seen as busy because of isLoading, and so
     * onAdFailed records a failure again.
     */
    public void reset() {
        failRecorded = false;
        isLoading = false;
    }

    /**
     * 当广告加载失败时的回调处理
     *
     * <p>该方法在广告加载失败时被调用，主要处理以下逻辑：</p>
     * <ul>
     *   <li>首次失败时标记已记录失败</li>
     *   <li>重置加载状态，为下次加载做准备</li>
     * </ul>
     *
     * @param adError 错误信息
     */
    public void onAdFailed(AdError adError) {
        // failRecorded is set only on the first failure with a cached placement, and stays set
        // until reset. isLoading is always cleared so a later checkLoading can pass, provided the
        // registered strategy is also finished.
        String placementId = this.placementId;
        AdPlacement placement = AdCacheManager2.getInstance().getPlacement(adModuleName, placementId);

        // 如果没有记录失败且广告配置不为空，则记录第一次有返回的失败时间
        if (!failRecorded && placement != null) {
            failRecorded = true;
            long requestEndTime = System.currentTimeMillis();

        }
        // 重置加载状态
        isLoading = false;
    }

    /**
     * With no host the error is dropped silently. There is no fallback listener here.
     */
    public void notifyFail(AdStrategyInfo adStrategyInfo, AdError adError) {
        if (adStrategyInfo.getHost() != null) {
            adStrategyInfo.getHost().onFail(adError);
        }
    }

    /**
     * Returns true when a cached ad should not be shown because a placement limit now blocks it,
     * and false when nothing is cached or the limits pass. The counts come from cached impression
     * and fail data, and isCacheCheck is true so the show interval applies even to preloaded track
     * info.
     */
    public boolean checkPreLoadedAd(AdCacheBean adCache) {
        if (adCache == null || adCache.getHelper() == null
                || adCache.getHelper().getTrackingInfo() == null) {
            return false;
        }
        AdTrackInfo adTrackingInfo = adCache.getHelper().getTrackingInfo();
        boolean pass = false;

        try {
            String eventUserId = adModuleName;

            AdPlacement adPlacement = AdCacheManager2.getInstance().getPlacement(eventUserId, placementId);
            PlacementImpressionBean impressionInfo = AdLimitManager.getInstance(context)
                    .getPlacementImpressionInfoFromCache(eventUserId);
            FailBean failInfo = FailCounter.getInstance(context).getCachedFailBean(adModuleName);
            // If AdCacheManager2 has no placement, checkPlacementLimits throws a
            // NullPointerException, which the Throwable catch below also turns into true.
            checkPlacementLimits(eventUserId, adPlacement, impressionInfo, failInfo, adTrackingInfo, true);

        } catch (StrategyException e) {
            pass = true;
            AdError adError = e.adError;
            EventLogger.logError(adTrackingInfo, adError);
            // An interval block ("304") keeps the cached ad, because it may become showable once
            // the interval passes. Caps and failure limits clear the cache.
            if (!"304".equals(adError.getCode())) {
                AdCacheManager.getInstance().clearPlacementCache(adModuleName, placementId);
            }
        } catch (Throwable e) {
            // Any other failure also blocks, but without logging or clearing the cache.
            pass = true;
        }

        return pass;
    }

    /**
     * 检查广告位的展示次数、请求失败次数和展示间隔限制
     *
     * @param eventUserId 广告位ID
     * @param placement 广告位配置
     * @param impressionInfo 展示统计信息
     * @param failInfo 失败统计信息
     * @param adTrackInfo 事件跟踪信息
     * @param isCacheCheck 是否为缓存检测
     */
    private void checkPlacementLimits(String eventUserId, AdPlacement placement,
                                       PlacementImpressionBean impressionInfo,
                                       FailBean failInfo, AdTrackInfo adTrackInfo,
                                       boolean isCacheCheck) {
        // 获取placement配置的各种限制值
        int capsByDay = placement.getCapsByDay();
        // Rules are checked in order: day cap (reason 11), hour cap (12), hourly request failures
        // (19), then show interval (13). The caps use "303" and the interval uses "304". Each rule
        // applies only when its limit is positive, and the first hit throws.
        int capsByHour = placement.getCapsByHour();
        int requestFailureLimitHour = placement.getRequestFailureLimitHour();

        // Missing statistics count as 0, so with no data only the interval rule can block.
        int hourShowCount = impressionInfo != null ? impressionInfo.hourShowCount : 0;
        int dayShowCount = impressionInfo != null ? impressionInfo.dayShowCount : 0;
        int hourRequestFailCount = failInfo != null ? failInfo.hourPlacementRequestCount : 0;

        // 验证广告位限流
        if (capsByDay > 0 && dayShowCount >= capsByDay) {
            LogUtil.e(()-> buildDayCapLog());
            adTrackInfo.setReason(11);
            throw new StrategyException(AdErrorFactory.createError("303", "placement show day cap error"));
        } else if (capsByHour > 0 && hourShowCount >= capsByHour) {
            LogUtil.e(()-> buildHourCapLog());
            adTrackInfo.setReason(12);
            throw new StrategyException(AdErrorFactory.createError("303", "placement show hour cap error"));
        } else if (requestFailureLimitHour > 0 && hourRequestFailCount >= requestFailureLimitHour) {
            LogUtil.e(()-> buildRequestFailLog());
            adTrackInfo.setReason(19);
            throw new StrategyException(AdErrorFactory.createError("303", "placement requestFail hour cap error"));
        } else if ((isCacheCheck || !adTrackInfo.isPreLoad()) && ShowIntervalManager.getInstance().isPlacementIntervalActive(context, eventUserId, placement.getShowIntervalLimitMs())) {
            LogUtil.e(()-> buildShowIntervalLog());
            adTrackInfo.setReason(13);
            throw new StrategyException(AdErrorFactory.createError("304", "placement showInterval error"));
        }
    }

    /**
     * Returns false with no strategy. If the cached ad is blocked by limits it also returns false,
     * and for a preload item it tracks event 105 with error "315". The track info is null when the
     * cache lacks it. Otherwise the answer comes from the strategy's checkAdAvailable.
     */
    public boolean showMediation(boolean preLoadItem) {
        if (mediationManager == null) {
            return false;
        }

        AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(adModuleName, placementId);
        if (checkPreLoadedAd(adCacheBean)) {
            if (preLoadItem) {
                AdTrackInfo adTrackInfo = null;
                if (adCacheBean != null && adCacheBean.getHelper() != null && adCacheBean.getHelper().getTrackingInfo() != null) {
                    adTrackInfo = adCacheBean.getHelper().getTrackingInfo();

                    adTrackInfo.setAdError(AdErrorFactory.createError("315"));
                }
                AdTrackManager.getInstance(this.context).track(105, adTrackInfo);
            }
        } else {
            boolean checkAvailabled = mediationManager.checkAdAvailable(preLoadItem);
            return checkAvailabled;
        }
        return false;
    }

    public BAdInfo getAdInfo() {
        // No ad info exists until doLoad has created a strategy.
        if (mediationManager == null) {
            return null;
        }
        return mediationManager.getAdInfo();
    }


    public void onPause(Activity activity) {
        // Like onResume, this forwards only to the current strategy and does nothing before the
        // first load.
        if (mediationManager == null) {
            return;
        }
        mediationManager.pauseShow(activity);
    }

    /**
     * 销毁广告实例，释放资源
     */
    public void destroy(Context context) {

        // Clears everything cached for this module and placement in both cache managers first.
        // That happens even if destroying a strategy later throws.
        AdCacheManager2.getInstance().removeParam(adModuleName,placementId);
        AdCacheManager2.getInstance().removeStrategy(adModuleName, placementId);
        AdCacheManager2.getInstance().removePlacement(adModuleName, placementId);

        AdCacheManager.getInstance().clearPlacementCache(adModuleName, placementId);

        try {

            if (mediationManager != null) {
                mediationManager.destroyAd(context);
            }

            // 通过使用requestId 移除历史mediationManager
            if (mediationManagers.containsKey(requestId)) {
                mediationManagers.remove(requestId);
            }

            // Whatever remains belongs to earlier requests and is destroyed here as well.
            for (BaseAdStrategy baseAdStrategy : mediationManagers.values()) {
                if (baseAdStrategy != null) {
                    baseAdStrategy.destroyAd(context);
                }
            }
            mediationManagers.clear();
        } catch (Exception e) {
            // An exception from one destroyAd stops the remaining destroys, and the map is then
            // not cleared.
            e.printStackTrace();
        }
    }

    /**
     * 处理加载错误
     *
     * <p>该方法在广告加载错误或异常时被调用，主要处理以下逻辑：</p>
     * <ul>
     *   <li>打印调用堆栈，便于错误追踪</li>
     *   <li>在主线程中通知加载失败事件</li>
     *   <li>记录加载错误事件，用于统计分析</li>
     * </ul>
     *
     * @param adTrackInfo 事件跟踪信息
     * @param adError 错误信息
     */
    private void handleLoadError(AdTrackInfo adTrackInfo, AdError adError, AdStrategyInfo adStrategyInfo) {
        // The listener is notified on the UI thread, while the stack print and error logging
        // happen on the calling thread. That thread is usually the worker from startLoad.
        StackTraceUtil.printStack(adModuleName);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                notifyFail(adStrategyInfo,adError);
            }
        });
        // The track info is marked as not loaded before the error is logged, overriding the true
        // set after the limit checks passed.
        adTrackInfo.setLoad(false);
        EventLogger.logError(adTrackInfo, adError);
    }


    /**
     * 处理加载异常
     *
     * <p>该方法在广告加载异常时被调用，负责将异常转换为错误信息并调用handleLoadError进行处理。
     * 如果异常是StrategyException类型，则直接使用其中的错误信息；否则创建一个新的错误对象，
     * 包含异常的堆栈信息。</p>
     *
     * @param adTrackInfo 事件跟踪信息，用于记录事件数据
     * @param t 异常对象
     */
    private void handleLoadException(AdTrackInfo adTrackInfo, Throwable t, AdStrategyInfo adStrategyInfo) {
        final AdError adError;

        // A StrategyException carries a ready error code. Anything else becomes error "100" with
        // the stack trace as its message.
        if (t instanceof StrategyException) {
            StrategyException strategyException = (StrategyException) t;
            adError = strategyException.adError;
        } else {
            String stackTrace = StackTraceUtil.getString(t);
            adError = AdErrorFactory.createError("100", "100", stackTrace);
        }

        handleLoadError(adTrackInfo, adError, adStrategyInfo);
    }

    public void filterThirdPartyUnits(AdPlacement adPlacement) {
        // Only acts when the global config limits third-party ads. It then keeps OWN and WEMEDIA
        // units, and also null units and units with no provider.
        if (JalnoRenAd.getInstance().getAdConfig().isLimitThirdAd()) {
            // 过滤掉不是WEMEDIA和自营(OWN)的
            if (adPlacement != null && adPlacement.getAdUnitList() != null) {
                Iterator<AdPlacement.AdUnit> unitIterator = adPlacement.getAdUnitList().iterator();
                // Units are collected first and removed afterwards with removeAll, so the list is
                // not changed while its iterator is still in use.
                List<AdPlacement.AdUnit> removeList = new ArrayList<>();
                while (unitIterator.hasNext()) {
                    AdPlacement.AdUnit adUnit = unitIterator.next();
                    if (adUnit != null && adUnit.getAdProviderType() != null && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType()) && !AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                        removeList.add(adUnit);
                    }
                }
                if (!removeList.isEmpty()) {
                    adPlacement.getAdUnitList().removeAll(removeList);
                }
            }
        }
    }

    public void sendC2sHeadBidding(AdPlacement adPlacement, List<AdPlacement.AdUnit> units, AdStrategyInfo adStrategyInfo) {
        try {

            // Marks the strategy before the request starts, so it already knows a C2S round is
            // pending when the first callback arrives.
            mediationManager.markC2sNotFinished();

            long baseTime = System.currentTimeMillis();
            AdStrategyHost adStrategyInfoHost = new AdStrategyHost();
            adStrategyInfoHost.context = context;
            adStrategyInfoHost.requestId = requestId;
            adStrategyInfoHost.placementId = adModuleName;
            adStrategyInfoHost.timeoutMs = adPlacement.getBiddingTotalTimeoutMs();
            // The host gets its own copy of the unit list, so later changes to the caller's list
            // do not affect the bidding request.
            List<AdPlacement.AdUnit> adUnits = new ArrayList<>();
            if(units != null) {
                adUnits.addAll(units);
            }
            adStrategyInfoHost.units = adUnits;
            adStrategyInfoHost.strategyInfo = adStrategyInfo;
            C2sHeadBiddingRequest c2sHeadBiddingRequest = new C2sHeadBiddingRequest(adStrategyInfoHost);
            LogUtil.iP(adModuleName, "SDK", ()->buildC2sStartLog());
            // 进行C2S头部竞价上报
            if (adStrategyInfoHost.units != null && !adStrategyInfoHost.units.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : adStrategyInfoHost.units) {
                    if (adUnit != null) {
                        reportBiddingGetPrice(adUnit, adPlacement, adStrategyInfo);
                    }
                }
            }

            // Success and failure lists belong to this callback object and build up across
            // onSuccess and onFailed. onFinished passes them to checkRequestDone and empties them.
            c2sHeadBiddingRequest.start(new C2sHeadBiddingCallback() {
                private final List<AdPlacement.AdUnit> successUnits = new ArrayList<>();
                private final List<AdPlacement.AdUnit> failUnits = new ArrayList<>();

                @Override
                public void onSuccess(String requestId,List<AdPlacement.AdUnit>  solidList) {
                    LogUtil.iP(adModuleName, "SDK", ()->successMessage(solidList));

                    // An empty result adds nothing. The units are reported only when onFinished
                    // runs.
                    if (solidList == null || solidList.isEmpty()) {
                        return;
                    }

                    // 针对符合条件的数据再次进行价格排序
                    Collections.sort(solidList, new Comparator<AdPlacement.AdUnit>() {
                        @Override
                        public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                            if (o1 != null && o2 != null) {
                                // 优先priority大的，其次price大的
                                int priceScore = (int) (1000 * 100 * (o2.getPrice() - o1.getPrice()));
                                int priorityScore = 1000 * 1000 * (o2.getPriority() - o1.getPriority());
                                return priorityScore + priceScore;
                            }
                            return 0;
                        }
                    });

                    List<AdPlacement.AdUnit> tempList = new ArrayList<>();
                    for (int i=0; i < solidList.size(); i++) {
                        AdPlacement.AdUnit unit = solidList.get(i);
                        if(unit != null) {
                            // A unit priced below the placement's bidding floor gets an error
                            // message, is reported as lost with reason 6, and is removed. Every
                            // other unit is reported as a bidding success (event 12).
                            boolean isBiddingFloorPriceLimit = adPlacement != null && unit.getPrice() < adPlacement.getBiddingFloorPrice();
                            if (isBiddingFloorPriceLimit) {
                                LogUtil.iP(adModuleName, "Bidding", ()->floorLimitMessage(unit, adPlacement));
                                tempList.add(unit);
                                unit.setBiddingErrorMsg("biddingFloorPriceLimit:" + adPlacement.getBiddingFloorPrice());
                                reportBiddingLoss(unit, adPlacement, adStrategyInfo, 6);
                            }else{
                                reportBiddingSuccess(unit, adPlacement, adStrategyInfo);
                            }
                        }
                    }
                    if(!tempList.isEmpty()) {
                        solidList.removeAll(tempList);
                    }

                    // mediationManager is read when the callback runs, so winners go to whichever
                    // strategy is current at that moment.
                    if(!solidList.isEmpty()) {
                        BaseAdStrategy manager = mediationManager;
                        if(manager != null) {
                            manager.addUnitsToRequest(solidList);
                        }
                    }

                    // Only units at or above the floor are counted as successes for
                    // checkRequestDone.
                    successUnits.addAll(solidList);
                }

                @Override
                public void onFailed(String requestId,List<AdPlacement.AdUnit>  adUnits) {
                    LogUtil.iP(adModuleName, "SDK", ()->failedMessage());

                    // Loss reason 2 is used when the unit's error message is exactly
                    // "biddingResult timeout", and 5 for any other failure.
                    if(adUnits != null && !adUnits.isEmpty()) {
                        for (AdPlacement.AdUnit adUnit : adUnits) {
                            if(adUnit != null) {
                                LogUtil.iP(adModuleName, "SDK", ()->failedUnitMessage(adUnit));
                                reportBiddingLoss(adUnit, adPlacement, adStrategyInfo, "biddingResult timeout".equals(adUnit.getBiddingErrorMsg()) ? 2 : 5);
                            }
                        }

                        failUnits.addAll(adUnits);
                    }
                }

                @Override
                public void onFinished(String requestId) {
                    LogUtil.iP(adModuleName, "SDK", ()->finishedMessage());
                    // Hands over all results gathered since the start or the last finish, then
                    // clears the lists so a repeated finish does not report them again.
                    mediationManager.checkRequestDone(successUnits,failUnits);
                    successUnits.clear();
                    failUnits.clear();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the strategy that showed an ad for showAd and showNativeAd to close later. It survives
     * mediationManager being replaced by a new load.
     */
    public void setMediationManagerAfterShow(BaseAdStrategy mediationManager) {
        mediationManagerAfterShow = mediationManager;
    }

    /**
     * Removing the current request's entry makes checkLoading ignore whether its strategy has
     * finished.
     */
    public void removeMediationManager(String requestId) {
        mediationManagers.remove(requestId);
    }


    /**
     * 判断是否正在加载
     *
     * @return 正在加载或当前请求尚未结束时返回true
     */
    public boolean checkLoading() {
        // Busy when isLoading is set or the strategy for the latest request ID is registered and
        // not finished. A removed or never-set entry does not count as busy.
        if (isLoading) {
            LogUtil.iP(adModuleName, "SDK", ()-> buildLoadingLog());
            return true;
        }

        if (!TextUtils.isEmpty(requestId)) {
            BaseAdStrategy manager = mediationManagers.get(requestId);
            if (manager != null && !manager.isRequestFinished()) {
                LogUtil.iP(adModuleName, "SDK", ()->buildNotFinishedLog());
                return true;
            }
        }
        return false;
    }

    /**
     * The message builders below are passed to LogUtil as lambdas. They format placement JSON,
     * identity hash codes and unit details for the SDK and Bidding log tags.
     */
    private static String placementJsonMessage(AdPlacement adPlacement) {
        return "loadAd:\n" + JsonUtil.getJsonFormatString(adPlacement.toJson().toString());
    }

    private static String mediationManagerMessage(BaseAdStrategy baseAdStrategy) {
        return "BaseAdManager loadAd mHistoryMediationManager mediationManager:" + System.identityHashCode(baseAdStrategy);
    }

    private static String buildHourCapLog() {
        return "placement show hour cap error";
    }

    private static String buildRequestFailLog() {
        return "placement requestFail hour cap error";
    }

    private String buildRequestLog(String requestId) {
        return "BaseAdManager requestId:" + requestId + ",BaseMediationManager:" + System.identityHashCode(mediationManager);
    }

    private static String buildDayCapLog() {
        return "placement show day cap error";
    }

    private static String buildNullUnitListLog() {
        return "unit list is null";
    }

    private static String buildShowIntervalLog() {
        return "placement showInterval error";
    }

    private String buildNotFinishedLog(){
        return "isLoading mediationManager.hasFinishLoad() false, mRequestId:" + requestId;
    }

    private static String buildLoadingLog(){
        return "isLoading mIsLoading true";
    }

    private static String buildMediationCloseLog(){
        return "close mMediaionGroupManagerAfterShow is null";
    }


    private static String buildNativeCloseLog(){
        return "close adNativeBean mMediaionManagerAfterShow is null";
    }

    private static String buildC2sStartLog(){
        return "C2S startHeadBiddingRequest";
    }

    private static String failedUnitMessage(AdPlacement.AdUnit adUnit) {
        return "C2S HeadBidding onFailed AdProviderType:" + adUnit.getAdProviderType() + ",error:" + adUnit.getBiddingErrorMsg();
    }

    private static String floorLimitMessage(AdPlacement.AdUnit unit, AdPlacement adPlacement) {
        return "startHeadBiddingRequest onSuccess biddingFloorPriceLimit adUnit：" + unit + ", biddingFloorPrice:" + adPlacement.getBiddingFloorPrice();
    }

    private static String finishedMessage() {
        return "C2S HeadBidding onFinished";
    }

    private static String successMessage(List<AdPlacement.AdUnit> solidList) {
        return "C2S HeadBidding onSuccess: " + StringUtil.objectToString(solidList);
    }

    private static String failedMessage() {
        return "C2S HeadBidding onFailed";
    }


    private static String buildBiddingTypeLog(AdPlacement.AdUnit adUnit) {
        return "sendBiddingGetPrice is not biddingType: " + adUnit;
    }

    private static String buildBiddingGetPriceLog(AdPlacement.AdUnit adUnit) {
        return "sendBiddingGetPrice:adUnit" + adUnit;
    }

    // 上报竞价取价
    private void reportBiddingGetPrice(AdPlacement.AdUnit adUnit, AdPlacement adPlacement, AdStrategyInfo adStrategyInfo) {
        // Only head-bidding units (bidding type 2) are reported. Other types just log and return.
        if (adUnit == null) {
            return;
        }

        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(adModuleName, "Bidding", ()->buildBiddingTypeLog(adUnit));
            return;
        }
        LogUtil.iP(adModuleName, "Bidding", ()->buildBiddingGetPriceLog(adUnit));

        // A fresh track info is built for each unit from the latest requestId. It is then tracked
        // as event 11.
        AdTrackInfo adTrackInfo = AdTrackInfoHelper.createTrackInfo(requestId,adModuleName,adPlacement,adUnit.getAdProviderType(),"",0, false, adUnit.getHybridType(),adUnit);
        AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(11, adTrackInfo);
    }

    private static String buildBiddingLossTypeLog(AdPlacement.AdUnit adUnit) {
        return "sendBiddingGetPriceLoss is not biddingType: " + adUnit;
    }
    private static String buildBiddingLossLog(AdPlacement.AdUnit adUnit,int lossReason) {
        return "sendBiddingGetPriceLoss:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason);
    }
    // 上报竞价丢失
    private void reportBiddingLoss(AdPlacement.AdUnit adUnit, AdPlacement adPlacement, AdStrategyInfo adStrategyInfo,int lossReason) {
        // Shares the type-2 rule and track info construction with the price-get report.
        if (adUnit == null) {
            return;
        }

        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(adModuleName, "Bidding", ()->buildBiddingLossTypeLog(adUnit));
            return;
        }
        LogUtil.iP(adModuleName, "Bidding", ()->buildBiddingLossLog(adUnit,lossReason));

        // Tracked as event 13 with the loss reason and error "317", whose message is the unit's
        // bidding error message.
        AdTrackInfo adTrackInfo = AdTrackInfoHelper.createTrackInfo(requestId,adModuleName,adPlacement,adUnit.getAdProviderType(),"",0, false, adUnit.getHybridType(),adUnit);
        adTrackInfo.setLossReason(lossReason);
        adTrackInfo.setAdError(AdErrorFactory.createError("317", adUnit.getBiddingErrorMsg()));
        AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(13, adTrackInfo);
    }

    private static String buildBiddingSuccessTypeLog(AdPlacement.AdUnit adUnit) {
        return "sendBiddingGetPriceSuccess is not biddingType: " + adUnit;
    }

    private static String buildBiddingSuccessLog(AdPlacement.AdUnit adUnit) {
        return "sendBiddingGetPriceSuccess:adUnit:" + adUnit;
    }
    // 上报竞价成功
    private void reportBiddingSuccess(AdPlacement.AdUnit adUnit, AdPlacement adPlacement, AdStrategyInfo adStrategyInfo) {
        // Same type-2 rule as the other bidding reports.
        if (adUnit == null) {
            return;
        }

        if (adUnit.getBiddingType() != 2) {
            LogUtil.iP(adModuleName, "Bidding", ()->buildBiddingSuccessTypeLog(adUnit));
            return;
        }
        LogUtil.iP(adModuleName, "Bidding", ()->buildBiddingSuccessLog(adUnit));
        // Tracked as event 12, carrying the unit's price and marked as coming from head bidding.
        AdTrackInfo adTrackInfo = AdTrackInfoHelper.createTrackInfo(requestId,adModuleName,adPlacement,adUnit.getAdProviderType(),"",0, false, adUnit.getHybridType(),adUnit);
        adTrackInfo.setPrice(adUnit.getPrice());
        adTrackInfo.setFromHB(true);
        AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(12, adTrackInfo);
    }

}
