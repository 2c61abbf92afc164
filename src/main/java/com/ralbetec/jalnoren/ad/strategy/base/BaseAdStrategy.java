/*
 * Runs one ad request for a placement as a waterfall of ad units, optionally with head bidding and
 * C2S bidding units, caches what loads and serves shows from that cache. startRequest fills
 * waitingPool and arms a total timeout, addAdSourceToRequestingPool moves batches into
 * requestingPool, and startAdSourceRequest loads each unit through an AdLoadReporter.
 * onAdLoadSuccess and handleLoadFailed update the pools, timers and cacheStateMap, then either
 * report the first success or start the next batch, and onRequestEnd settles a waterfall that has
 * run out. Head bidding results gather until flushHeadBiddingResult drives the
 * HeadBiddingCallback. Timers, worker tasks and UI callbacks share this state, so many steps
 * synchronize on the instance.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.event.AdEventTracker;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager2;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.EventLogger;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitTimer;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.FailCounter;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackInfoHelper;
import com.ralbetec.jalnoren.ad.strategy.util.AdTrackLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses supply the format-specific close, show and destroy calls, and T is the param type
 * that a cached entry is cast to when it is shown. One instance serves one requestId: the flags
 * and pools below are set for that request and are not reset by any shown method except
 * startRequest and startHeadBidding.
 */
public abstract class BaseAdStrategy<T extends AdParam.Base> {

    /**
     * Set in startRequest; onLoadedCallbackToDeveloper subtracts it from the current time to get
     * the placement-level fill time.
     */
    protected long startTime;

    /**
     * Held weakly so the strategy does not keep an activity alive; startAdRequestOnUi fails the
     * unit with error "404" once this reference has been cleared.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Used for trackers, limit managers and provider loading because it outlives the activity. The
     * constructor dereferences the context, so a null context throws here.
     */
    protected Context appContext;

    /**
     * Receives onLoad, onFail and onAutoRefreshLoad. The notify methods copy it into a local
     * before posting, so a later setAdListener does not redirect a callback that is already
     * queued.
     */
    protected AdLoadListener adListener;

    //外部传入
    protected String cacheKey;
    /**
     * Set by initPlacement and used as the key, together with cacheKey, for every AdCacheManager
     * and AdCacheManager2 lookup.
     */
    protected String placementId;
    /**
     * Stamped onto every track info, including show tracking, and passed to removeMediationManager
     * when this request's work is settled.
     */
    protected String requestId;

    /**
     * Dereferenced without a null check in startRequest and initPlacement, so initPlacement must
     * run with a non-null placement before any request starts.
     */
    protected AdPlacement placement;
    /**
     * Units not yet started. startRequest appends to it without clearing, and addUnitsToRequest
     * re-sorts it by price when units arrive mid-request.
     */
    protected List<AdPlacement.AdUnit> waitingPool;//等待队列
    /**
     * Units whose load is in flight. A unit leaves it on success, on failure or when its own
     * timeout fires, and an empty pool is what triggers the next hierarchy.
     */
    protected List<AdPlacement.AdUnit> requestingPool;//正在请求队列
    /**
     * Comma-joined provider type names of the starting waterfall, copied into every track info.
     * Units with types A, null and B give "A,,B".
     */
    protected String providerTypeNames;
    /**
     * Keyed by unit id and written when a load starts; success and failure handlers subtract it
     * from the current time to get fill time or elapsed time.
     */
    protected HashMap<String, Long> unitLoadStartTimes;
    /**
     * A unit id is present only while that unit is inside its own time limit. Success and failure
     * remove the entry; if it is already gone at callback time, the timeout has fired and the
     * track info is given load status 1.
     */
    protected HashMap<String, Runnable> unitOvertimeTasks;

    /**
     * Keyed by hierarchy number, so the running batch's interval timer can be cancelled by
     * removeHierarchyTask when one of its units succeeds.
     */
    protected HashMap<Integer, Runnable> hierarchyOvertimeTasks;
    /**
     * Keyed by unit id. isFailed becomes true once a unit has any final outcome (success, failure
     * or expiry), and later callbacks for that id only update tracking; isAutoRefresh marks that
     * the final outcome was a success.
     */
    protected Map<String, AdCacheState> cacheStateMap;

    /**
     * True when the placement's request mode is 2; only then do batch sizes follow hierarchyCounts
     * instead of the placement's hierarchy limit.
     */
    protected boolean isCustomRequestMode;
    /**
     * Filled by computeHierarchyCounts with the size of each price tier, in order.
     */
    protected List<Integer> hierarchyCounts;

    /**
     * Starts as error "501" and is overwritten in place through copy(). finishWaterfall reports
     * whatever error was recorded last.
     */
    protected AdError lastError;

    //展示
    private T showParam;

    /**
     * Every param passed to startLoad. destroyAd calls onDestroyAd on each entry and then clears
     * the list; a copy-on-write list lets it be iterated while loads still add to it.
     */
    protected CopyOnWriteArrayList<AdParam.Base> showParamList;

    /**
     * Param used for each unit, keyed by unit.getKeyForLoad(). The bidding report methods look up
     * the same key, and they skip any unit without an entry here.
     */
    protected Map<String, AdParam.Base> adParamCache;
    /**
     * Per-param start time, used to measure fill time for the analytics fill event in
     * onAdLoadSuccess.
     */
    protected Map<AdParam.Base, Long> paramStartTimes;
    /**
     * Head bidding units that loaded, each with its param and native ad list, so a winning bid can
     * be handed to the listener later.
     */
    private Map<AdPlacement.AdUnit, Pair<AdParam.Base, List<AdNativeBean>>> headBiddingSuccessMap = new ConcurrentHashMap<>();
    /**
     * Head bidding units that failed. Together with headBiddingSuccessMap it is counted against
     * headBiddingUnitCount to decide when all bids are in.
     */
    private List<AdPlacement.AdUnit> headBiddingFailList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Track info per bidding-related unit (head bidding or C2S mode), used to stamp the second
     * price or loss reason before the win, loss or show-after-win events are tracked.
     */
    private Map<AdPlacement.AdUnit, AdTrackInfo> trackInfoMap = new ConcurrentHashMap<>();
    /**
     * Bidding units supplied through addUnitsToRequest. Each call replaces the contents, and these
     * are the units that onRequestEnd and sendWaterfallBiddingResults report results for.
     */
    protected List<AdPlacement.AdUnit> waterfallUnitList;
    /**
     * Units whose param is in C2S price mode and that produced an ad, live or from cache.
     * sendWaterfallBiddingResults gives these loss reason 1 instead of 3.
     */
    protected List<AdPlacement.AdUnit> c2sUnitList = new ArrayList<>();


    /**
     * Created by startHeadBidding and invoked only from flushHeadBiddingResult.
     */
    private HeadBiddingCallback headBiddingCallback;
    private List<AdPlacement.AdUnit> headBiddingUnits;
    /**
     * Default of 3000 ms until initPlacement replaces it with the placement's bidding total
     * timeout; startHeadBidding flushes head bidding results once this much time has passed.
     */
    protected int biddingTimeoutMs = 3000;


    /**
     * Highest head bidding unit, set by handleHeadBiddingResult and cleared when its price falls
     * below the bidding floor. The pending-result paths report win or loss for it.
     */
    private AdPlacement.AdUnit biddingUnit;
    @Deprecated
    protected boolean adSourceFlag;

    /**
     * Starts true so a request without head bidding never waits on it; startHeadBidding sets it
     * false and onWaterfallFinished sets it back.
     */
    private volatile boolean isHeadBiddingFinished;

    /**
     * Starts true; markC2sNotFinished and checkRequestDone toggle it. While false, onRequestEnd
     * defers to bidding and trySendCacheResult keeps this instance registered.
     */
    private volatile boolean isC2sFinished;

    private boolean isHeadBiddingWaiting;
    /**
     * Set once the listener has been told about success or failure; success, failure and cache
     * paths check it so the listener is called at most once per result.
     */
    protected volatile boolean hasReturnResult = false;
    protected volatile boolean isResultSuccess = false;
    /**
     * Set by the first successful lookup in showAdWithBean. A head bidding result that arrives
     * after this is reported as a loss.
     */
    protected volatile boolean hasShow = false;
    /**
     * Set when the waterfall ran out while bidding was still open, so onWaterfallFinished must
     * deliver the final result instead of onRequestEnd.
     */
    private volatile boolean isWaterfallErrorWaitBidding;
    /**
     * Set when handleHeadBiddingResult cannot yet decide (result 3). The pending outcome is
     * settled by the next of onRequestEnd, sendBiddingResultAfterRequests or
     * onWaterfallShowCallback.
     */
    private volatile boolean isBiddingResultPending;
    /**
     * Ensures sendBiddingPrice is called at most once, on the pending path of
     * onWaterfallShowCallback.
     */
    private volatile boolean hasSentBiddingPrice;

    /**
     * Number of head bidding units requested; once successes plus failures reach it, the result is
     * flushed without waiting for the bidding timeout.
     */
    private int headBiddingUnitCount;
    /**
     * Makes flushHeadBiddingResult run its body at most once per instance, whether the trigger was
     * the timeout, the last bid arriving or checkRequestDone.
     */
    private boolean isHeadBiddingCallbackDone;

    /**
     * Set by the total timeout; from then on addAdSourceToRequestingPool and both kinds of
     * overtime task return without doing anything.
     */
    protected volatile boolean isTotalOverTime = false;


    /**
     * Incremented before each batch is started, so the first batch is hierarchy 1; head bidding
     * loads are tracked with hierarchy 0.
     */
    protected int currentHierarchy = 0;
    /**
     * Posted by startRequest with the placement's total load time and removed once a result is
     * delivered or the strategy is destroyed.
     */
    protected Runnable totalOverTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks the instance so expiry and the final callback cannot interleave with load
            // callbacks that also hold this lock.
            synchronized (BaseAdStrategy.this) {
                LogUtil.iP(placementId, "SDK", () -> "mTotalOverTimeRunnable");
                isTotalOverTime = true;
                // Marks every unit still loading as failed with error "301", so late successes for
                // those units are afterwards only tracked.
                failExpiredUnits(true);
                // Goes straight to the overtime failure path of onRequestEnd, which skips all
                // bidding comparison.
                if (!hasReturnResult) {
                    hasReturnResult = true;
                    onRequestEnd(true, false);
                }
            }
        }
    };
    /**
     * Once set by setCancelReturnResult, success and failure are still tracked but no longer
     * passed to the listener.
     */
    boolean hasCancelReturnResult = false;

    /**
     * Passed to AdParam.isPriceC2SMode in handleLoadFailed, where no param instance is available
     * to ask.
     */
    final Class<T> adClass;

    /**
     * Builds empty pools and maps; the synchronized and concurrent collections are the ones that
     * worker, timer and UI threads touch.
     */
    public BaseAdStrategy(Class<T> clazz, Context context) {
        adClass = clazz;
        contextRef = new WeakReference<>(context);
        appContext = context.getApplicationContext();


        waitingPool = Collections.synchronizedList(new ArrayList<>());
        this.requestingPool = Collections.synchronizedList(new ArrayList<>());
        //瀑布流策略列表
        this.waterfallUnitList = Collections.synchronizedList(new ArrayList<>());
        this.showParamList = new CopyOnWriteArrayList<>();
        this.unitLoadStartTimes = new HashMap<>();
        this.unitOvertimeTasks = new HashMap<>();
        this.hierarchyOvertimeTasks = new HashMap<>();

        this.cacheStateMap = new ConcurrentHashMap<>();
        this.adParamCache = new HashMap<>();

        this.paramStartTimes = new HashMap<>();

        this.hierarchyCounts = new ArrayList<>();

        this.lastError = AdErrorFactory.createError("501");

        biddingUnit = null;
        headBiddingUnits = null;

        hasShow = false;
        showParam = null;

        // Both bidding flags start finished so requests without bidding can complete;
        // hasSentBiddingPrice starts false so one price may be sent.
        isHeadBiddingFinished = true;
        isC2sFinished = true;
        hasSentBiddingPrice = false;
    }

    /**
     * Does nothing until showAdWithBean has picked a param; then the SDK singleton pauses that
     * same param.
     */
    public void pauseShow(Activity activity) {
        if (showParam != null) {
            JalnoRenAd.getInstance().pause(activity, showParam);
        }
    }

    /**
     * Delegates to the subclass only when a show has happened; otherwise it logs an error and
     * returns.
     */
    public void closeShow(Context context) {
        if (showParam != null) {
            LogUtil.iP(placementId, "SDK", () -> "close mShowParam is not null");

            onCloseAd(context, showParam);
        } else {
            LogUtil.eP(placementId, "SDK", () -> "close mShowParam is null");
        }
    }

    protected abstract void onCloseAd(Context context, T showParam);

    /**
     * Default is a no-op; closeNativeAd calls it only when both the shown param and the bean are
     * non-null.
     */
    protected void onCloseNativeAd(Context context, T showParam, AdNativeBean adNativeBean) {

    }

    /**
     * The base version only registers the param for destroy and never calls the reporter, so a
     * unit finishes here only through an override that reports, or through its unit timer.
     */
    public void startLoad(Context context, AdParam.Base param, AdLoadReporter reporter) {
        addShowParam(param);
    }

    /**
     * Runs on a worker thread. If the cache entry has no helper, nothing is recorded; otherwise
     * the request id is stamped first so the show event carries this request's id.
     */
    protected void trackShow(Context context, AdParam.Base param, AdCacheBean cacheInfo) {
        //上报show打点
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (cacheInfo.getHelper() == null) {
                    return;
                }

                AdTrackInfo trackInfo = cacheInfo.getHelper().getTrackingInfo();
                if (trackInfo != null) {
                    trackInfo.setRequestId(requestId);
                }

                closeShowTrack(context, cacheInfo);
            }
        });
    }

    public void closeNativeAd(Context context, AdNativeBean nativeBean) {
        if (showParam != null && nativeBean != null) {
            LogUtil.iP(placementId, "SDK", () -> "close mShowParam is not null");

            onCloseNativeAd(context, showParam, nativeBean);
        } else {
            LogUtil.eP(placementId, "SDK", () -> "close adNativeBean mShowParam is null");
        }
    }

    /**
     * Posts onFail to the UI thread using the listener captured at call time; a null listener
     * drops the error silently.
     */
    public void notifyError(AdError error) {
        final AdLoadListener listener = this.adListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        });
    }

    /**
     * Records the param together with its start time; paramStartTimes feeds the fill duration sent
     * to analytics on success.
     */
    protected void addShowParam(AdParam.Base param) {
        showParamList.add(param);
        paramStartTimes.put(param, System.currentTimeMillis());
    }


    /**
     * Posts onLoad to the UI thread with the unit and ad list; the provider type argument is not
     * forwarded to the listener.
     */
    public void notifyLoadCallback(final AdParam.Base param, final AdPlacement.AdUnit unit, final AdProviderType providerType, final List<AdNativeBean> adList) {
        final AdLoadListener listener = this.adListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoad(param, unit, adList);
                }
            }
        });
    }

    /**
     * Needs a cache entry whose helper has track info. It saves the per-unit show count, fills the
     * placement show time, tracks code 104, then records placement and unit show times for the
     * interval limits.
     */
    private void closeShowTrack(Context context, AdCacheBean adCache) {
        if (adCache != null && adCache.getHelper() != null && adCache.getHelper().getTrackingInfo() != null) {
            AdTrackInfo trackingInfo = adCache.getHelper().getTrackingInfo();

            //记录广告单元单次展示
            AdLimitManager.getInstance(context).saveForShow(trackingInfo.getFormat(), trackingInfo.getPlacementId(), trackingInfo.getAdUnitId());
            AdTrackInfoHelper.fillPlacementShowTime(appContext, trackingInfo);

            AdTrackManager.getInstance(context).track(104, trackingInfo);

            //保存展现间隔时间
            ShowIntervalManager.getInstance().recordShow(context, trackingInfo.getPlacementId());
            ShowIntervalManager.getInstance().recordUnitShow(context, trackingInfo.getPlacementId(), trackingInfo.getAdUnitId());
        }
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onCacheReady(BaseAdManager manager) {

    }

    public void setAdListener(AdLoadListener listener) {
        adListener = listener;
    }


    /**
     * flushHeadBiddingResult invokes these in a fixed order: success (only if any unit loaded),
     * failed (only if any unit failed), then onWaterfallFinished, which always comes last and
     * settles the result.
     */
    public interface HeadBiddingCallback {
        void onHeadBiddingSuccess(String requestId, List<AdPlacement.AdUnit> units);

        void onHeadBiddingFailed(String requestId, List<AdPlacement.AdUnit> units);

        void onWaterfallFinished(String requestId);
    }

    /**
     * 开始广告请求
     */
    protected void startRequest(String placementId, AdPlacement placement, List<AdPlacement.AdUnit> waterfallList) {
        // Requires initPlacement first, because the cache clear and tracking read cacheKey and
        // requestId from fields. Units are appended, not replaced, so a reused instance keeps any
        // leftovers.
        waitingPool.addAll(waterfallList);
        requestingPool.clear();
        providerTypeNames = "";
        // With caching disabled, existing cached ads for this placement are dropped before any new
        // unit loads.
        if (!placement.isEnableCache()) {
            AdCacheManager.getInstance().clearPlacementCache(placementId, cacheKey);
        }
        currentHierarchy = 0;
        unitOvertimeTasks.clear();
        hierarchyOvertimeTasks.clear();
        isWaterfallErrorWaitBidding = false;

        // Builds the joined names; for a waterfall of types X and Y the result is "X,Y".
        for (int i = 0; i < waterfallList.size(); i++) {
            if (i > 0) {
                providerTypeNames += ",";
            }
            String typeStr = waterfallList.get(i).getAdProviderType() != null ? waterfallList.get(i).getAdProviderType().name() : "";
            providerTypeNames += typeStr;
        }
        isCustomRequestMode = placement != null && placement.getRequestMode() == 2;
        // Must run before the first batch, because addAdSourceToRequestingPool reads
        // hierarchyCounts while deciding how many units to start.
        computeHierarchyCounts(placement);

        startTime = System.currentTimeMillis();
        // The total timeout is armed before the first batch, so even a waterfall that never calls
        // back ends with a failure.
        ThreadHelper.postWorkHandleThread(totalOverTimeRunnable, placement.getTotalOverLoadTimeMs());
        // Starts hierarchy 1 with the placement's limit; later batches are started by failures,
        // unit timeouts or the hierarchy interval timer.
        addAdSourceToRequestingPool(placement.getHierarchyLimit(), placement.getHierarchyIntervalMs());
    }

    /**
     * Must run before startRequest or startHeadBidding; it also replaces the bidding timeout with
     * the placement value.
     */
    protected void initPlacement(String placementId, String requestId, AdPlacement placement, boolean isPreload, String cacheKey) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.cacheKey = cacheKey;
        this.placement = placement;
        biddingTimeoutMs = placement.getBiddingTotalTimeoutMs();
    }

    /**
     * Receives C2S bidding units, highest first by the caller's order. If the waterfall has
     * already finished they are compared with the best cached ad right away; otherwise they join
     * waitingPool in price order.
     */
    public void addUnitsToRequest(final List<AdPlacement.AdUnit> unitList) {
        if (unitList == null || unitList.isEmpty()) {
            LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall normalList is null or empty");
            return;
        }

        // The list is replaced rather than appended, so only the latest bidding batch gets results
        // from onRequestEnd and sendWaterfallBiddingResults.
        if (this.waterfallUnitList == null) {
            this.waterfallUnitList = Collections.synchronizedList(new ArrayList<>());
        }
        this.waterfallUnitList.clear();
        this.waterfallUnitList.addAll(unitList);

        if (this.isAllRequestsFinished()) {
            LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall hasFinishAllRequest");

            boolean needRequest = false;
            // Reads the best cached ad for this placement; with nothing usable cached, the bidding
            // units are always requested.
            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
            if (adCacheBean == null || adCacheBean.getHelper() == null || adCacheBean.getHelper().getAdUnit() == null) {
                //缓存无广告，按正常流程请求
                needRequest = true;
                LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall cache is empty, needRequest:true");
            } else {
                AdPlacement.AdUnit currentAdUnit = adCacheBean.getHelper().getAdUnit();
                float currentPrice = currentAdUnit.getPrice();
                // Only the first bidding unit is compared, so it is taken to be the highest.
                AdPlacement.AdUnit c2sAdUnit = unitList.get(0);
                // A new request is worth it on higher priority, higher price, or an equal price to
                // the cent where the bidding unit is of the special-cased provider type and the
                // cached one is not. Example: cached 1.50, bid 1.60 requests; bid 1.40 at equal
                // priority does not.
                if (c2sAdUnit.getPriority() > currentAdUnit.getPriority()
                        || c2sAdUnit.getPrice() > currentPrice
                        || (((int) (c2sAdUnit.getPrice() * 100) == (int) (currentPrice * 100)) && (c2sAdUnit.getAdProviderType() == AdProviderType.MANGGUO) && (currentAdUnit.getAdProviderType() != AdProviderType.MANGGUO))) {
                    //c2s高出价，需要再次请求
                    needRequest = true;
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall c2s high price > cache price or priority > cache priority, needRequest:true");
                } else {
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall needRequest is false, AdCache top price:" + currentPrice + ",:C2sBiddingList  top price:" + c2sAdUnit.getPrice());
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall c2s high price < cache price, needRequest:false");
                }
            }

            if (needRequest) {
                try {
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall startAdRequest");

                    // Units go into requestingPool before their loads start, so
                    // isAllRequestsFinished already sees them as busy if a callback arrives
                    // quickly.
                    requestingPool.addAll(unitList);

                    for (AdPlacement.AdUnit unit : unitList) {
                        requestAdUnit(unit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Each bidding unit is reported as a loss with reason 1 against the cached unit's
                // type and price; units that were already reported, or that have no cached param,
                // are skipped inside sendBiddingLossResult.
                for (AdPlacement.AdUnit unit : unitList) {
                    LogUtil.iP(placementId, "SDK", () -> "addBiddingToWallterFall sendBiddingLossResult for C2S bidding, no need request load");
                    AdPlacement.AdUnit current = adCacheBean.getHelper().getAdUnit();
                    sendBiddingLossResult(unit, current != null ? current.getAdProviderType() : null, current != null ? current.getPrice() : 0.0f, 1);
                }
            }
        } else {
            // Mid-request units join the wait queue and the whole queue is re-sorted by price, so
            // the next batch takes the highest prices first.
            waitingPool.addAll(unitList);
            Collections.sort(waitingPool, new Comparator<AdPlacement.AdUnit>() {
                @Override
                public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                    if (o1 != null && o2 != null) {
                        // Sorts by descending price: for o1 at 1.5 and o2 at 2.0 it returns 50000,
                        // placing o2 first. Price gaps below 0.00001 truncate to 0 and keep their
                        // relative order, as the sort is stable.
                        return (int) ((o2.getPrice() - o1.getPrice()) * 100000);
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Called when C2S bidding ends. It finishes the C2S phase, and it flushes head bidding early
     * only when no unit is still awaiting comparison and every placement unit is in the C2S list.
     */
    public void checkRequestDone(List<AdPlacement.AdUnit> needCompareWithBiddingInList, List<AdPlacement.AdUnit> c2sBiddingList) {
        isC2sFinished = true;
        //还有活动的请求，终止
        if (!needCompareWithBiddingInList.isEmpty()) {
            return;
        }
        List<AdPlacement.AdUnit> unitList = placement.getAdUnitList();
        for (AdPlacement.AdUnit unit : unitList) {
            if (!c2sBiddingList.contains(unit)) {
                return;
            }
        }
        flushHeadBiddingResult();
    }

    protected abstract boolean showAdImpl(Activity activity, T param, BaseAdEventListener listener, AdNativeBean adNativeBean);

    /**
     * 开始广告展示
     *
     * @param activity
     * @param listener
     * @return
     */
    public boolean showAd(Activity activity, BaseAdEventListener listener) {
        return showAdWithBean(activity, listener, null);
    }

    /**
     * Shows the best cached ad: picks the cached param, settles pending bidding reports, chooses
     * the native bean, tracks the show, calls the subclass, then writes the cache entry back. Any
     * exception is logged and reported as false.
     */
    public boolean showAdWithBean(Activity activity, BaseAdEventListener listener, AdNativeBean bean) {
        try {
            LogUtil.iP(placementId, "SDK", () -> "show request");
            Pair<T, AdCacheBean> pair = getCachedParamPair();
            if (pair == null || pair.first == null || pair.second == null) {
                LogUtil.eP(placementId, () -> "show param is null, mPlacementId:" + placementId + ",param:" + (pair != null && pair.first != null ? pair.first.toString() : "") + ",adCacheInfo:" + (pair != null && pair.second != null ? pair.second.toString() : ""));
                return false;
            }

            T param = pair.first;
            // Stored before showing so that pauseShow, resumeShow and the close methods act on the
            // param actually shown.
            showParam = param;
            hasShow = true;
            AdCacheBean adCacheBean = pair.second;
            // Bidding results are reported here, against the ad being shown, whenever they were
            // not settled during loading.
            onWaterfallShowCallback(adCacheBean);
            // A bean the cache entry does not own is replaced by the entry's first bean; a null
            // bean also takes the first one, so the shown bean always comes from this entry when
            // it has one.
            if (bean != null && adCacheBean != null && adCacheBean.getAdObjectList() != null && !adCacheBean.getAdObjectList().contains(bean)) {
                //子广告源复用，由SDK自己维护bean
                bean = adCacheBean.getAdObjectList().get(0);
            } else if (bean == null && adCacheBean != null && adCacheBean.getAdObjectList() != null && !adCacheBean.getAdObjectList().isEmpty()) {
                bean = adCacheBean.getAdObjectList().get(0);
            }

            boolean hasAdUnit = adCacheBean != null && adCacheBean.getHelper() != null && adCacheBean.getHelper().getAdUnit() != null;
            if (hasAdUnit) {
                // Removes the chosen bean from the native cache before showing; putCacheBean after
                // the show writes the entry back, keyed by the unit id and hybrid type from the
                // track info.
                AdCacheManager.getInstance().removeNativeCache(placementId, cacheKey, adCacheBean.getHelper().getAdUnit().getUnitId(), adCacheBean.getHelper().getAdUnit().getHybridType(), bean);
            }

            trackShow(appContext, param, adCacheBean);
            AdEventTracker.getInstance().getAnalyticsEvent().requestShow(param, hasAdUnit ? adCacheBean.getHelper().getAdUnit() : null);
            // adCacheBean cannot be null here, since the pair check above returned early in that
            // case.
            if (adCacheBean.getHelper() != null && adCacheBean.getHelper().getTrackingInfo() != null) {

                //自渲染需要上报素材id
                if (bean != null && bean.getContent() != null && bean.getContent().getMaterialId() != 0) {
                    adCacheBean.getHelper().getTrackingInfo().materialID = bean.getContent().getMaterialId();
                }

                AdTrackManager.getInstance(appContext).track(4, adCacheBean.getHelper().getTrackingInfo());
            }
            LogUtil.iP(placementId, () -> "show");

            boolean result = showAdImpl(activity, param, listener, bean);
            if (!result) {
                LogUtil.eP(placementId, () -> "show result is false");
            }

            if (adCacheBean.getHelper() != null) {
                AdTrackInfo adTrackInfo = adCacheBean.getHelper().getTrackingInfo();
                AdCacheManager.getInstance().putCacheBean(placementId, cacheKey, adTrackInfo.getAdUnitId(), adTrackInfo.getHybridType(), bean, adCacheBean);
            }

            // A successful show may be the last condition trySendCacheResult waits for before this
            // request is removed from its manager.
            trySendCacheResult();
            return result;
        } catch (Exception e) {
            LogUtil.e(() -> "show Exception:", e);
            return false;
        }
    }

    /**
     * Refreshes cache priority first so the fallback lookup ranks entries with the current
     * setting, then copies reference-type fields from the manager's original param into the cached
     * one. The cast to T is unchecked and relies on the cache holding this format's params.
     */
    protected Pair<T, AdCacheBean> getCachedParamPair() {
        updateMangguoCallback();
        AdCacheBean adCacheInfo = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
        if (adCacheInfo == null) {
            StackTraceUtil.printStack(placementId);
            LogUtil.eP(placementId, () -> "getParamFromCache adCacheInfo is null");
            return null;
        }

        AdParam.Base param = adCacheInfo.getAdParam();
        if (param == null) {
            StackTraceUtil.printStack(placementId);
            LogUtil.eP(placementId, () -> "getParamFromCache AdParam is null");
            return null;
        }

        // The cached param was cloned at load time; this re-copies reference fields from the
        // manager's current param so a show uses the caller's latest values.
        AdParam.copyParamForReferenceType(AdCacheManager2.getInstance().getParam(placementId, cacheKey), param);
        return new Pair<>((T) param, adCacheInfo);
    }

    /**
     * Only acts when the config and its callback both exist; the cache manager then reorders this
     * placement's entries using the callback's flag.
     */
    protected void updateMangguoCallback() {
        AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();
        if (adConfig != null && JalnoRenAd.getInstance().getAdConfig().getMangguoCallBack() != null) {
            boolean isMangguoPriority = JalnoRenAd.getInstance().getAdConfig().getMangguoCallBack().isMangguoCopyright();
            LogUtil.iP(placementId, () -> "setMangguoPriority " + isMangguoPriority);
            AdCacheManager.getInstance().updatePriority(placementId, cacheKey, isMangguoPriority);
        }
    }

    /**
     * Empty hook called after success or failure has been reported.
     */
    public void onRequestFinished() {
    }

    /**
     * Same lookup as showAd without showing. When isDot is set and nothing is usable, event 105 is
     * tracked, carrying error "314" if a cache entry exists and a null track info otherwise.
     */
    public boolean checkAdAvailable(boolean isDot) {
        Pair<T, AdCacheBean> pair = getCachedParamPair();
        if (pair != null && pair.first != null && pair.second != null) {
            return true;
        } else {
            if (isDot) {
                AdTrackInfo adTrackInfo = null;
                AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
                if (adCacheBean != null && adCacheBean.getHelper() != null && adCacheBean.getHelper().getTrackingInfo() != null) {
                    adTrackInfo = adCacheBean.getHelper().getTrackingInfo();
                    adTrackInfo.setAdError(AdErrorFactory.createError("314"));
                }

                AdTrackManager.getInstance(appContext).track(105, adTrackInfo);
            }
            return false;
        }
    }

    public void resumeShow(Activity activity) {
        if (showParam != null) {
            JalnoRenAd.getInstance().resume(activity, showParam);
        }
    }


    /**
     * Order matters: the total timer is removed first so it cannot fire mid-destroy, unfinished
     * units are expired with "311", and an unreported request ends with skipNotify so the listener
     * hears nothing. Then each shown or loaded param is destroyed and all timers are cancelled.
     */
    public void destroyAd(Context context) {
        removeTotalOvertimeTask();
        failExpiredUnits(false);
        if (!hasReturnResult) {
            hasReturnResult = true;
            onRequestEnd(true, true);
        }

        trackInfoMap.clear();

        // Every param passed to startLoad is destroyed, not only the one that was shown.
        List<AdParam.Base> paramList = getShowParamList();
        if (paramList != null && !paramList.isEmpty()) {
            for (AdParam.Base param : paramList) {
                onDestroyAd(context, (T) param);
            }
        }
        showParamList.clear();
        paramStartTimes.clear();

        adParamCache.clear();

        // Removing queued runnables stops them from starting new batches or expiring units after
        // destruction.
        if (hierarchyOvertimeTasks != null) {
            for (Runnable task : hierarchyOvertimeTasks.values()) {
                if (task != null) {
                    ThreadHelper.removeWorkHandleThread(task);
                }
            }
            hierarchyOvertimeTasks.clear();
        }
        if (unitOvertimeTasks != null) {
            for (Runnable task : unitOvertimeTasks.values()) {
                if (task != null) {
                    ThreadHelper.removeWorkHandleThread(task);
                }
            }
            unitOvertimeTasks.clear();
        }

    }

    public abstract void onDestroyAd(Context context, T param);


    /**
     * 获取广告信息
     *
     * @return
     */
    public BAdInfo getAdInfo() {
        // Returns null when no usable cache entry or unit exists; otherwise the info wraps the
        // cached unit and its native ad list.
        Pair<T, AdCacheBean> pair = getCachedParamPair();
        if (pair == null || pair.second == null || pair.second.getHelper() == null || pair.second.getHelper().getAdUnit() == null) {
            return null;
        }
        return new BAdInfo(pair.second.getHelper().getAdUnit(), pair.second.getAdObjectList());
    }

    public List<AdParam.Base> getShowParamList() {
        return showParamList;
    }

    /**
     * Runs for the total timeout (true) and for destroy (false). Each unit not yet settled is
     * marked settled with error "301" or "311", its failure is counted at placement level on a
     * worker thread, and the analytics fail event gets reason 1 or 2 with the elapsed time.
     */
    public void failExpiredUnits(boolean isTotalOverTimeTask) {
        for (String key : this.cacheStateMap.keySet()) {
            AdCacheState state = cacheStateMap.get(key);
            Long loadStartTime = unitLoadStartTimes.get(key);
            // Units that already succeeded or failed are left untouched, so only in-flight units
            // count as expired.
            if (!state.isFailed) {
                AdTrackInfo adTrackInfo = state.trackInfo;
                adTrackInfo.setLoadStatus(2);

                AdError error = AdErrorFactory.createError(isTotalOverTimeTask ? "301" : "311");
                // lastError mirrors the latest expiry, which finishWaterfall then reports when the
                // timeout ends the request.
                lastError.copy(error);
                state.isFailed = true;

                AdTrackLogger.logTrackInfo(state.trackInfo, "request_result", "fail", error.printStackTrace());
                adTrackInfo.setAdError(error);
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        FailCounter.getInstance(appContext).recordPlacementRequest(adTrackInfo.getFormat(), adTrackInfo.getPlacementId());
                    }
                });

                // Builds the param key as provider type, underscore and unit id; for provider X
                // and unit u1 the key is "X_u1".
                AdParam.Base param = adParamCache.get(adTrackInfo.getAdProviderType() + "_" + adTrackInfo.getAdUnitId());
                if (param != null) {
                    AdEventTracker.getInstance().getAnalyticsEvent().fail(param, null, isTotalOverTimeTask ? 1 : 2, error.printStackTrace(), loadStartTime != null ? System.currentTimeMillis() - loadStartTime : 0L);
                }
            }
        }
    }

    /**
     * Affects only listener callbacks; the request keeps loading and caching.
     */
    public void setCancelReturnResult() {
        LogUtil.iP(placementId, "SDK", () -> "notifyCancelReturnResult");
        hasCancelReturnResult = true;
    }

    /**
     * True after a result was returned, or once nothing is waiting and no unit timer is still
     * pending; units without a timer do not hold this open.
     */
    public boolean isRequestFinished() {
        return this.hasReturnResult || (waitingPool.size() == 0 && unitOvertimeTasks.size() == 0);
    }

    /**
     * Safe to call repeatedly; removing a runnable that is not queued has no effect.
     */
    public void removeTotalOvertimeTask() {
        if (totalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(totalOverTimeRunnable);
        }
    }

    /**
     * Mutable per-unit record; putCacheState updates an existing record in place rather than
     * replacing it.
     */
    class AdCacheState {
        AdTrackInfo trackInfo;
        boolean isFailed;
        boolean isAutoRefresh;

        AdCacheState(AdTrackInfo trackInfo, boolean isFailed, boolean isAutoRefresh) {
            this.trackInfo = trackInfo;
            this.isFailed = isFailed;
            this.isAutoRefresh = isAutoRefresh;
        }
    }

    /**
     * Pairs with checkRequestDone, which sets the flag back; while it is false the waterfall end
     * defers its callback.
     */
    public void markC2sNotFinished() {
        isC2sFinished = false;
    }

    /**
     * 瀑布流结束：超时或销毁时直接回调失败，否则根据竞价状态决定回调结果
     */
    private void onRequestEnd(boolean isOverTime, boolean skipNotify) {
        // Overtime and destroy skip every bidding comparison and go straight to failure, with
        // skipNotify deciding whether the listener hears it.
        if (isOverTime) {
            finishWaterfall(skipNotify);
        } else {
            boolean hasCallback = false;
            // Both bidding phases are done, so a pending head bidding winner can now be delivered
            // instead of a failure.
            if (isHeadBiddingFinished && isC2sFinished) {
                //C2S无等待或者竞价已经回调
                if (isBiddingResultPending && biddingUnit != null) {
                    isBiddingResultPending = false;
                    LogUtil.iP(placementId, "Bidding", () -> "onWallterfallErrorCallback user bidding:" + biddingUnit.toString());

                    Pair<AdParam.Base, List<AdNativeBean>> pair = headBiddingSuccessMap.get(biddingUnit);
                    if (pair != null && pair.first != null && pair.second != null) {

                        float price = biddingUnit.getPrice();
                        // Example: a bid of 0.8 with a floor of 1.0 loses with reason 4 against
                        // the OWN type at the floor price, its cache entries are dropped and the
                        // failure path runs.
                        if (placement != null && price < placement.getBiddingFloorPrice()) {
                            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor fail,price:" + price + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                            sendBiddingLossResult(biddingUnit, AdProviderType.OWN, placement.getBiddingFloorPrice(), 4);

                            clearCachedUnits();
                            biddingUnit = null;
                        } else {
                            onLoadedCallbackToDeveloper(pair.first, biddingUnit, pair.second, false, 0);
                            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor success,price:" + price + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                            sendBiddingSuccessResult(biddingUnit, price, 0.0f);

                            hasCallback = true;
                        }
                    }
                }
            } else {
                //有竞价等待
                isWaterfallErrorWaitBidding = true;
                hasCallback = true;
            }
            // Every bidding unit from addUnitsToRequest that has not been settled yet is reported
            // lost with reason 3 at price 0.
            if (waterfallUnitList != null && !waterfallUnitList.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : waterfallUnitList) {
                    if (adUnit != null) {
                        sendBiddingLossResult(adUnit, AdProviderType.OWN, 0.0f, 3);
                    }
                }
            }

            // Reached when no bidding winner could be delivered and no bidding is outstanding.
            if (!hasCallback) {
                finishWaterfallDefault();
            }

        }
    }

    private void finishWaterfallDefault() {
        finishWaterfall(false);
    }

    /**
     * Marks the request as failed, builds a placement-level track info with the last error, and
     * counts the failure on a worker thread. It notifies the listener unless cancelled or
     * destroyed, then lets trySendCacheResult run.
     */
    private void finishWaterfall(boolean skipNotify) {
        LogUtil.iP(placementId, "SDK", () -> "onErrorCallbackToDeveloper,BaseMediationManager:" + this);
        hasReturnResult = true;
        isResultSuccess = false;

        removeTotalOvertimeTask();
        // No provider type is given, because the failure belongs to the placement rather than to
        // one unit.
        AdTrackInfo trackInfo = AdTrackInfoHelper.createTrackInfo(requestId, placementId, placement, null, providerTypeNames, currentHierarchy, adSourceFlag, 0, null);
        trackInfo.setAdError(lastError);


        //统计无缓存 记录失败次数
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                FailCounter.getInstance(appContext).recordPlacementRequest(trackInfo.getFormat(), trackInfo.getPlacementId());
                AdTrackInfoHelper.fillPlacementRequestFailCount(appContext, trackInfo);
                AdTrackManager.getInstance(appContext).report(103, trackInfo);
            }
        });


        if (!hasCancelReturnResult && !skipNotify) {
            notifyError(lastError);
        }
        onRequestFinished();
        trySendCacheResult();
    }

    /**
     * Delivers a success: sets the result flags, cancels the total timeout, tracks code 102 with
     * the fill time and resets the placement fail count. A null param returns without setting any
     * flag.
     */
    private void onLoadedCallbackToDeveloper(AdParam.Base param, AdPlacement.AdUnit unit, List<AdNativeBean> adList, boolean isFromCache, int hierarchy) {
        if (param == null) {
            LogUtil.iP(placementId, "SDK", () -> "onLoadedCallbackToDeveloper param == null");
            return;
        }
        hasReturnResult = true;
        isResultSuccess = true;

        removeTotalOvertimeTask();
        long fillTime = System.currentTimeMillis() - startTime;
        AdTrackInfo trackInfo = AdTrackInfoHelper.createTrackInfo(requestId, placementId, placement, param.getAdProviderType(), providerTypeNames, hierarchy, adSourceFlag, param.getHybridType(), unit);
        trackInfo.setLoad(true);
        trackInfo.setFillTime(fillTime);
        // Ads served from an existing cache are tagged with reason 17 on the placement success
        // track.
        if (isFromCache) {
            trackInfo.setReason(17);
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                FailCounter.getInstance(appContext).resetPlacementRequestCount(trackInfo.getPlacementId());
                AdTrackInfoHelper.fillPlacementRequestFailCount(JalnoRenAd.getInstance().getContext(), trackInfo);
                AdTrackManager.getInstance(appContext).track(102, trackInfo);
            }
        });
        // Resets the strategy manager registered under this placement and cache key before the
        // listener is told.
        BaseAdManager baseAdManager = AdCacheManager2.getInstance().getStrategy(placementId, cacheKey);
        if (baseAdManager != null) {
            baseAdManager.reset();
        }
        LogUtil.iP(placementId, "SDK", () -> "onDevelopLoaded adUnit:" + (unit != null ? unit.toString() : "") + ",hasCancelReturnResult:" + hasCancelReturnResult + ",baseAdManager:" + this);
        if (!hasCancelReturnResult) {
            notifyLoadCallback(param, unit, param.getAdProviderType(), adList);
        }
        onRequestFinished();
        trySendCacheResult();
    }

    /**
     * Handles a unit that was served from an existing cache: it takes the unit out of
     * requestingPool and reports success if nothing was reported yet. Unlike a live load, no
     * timers or cache state are touched.
     */
    private synchronized void onCacheAdLoaded(AdParam.Base param, AdPlacement.AdUnit unit, List<AdNativeBean> adList, int hierarchy) {
        if (param.isPriceC2SMode()) {
            c2sUnitList.add(unit);
        }
        removeFromRequestingPool(unit);
        LogUtil.iP(placementId, "SDK", () -> "onCacheAdLoaded: adProviderType:" + unit.getAdProviderType() +
                ",unitId:" + unit.getUnitId() + ",adList:" + (adList != null ? adList.size() : ""));
        if (!hasReturnResult) {
            onLoadedCallbackToDeveloper(param, unit, adList, true, hierarchy);
        }
        // A cache hit can empty requestingPool, which is what settles a pending head bidding
        // comparison.
        sendBiddingResultAfterRequests();
    }

    /**
     * Unregisters this request from its manager once both bidding phases are finished and a result
     * exists. A success also needs a show, so the instance stays registered until show-time
     * bidding reports have run; a failure does not.
     */
    private void trySendCacheResult() {
        LogUtil.iP(placementId, "SDK", () -> "isFinishBidding:" + isHeadBiddingFinished + ",isFinishC2sBidding:" + isC2sFinished + ",mHasReturnResult:" + hasReturnResult + ",mIsResultSuccess:" + isResultSuccess + ",mHasShow:" + hasShow + ",baseAdManager:" + AdCacheManager2.getInstance().getStrategy(placementId, cacheKey) + ",BaseMediationManager:" + this);

        if (isHeadBiddingFinished && isC2sFinished && hasReturnResult && (isResultSuccess && hasShow || !isResultSuccess)) {
            BaseAdManager baseAdManager = AdCacheManager2.getInstance().getStrategy(placementId, cacheKey);
            if (baseAdManager != null) {
                baseAdManager.removeMediationManager(requestId);
            }
        }
    }

    /**
     * A null unit id is ignored. Otherwise the existing record is updated in place, so callers
     * holding a reference to it see the change.
     */
    private void putCacheState(String unitId, AdTrackInfo trackInfo, boolean isFailed, boolean isAutoRefresh) {
        if (unitId != null) {
            AdCacheState state = cacheStateMap.get(unitId);
            if (state == null) {
                cacheStateMap.put(unitId, new AdCacheState(trackInfo, isFailed, isAutoRefresh));
            } else {
                state.trackInfo = trackInfo;
                state.isFailed = isFailed;
                state.isAutoRefresh = isAutoRefresh;
            }
        }
    }

    /**
     * True only when the unit's last outcome was a success, which marks a repeated success for the
     * same unit as an auto refresh.
     */
    private boolean isAutoRefreshCache(String unitId) {
        if (cacheStateMap.containsKey(unitId)) {
            AdCacheState state = cacheStateMap.get(unitId);
            if (state != null && state.isAutoRefresh) {
                return true;
            }
        }

        return false;
    }

    /**
     * True once the unit has any final outcome, including a success, because both handlers store
     * isFailed as true.
     */
    private boolean isCacheFailed(String unitId) {
        if (cacheStateMap.containsKey(unitId)) {
            AdCacheState state = cacheStateMap.get(unitId);
            if (state != null && state.isFailed) {
                return true;
            }
        }

        return false;
    }

    /**
     * 广告源加载成功后，缓存广告并上报数据
     *
     * @param param
     * @param adApi
     * @param adList
     */
    public synchronized void onAdLoadSuccess(AdParam.Base param, BaseHelper adApi, List<AdNativeBean> adList) {
        // Without track info the success cannot be attributed and is dropped entirely, leaving the
        // unit in requestingPool.
        AdTrackInfo trackInfo = adApi.getTrackingInfo();

        if (trackInfo == null) {
            return;
        }

        String unitId = adApi.getTrackingInfo().getAdUnitId();
        // A late callback for a settled unit: it is only tracked as code 2. A repeat after a
        // success also tells the listener synchronously on this thread; one after a failure or
        // expiry also resets the unit's fail count.
        if (isCacheFailed(unitId)) {
            Runnable runnable;
            if (isAutoRefreshCache(unitId)) {
                AdLoadListener listener = adListener;
                if (listener != null) {
                    listener.onAutoRefreshLoad();
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AdTrackManager.getInstance(appContext).track(2, trackInfo);
                    }
                };
            } else {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        FailCounter.getInstance(appContext).resetUnitRequestCount(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                        AdTrackInfoHelper.fillSourceRequestFailCount(JalnoRenAd.getInstance().getContext(), trackInfo);
                        AdTrackManager.getInstance(appContext).track(2, trackInfo);
                    }
                };
            }
            ThreadHelper.postWorkThread(runnable);
            return;
        }

        // Fill time is measured from when this unit's load started; it stays unset if no start was
        // recorded.
        Long loadStartTime = unitLoadStartTimes.get(unitId);
        if (loadStartTime != null) {
            trackInfo.setFillTime(System.currentTimeMillis() - loadStartTime);
        }

        AdPlacement.AdUnit adUnit = adApi.getAdUnit();

        //广告源加载成功  从请求队列中移除请求
        removeFromRequestingPool(adUnit);

        // C2S-mode units that actually loaded are remembered, so the later waterfall bidding
        // report gives them loss reason 1 rather than 3.
        if (param.isPriceC2SMode()) {
            c2sUnitList.add(adUnit);
        }

        //清理回调
        removeHierarchyTask(trackInfo.getCurrentHierarchy());

        if (adApi.getAdUnit().getUnitOverLoadTimeMs() > 0) {
            trackInfo.getFillTime();
        }

        boolean isRequestCurrent = false;
        //清理定时
        Runnable task = unitOvertimeTasks.get(unitId);
        // Removing the timer is what marks the load as on time; if the timer already ran, the unit
        // had left requestingPool and the waterfall may have moved on.
        if (task != null) {
            ThreadHelper.removeWorkHandleThread(task);
            unitOvertimeTasks.remove(unitId);
            isRequestCurrent = true;
        }
        if (!isRequestCurrent) {
            //超时任务已经生效
            trackInfo.setLoadStatus(1);
        }

        // Marks the unit settled with a successful outcome, so any further success for it is
        // treated as an auto refresh.
        putCacheState(unitId, trackInfo, true, true);

        int expireMs = adUnit.getCacheTimeMs();
        // Stored for the unit's cache time, so the ad can be shown later even if it is not the one
        // reported to the listener.
        AdCacheManager.getInstance().putCache(placementId, cacheKey, adApi, param, expireMs, adList);

        // Revenue data from the unit is applied to the track info before the success event is
        // tracked on the worker thread.
        AdTrackInfoHelper.applyShowRevenue(trackInfo, adUnit);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                FailCounter.getInstance(appContext).resetUnitRequestCount(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
                AdTrackInfoHelper.fillSourceRequestFailCount(JalnoRenAd.getInstance().getContext(), trackInfo);
                AdTrackManager.getInstance(appContext).track(2, trackInfo);
            }
        });

        AdTrackLogger.logTrackInfo(trackInfo, "request_result", "success", "");

        //event平台上报 加载成功
        Long paramStartTime = paramStartTimes.get(param);
        // The analytics fill event needs the param's start time, which exists only for params that
        // went through startLoad.
        if (paramStartTime != null) {
            AdEventTracker.getInstance().getAnalyticsEvent().fill(param, adApi.getAdUnit(), System.currentTimeMillis() - paramStartTime);
        }

        if (param.isPriceC2SMode()) {
            trackInfoMap.put(adUnit, trackInfo);
        }

        LogUtil.iP(placementId, "SDK", () -> "onAdLoaded adUnit：" + (adUnit != null ? adUnit.toString() : "") + ",isFromHB:" + trackInfo.isFromHB() + ",mHasReturnResult：" + hasReturnResult);
        // Head bidding loads wait for the others: the result is flushed once every head bidding
        // unit has answered, and the listener is not called directly from here.
        if (trackInfo.isFromHB()) {
            headBiddingSuccessMap.put(adUnit, new Pair<>(param, adList));
            trackInfoMap.put(adUnit, trackInfo);
            if (headBiddingSuccessMap.size() + headBiddingFailList.size() >= headBiddingUnitCount) {
                flushHeadBiddingResult();
            }
        } else {

            // The first non-bidding success wins the listener callback; later ones are only
            // cached.
            if (!hasReturnResult) {
                onLoadedCallbackToDeveloper(param, adUnit, adList, false, trackInfo.getCurrentHierarchy());
            }

            // Once requestingPool drains, a head bidding comparison left pending can be settled
            // against the best cache.
            sendBiddingResultAfterRequests();
        }
    }

    /**
     * Settles a pending head bidding comparison once no unit is still loading, by comparing the
     * bidding unit with whatever is now the best cache entry.
     */
    private void sendBiddingResultAfterRequests() {
        if (isBiddingResultPending && requestingPool.isEmpty() && biddingUnit != null) {
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallEndCallback");

            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
            if (adCacheBean != null) {
                handleBiddingWin(adCacheBean);
            }
            isBiddingResultPending = false;
        }
    }

    /**
     * 按价格下降切分各层的请求数量
     */
    private void computeHierarchyCounts(AdPlacement placement) {
        // Counts units per price tier, a new tier starting whenever the price drops. Prices 3, 3,
        // 2, 2, 2, 1 give [2, 3, 1]; prices that rise continue the current tier.
        if (!isCustomRequestMode) {
            return;
        }

        List<AdPlacement.AdUnit> list = placement.getAdUnitList();
        if (list == null) {
            return;
        }
        float lastPrice = 0f;
        int index = 0;
        for (AdPlacement.AdUnit unit : list) {

            float currentPrice = unit.getPrice();
            //进入下一层
            if (currentPrice < lastPrice) {
                hierarchyCounts.add(index);
                index = 0;
            }
            index++;
            lastPrice = currentPrice;
        }
        // The last tier is added here because no further price drop closes it.
        if (index != 0) {
            hierarchyCounts.add(index);
        }
    }

    /**
     * Starts head bidding: resets earlier bidding state, installs the callback that compares the
     * top bid with the waterfall, arms the bidding timeout and starts all bidding loads on a
     * worker thread. normalList only tells the callback whether a waterfall exists.
     */
    protected void startHeadBidding(AdPlacement placement, final List<AdPlacement.AdUnit> HBList, List<AdPlacement.AdUnit> normalList) {
        isHeadBiddingFinished = false;
        // Cached entries of the previous bidding units are dropped before headBiddingUnits is
        // replaced, so stale bids cannot be shown.
        clearCachedUnits();
        headBiddingSuccessMap.clear();
        headBiddingFailList.clear();

        headBiddingUnits = HBList;
        headBiddingUnitCount = HBList.size();
        headBiddingCallback = new HeadBiddingCallback() {

            // Stores what handleHeadBiddingResult returned; 1 means the bid won and is delivered
            // directly in onWaterfallFinished.
            int compareResult = 0;

            List<AdPlacement.AdUnit> successUnits = new ArrayList<>();
            List<AdPlacement.AdUnit> failedUnits = new ArrayList<>();

            @Override
            public void onWaterfallFinished(String requestId) {
                // Runs last in every flush, so successUnits and failedUnits are already filled
                // from the same flush.
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFinished begin");

                // Units that neither loaded nor failed before the flush are reported lost with
                // reason 2.
                List<AdPlacement.AdUnit> c2sUnits = new ArrayList<>();
                c2sUnits.addAll(headBiddingUnits);
                c2sUnits.removeAll(successUnits);
                c2sUnits.removeAll(failedUnits);

                for (int i = 0; i < c2sUnits.size(); i++) {
                    AdPlacement.AdUnit c2sUnit = c2sUnits.get(i);
                    sendBiddingLossResult(c2sUnit, null, 0f, 2);
                }

                isHeadBiddingFinished = true;

                if (compareResult != 1) {
                    // Without a waterfall, or when the waterfall already gave up waiting for
                    // bidding, this callback must produce the result: the first bidding success,
                    // or the failure path.
                    if (normalList.isEmpty() || isWaterfallErrorWaitBidding) {
                        LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd onFinished isWaterfallErrorWaitBiddding:" + isWaterfallErrorWaitBidding);
                        if (isWaterfallErrorWaitBidding) {
                            isWaterfallErrorWaitBidding = false;
                        }

                        // The first success is the highest after the sort done in
                        // flushHeadBiddingResult.
                        if (!successUnits.isEmpty()) {
                            AdPlacement.AdUnit unit = successUnits.get(0);
                            Pair<AdParam.Base, List<AdNativeBean>> pair = headBiddingSuccessMap.get(unit);
                            if (pair != null) {
                                LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd normalList.isEmpty onLoadedCallbackToDeveloper");
                                if (!hasReturnResult) {
                                    onLoadedCallbackToDeveloper(pair.first, unit, pair.second, false, 0);
                                }
                            } else {
                                LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd normalList.isEmpty onErrorCallbackToDeveloper");
                                finishWaterfallDefault();
                            }
                        } else {
                            LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd normalList.isEmpty onErrorCallbackToDeveloper");
                            finishWaterfallDefault();
                        }
                    }
                } else {
                    // compareResult can only be 1 after onHeadBiddingSuccess saw a non-empty list,
                    // so successUnits has an element here.
                    AdPlacement.AdUnit unit = successUnits.get(0);
                    Pair<AdParam.Base, List<AdNativeBean>> pair = headBiddingSuccessMap.get(unit);
                    if (pair != null) {
                        LogUtil.iP(placementId, "SDK", () -> "startToRequestHBAd mCompareResult == 1 onLoadedCallbackToDeveloper");
                        if (!hasReturnResult) {
                            onLoadedCallbackToDeveloper(pair.first, unit, pair.second, false, 0);
                        }
                    }
                }

                // Bidding is now finished, which may be the last condition for unregistering this
                // request.
                trySendCacheResult();

                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFinished end");

            }

            @Override
            public void onHeadBiddingSuccess(String requestId, List<AdPlacement.AdUnit> units) {
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess begin");

                if (units != null && !units.isEmpty()) {
                    successUnits.addAll(units);

                    // Unit 0 is treated as the winner, relying on the sort in
                    // flushHeadBiddingResult; every other success is reported lost with reason 1
                    // against it.
                    AdPlacement.AdUnit highPriceAdUnit = units.get(0);
                    float secondPrice = 0;

                    // With bids of 2.0 and 1.5, the second price is 1.5; a single bid leaves it at
                    // 0.
                    if (units.size() > 1) {
                        secondPrice = units.get(1).getPrice();
                        for (int i = 1; i < units.size(); i++) {
                            AdPlacement.AdUnit lossAdUnit = units.get(i);
                            LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess sendBiddingLossResult adUnit：" + lossAdUnit);
                            sendBiddingLossResult(lossAdUnit, highPriceAdUnit.getAdProviderType(), highPriceAdUnit.getPrice(), 1);
                        }
                    }

                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess handleHeadBiddingAdSource highPriceAdUnit :" + highPriceAdUnit);

                    compareResult = handleHeadBiddingResult(highPriceAdUnit, secondPrice);
                }

                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onSuccess end");

            }

            @Override
            public void onHeadBiddingFailed(String requestId, List<AdPlacement.AdUnit> units) {
                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFailed begin");

                if (units != null && !units.isEmpty()) {
                    // Failed bids are reported lost with reason 3 and no winner information.
                    failedUnits.addAll(units);

                    for (int i = 0; i < units.size(); i++) {
                        AdPlacement.AdUnit lossAdUnit = units.get(i);
                        sendBiddingLossResult(lossAdUnit, null, 0f, 3);
                    }
                }

                LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd onFailed end");
            }
        };

        // With no head bidding units the callback is installed but nothing is requested or timed,
        // so isHeadBiddingFinished stays false unless a flush happens through checkRequestDone.
        if (headBiddingUnitCount == 0) {
            return;
        }

        // After the bidding timeout, whatever has arrived is flushed; flushHeadBiddingResult runs
        // only once, so the later of this and the all-answered trigger does nothing.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdStrategy.this) {
                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd mHBWaitingToReqeustTime begin");

                    isHeadBiddingWaiting = true;
                    flushHeadBiddingResult();

                }
            }
        }, biddingTimeoutMs);

        // Bidding loads start on a worker thread under the instance lock, skipping the cache
        // short-circuit and tracked with hierarchy 0.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdStrategy.this) {
                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd startAdRequest begin");

                    for (AdPlacement.AdUnit unit : HBList) {
                        startAdSourceRequest(unit, true);
                    }

                    LogUtil.iP(placementId, "Bidding", () -> "startToRequestHBAd startAdRequest end");
                }

            }
        });
    }

    /**
     * 比较头部竞价最高价与瀑布流结果
     *
     * @return 1 竞价胜出，2 竞价失败，3 等待瀑布流结果，0 已展示
     */
    private int handleHeadBiddingResult(AdPlacement.AdUnit highPriceAdUnit, float secondPrice) {
        // Records the top bid as biddingUnit in every case, including when it ends up losing.
        biddingUnit = highPriceAdUnit;
        int result = 0;
        float winPrice = 0.0f;
        // The ad was already shown, so the bid loses with reason 2 and its cached entries are
        // dropped.
        if (hasShow) {
            LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasShow：" + hasShow);
            sendBiddingLossResult(highPriceAdUnit, null, 0.0f, 2);
            clearCachedUnits();
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult：" + hasReturnResult);
            int compareResult;
            AdPlacement.AdUnit winUnit;
            // A result was already returned: the bid is compared with what is actually cached,
            // because the listener may already hold a different ad.
            if (hasReturnResult) {
                AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
                if (adCacheBean == null || adCacheBean.getHelper() == null || adCacheBean.getHelper().getAdUnit() == null) {
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true do not has adcache compareResult 2");
                    winUnit = null;
                    compareResult = 2;
                } else if (!highPriceAdUnit.equals(adCacheBean.getHelper().getAdUnit())) {
                    winUnit = adCacheBean.getHelper().getAdUnit();
                    winPrice = adCacheBean.getHelper().getAdUnit().getPrice();
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true has adcache compareResult 2");
                    compareResult = 2;
                } else {
                    winPrice = highPriceAdUnit.getPrice();
                    secondPrice = adCacheBean.getPrice();
                    if (requestingPool.isEmpty()) {
                        LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true has adcache hasFinishAllRequest is true compareResult 1");
                        winUnit = null;
                        compareResult = 1;
                    } else {
                        LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult true has adcache hasFinishAllRequest is false compareResult 3");
                        winUnit = null;
                        compareResult = 3;
                    }
                }
            } else {
                // No result yet: the bid is compared with the highest-priced unit still loading. A
                // bid of 2.0 against loads at 1.5 and 2.5 waits (3); a bid of 3.0 wins (1) with
                // second price 2.5.
                AdPlacement.AdUnit highestUnit;
                if (requestingPool.size() > 0) {
                    List<AdPlacement.AdUnit> requestingList = new ArrayList<>();
                    // The list is copied under its own lock so iterating it cannot collide with
                    // load callbacks changing it.
                    synchronized (requestingPool) {
                        requestingList.addAll(requestingPool);
                    }
                    highestUnit = null;
                    for (AdPlacement.AdUnit unit : requestingList) {
                        if (highestUnit == null || highestUnit.getPrice() < unit.getPrice()) {
                            highestUnit = unit;
                        }
                    }
                } else {
                    highestUnit = null;
                }
                if (highestUnit != null) {
                    AdPlacement.AdUnit highcost = highestUnit;
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource highestAdUnitInWallterfall:" + highcost);
                }
                if (highestUnit == null || highPriceAdUnit.getPrice() >= highestUnit.getPrice()) {
                    winPrice = highPriceAdUnit.getPrice();
                    if (highestUnit != null) {
                        secondPrice = highestUnit.getPrice();
                    }
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult false > highestAdUnit Price compareResult 1");
                    winUnit = null;
                    compareResult = 1;
                } else {
                    winPrice = highestUnit.getPrice();
                    LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource mHasReturnResult false < highestAdUnit Price adcache compareResult 3");
                    winUnit = null;
                    compareResult = 3;
                }
            }
            if (compareResult == 1) {
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource success");
                // Even a winning bid is refused below the placement's bidding floor; it is
                // reported as a loss with reason 4 and the method returns 2.
                boolean isLowerThanFloor = placement != null && winPrice < placement.getBiddingFloorPrice();
                float price = winPrice;
                if (isLowerThanFloor) {
                    LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor fail,price:" + price + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                    sendBiddingLossResult(highPriceAdUnit, AdProviderType.OWN, placement.getBiddingFloorPrice(), 4);
                } else {
                    LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResultWithOutCompareFloor success,price:" + price + ",biddingFloorPrice:" + placement.getBiddingFloorPrice());
                    sendBiddingSuccessResult(highPriceAdUnit, winPrice, secondPrice);
                }
                // The second-best cache entry is reported as a waterfall loss with reason 1 when
                // it has a unit and track info.
                AdCacheBean secondCache = AdCacheManager.getInstance().getCacheFromPlacement(placementId, true, cacheKey);
                if (secondCache != null && secondCache.getHelper() != null && secondCache.getHelper().getAdUnit() != null && secondCache.getHelper().getTrackingInfo() != null) {
                    sendWaterFallLossResult(secondCache.getHelper().getAdUnit(), 1, secondCache.getHelper().getTrackingInfo());
                }
                if (isLowerThanFloor) {
                    clearCachedUnits();
                    biddingUnit = null;
                    return 2;
                }
            } else if (compareResult == 2) {
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource fail");
                sendBiddingLossResult(highPriceAdUnit, winUnit != null ? winUnit.getAdProviderType() : null, winPrice, 1);
            } else if (compareResult == 3) {
                LogUtil.iP(placementId, "Bidding", () -> "handleHeadBiddingAdSource unkown current adUnit:" + highPriceAdUnit);
                // Result 3 leaves the outcome for onRequestEnd, sendBiddingResultAfterRequests or
                // onWaterfallShowCallback to settle.
                isBiddingResultPending = true;
            }
            result = compareResult;
        }
        return result;
    }

    /**
     * 展示时根据展示的缓存上报竞价结果
     */
    private void onWaterfallShowCallback(AdCacheBean adCacheBean) {
        // Runs at show time and reports bidding outcomes against the cache entry actually being
        // shown.
        if (adCacheBean == null) {
            return;
        }
        // A pending comparison is settled against the shown entry, then the shown unit's price is
        // sent for biddingUnit at most once.
        if (isBiddingResultPending) {
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback mNeedCompareWithBidding ");
            handleBiddingWin(adCacheBean);
            isBiddingResultPending = false;
            if (biddingUnit == null || hasSentBiddingPrice) {
                return;
            }
            hasSentBiddingPrice = true;
            if (adCacheBean.getHelper() == null || adCacheBean.getHelper().getAdUnit() == null) {
                return;
            }
            float price = adCacheBean.getHelper().getAdUnit().getPrice();
            sendBiddingPrice(biddingUnit, price);
            // When the bidding unit itself is shown, show-after-win is tracked from its stored
            // track info and the method returns.
            if (biddingUnit.equals(adCacheBean.getHelper().getAdUnit())) {
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(10, trackInfoMap.get(biddingUnit));
                return;
            }
        } else {
            // No head bidding unit loaded, so only the addUnitsToRequest bidding units get
            // results, measured against the shown unit.
            if (headBiddingSuccessMap.isEmpty()) {
                LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback mHBSuccessMap.isEmpty()");
                AdPlacement.AdUnit winUnit = null;
                if (adCacheBean.getHelper() != null && adCacheBean.getHelper().getAdUnit() != null) {
                    winUnit = adCacheBean.getHelper().getAdUnit();
                }
                if (waterfallUnitList != null && !waterfallUnitList.isEmpty() && winUnit != null) {
                    float price = winUnit.getPrice();
                    float secondPrice = adCacheBean.getPrice();
                    sendWaterfallBiddingResults(winUnit, price, secondPrice);
                }
                return;
            }
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback !mHBSuccessMap.isEmpty()");
            // The head bidding successes are sorted and the first is taken as the top bid.
            List<AdPlacement.AdUnit> successList = new ArrayList<>();
            successList.addAll(headBiddingSuccessMap.keySet());
            Collections.sort(successList);
            AdPlacement.AdUnit highUnit = successList.get(0);
            if (highUnit == null || adCacheBean.getHelper() == null || adCacheBean.getHelper().getAdUnit() == null) {
                return;
            }
            AdPlacement.AdUnit cacheUnit = adCacheBean.getHelper().getAdUnit();
            float price = cacheUnit.getPrice();
            // The top bid is being shown: it wins, its price is sent, show-after-win is tracked
            // and the second cache entry is reported lost.
            if (cacheUnit.equals(highUnit)) {
                LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback sendBiddingSuccessResult");
                float secondPrice = adCacheBean.getPrice();
                sendBiddingSuccessResult(cacheUnit, price, secondPrice);
                sendBiddingPrice(cacheUnit, price);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(10, trackInfoMap.get(cacheUnit));
                AdCacheBean secondCache = AdCacheManager.getInstance().getCacheFromPlacement(placementId, true, cacheKey);
                if (secondCache != null && secondCache.getHelper() != null && secondCache.getHelper().getAdUnit() != null
                        && secondCache.getHelper().getTrackingInfo() != null) {
                    sendWaterFallLossResult(secondCache.getHelper().getAdUnit(), 1, secondCache.getHelper().getTrackingInfo());
                }
                return;
            }
            LogUtil.iP(placementId, "Bidding", () -> "onWallterfallShowCallback sendBiddingLossResult");
            // Another unit is being shown, so the top bid loses with reason 1 against it and the
            // shown unit is reported as a waterfall win.
            sendBiddingLossResult(highUnit, cacheUnit.getAdProviderType(), price, 1);
            sendWaterFallSuccessResult(cacheUnit, adCacheBean.getHelper().getTrackingInfo());
        }
        // Tracks show-after-win only when the shown unit's track info was marked as a win, as
        // sendWaterFallSuccessResult does.
        sendShowAfterWinCount(adCacheBean.getHelper().getAdUnit(), adCacheBean.getHelper().getTrackingInfo());
    }

    /**
     * 瀑布流结束后上报竞价结果
     */
    private void handleBiddingWin(AdCacheBean adCacheBean) {
        // Settles head bidding and waterfall bidding results against a cache entry: the bidding
        // unit wins if it is that entry, otherwise it loses to it.
        LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver");
        if (adCacheBean == null) {
            return;
        }
        if (biddingUnit != null) {
            BaseHelper helper = adCacheBean.getHelper();
            float secondPrice = 0.0f;
            float price;
            AdPlacement.AdUnit cacheUnit;
            int compareResult;
            if (helper != null && adCacheBean.getHelper().getAdUnit() != null && biddingUnit.equals(adCacheBean.getHelper().getAdUnit())) {
                price = biddingUnit.getPrice();
                secondPrice = adCacheBean.getPrice();
                cacheUnit = null;
                compareResult = 1;
            } else {
                if (adCacheBean.getHelper() != null && adCacheBean.getHelper().getAdUnit() != null) {
                    cacheUnit = adCacheBean.getHelper().getAdUnit();
                    price = adCacheBean.getHelper().getAdUnit().getPrice();
                } else {
                    cacheUnit = null;
                    price = 0.0f;
                }
                compareResult = 2;
            }
            if (compareResult == 1) {
                // A bidding unit that matches the cache still loses below the floor, with reason
                // 4, and the cached unit is credited instead.
                if (!(placement != null && price < placement.getBiddingFloorPrice())) {
                    LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver success");
                    sendBiddingSuccessResult(biddingUnit, price, secondPrice);
                    AdCacheBean secondCache = AdCacheManager.getInstance().getCacheFromPlacement(placementId, true, cacheKey);
                    if (secondCache != null && secondCache.getHelper() != null && secondCache.getHelper().getAdUnit() != null
                            && secondCache.getHelper().getTrackingInfo() != null) {
                        sendWaterFallLossResult(secondCache.getHelper().getAdUnit(), 1, secondCache.getHelper().getTrackingInfo());
                    }
                } else {
                    LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver biddingFloorPriceLimit");
                    sendBiddingLossResult(biddingUnit, AdProviderType.OWN, placement.getBiddingFloorPrice(), 4);
                    sendWaterFallSuccessResult(cacheUnit, adCacheBean.getHelper().getTrackingInfo());
                }
            } else if (compareResult == 2) {
                LogUtil.iP(placementId, "Bidding", () -> "sendBiddingResultWhenWallterfallOver fail");
                sendBiddingLossResult(biddingUnit, cacheUnit != null ? cacheUnit.getAdProviderType() : null, price, 1);
                sendWaterFallSuccessResult(cacheUnit, adCacheBean.getHelper().getTrackingInfo());
            }
        }
        // The addUnitsToRequest bidding units are also settled against the cached unit, whatever
        // happened to the head bidding unit.
        if (waterfallUnitList != null && !waterfallUnitList.isEmpty()) {
            AdPlacement.AdUnit winUnit = null;
            if (adCacheBean.getHelper() != null && adCacheBean.getHelper().getAdUnit() != null) {
                winUnit = adCacheBean.getHelper().getAdUnit();
            }
            if (winUnit != null) {
                float price = winUnit.getPrice();
                float secondPrice = adCacheBean.getPrice();
                sendWaterfallBiddingResults(winUnit, price, secondPrice);
            }
        }
    }

    /**
     * 对瀑布流中的竞价广告源上报胜出或失败
     */
    private void sendWaterfallBiddingResults(AdPlacement.AdUnit winUnit, float price, float secondPrice) {
        // For each bidding unit: the cached unit wins; a C2S-mode unit that loaded loses with
        // reason 1; any other loses with reason 3. Each unit is reported at most once.
        for (AdPlacement.AdUnit unit : waterfallUnitList) {
            if (unit == null) {
                continue;
            }
            if (unit.equals(winUnit)) {
                sendBiddingSuccessResult(unit, price, secondPrice);
                continue;
            }
            if (c2sUnitList.contains(unit)) {
                sendBiddingLossResult(unit, unit.getAdProviderType(), price, 1);
                continue;
            }
            sendBiddingLossResult(unit, unit.getAdProviderType(), price, 3);
        }
    }

    /**
     * Reports a win through the SDK singleton and tracks code 8. Only units with bidding type 2
     * count, and a unit is reported at most once.
     */
    private void sendBiddingSuccessResult(AdPlacement.AdUnit unit, float price, float secondPrice) {
        if (unit == null) {
            return;
        }
        if (unit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult is not biddingType: " + unit);
            return;
        }
        // The per-unit flag is shared by all four report methods, so the first report for a unit
        // is final.
        if (unit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult isHasSendBiddingResult: " + unit);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult:adUnit" + unit + " price:" + price);
            AdBiddingResult result = new AdBiddingResult();
            result.setWin(true);
            result.setPrice(price);
            result.setSecondPrice(secondPrice);
            // Without the param used to load the unit the result cannot be delivered, and the unit
            // stays unreported so a later call may still try.
            AdParam.Base param = unit != null ? adParamCache.get(unit.getKeyForLoad()) : null;
            if (param != null) {
                JalnoRenAd.getInstance().setBiddingResult(appContext, param, result);
                AdTrackInfo trackInfo = trackInfoMap.get(unit);
                if (trackInfo != null) {
                    trackInfo.setSecondPrice(secondPrice);
                }
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(8, trackInfo);
                unit.setHasSendBiddingResult(true);
            } else {
                LogUtil.iP(placementId, "Bidding", () -> "sendBiddingSuccessResult:param is null");
            }
        }
    }

    /**
     * Only tracks a loss on the unit's track info; unlike sendBiddingLossResult it does not pass a
     * result to the SDK singleton.
     */
    private void sendWaterFallLossResult(AdPlacement.AdUnit unit, int lossReason, AdTrackInfo trackInfo) {
        if (unit == null) {
            return;
        }
        if (unit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult is not biddingType: " + unit);
            return;
        }
        if (unit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult isHasSendBiddingResult: " + unit);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult:adUnit:" + unit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
            AdParam.Base param = unit != null ? adParamCache.get(unit.getKeyForLoad()) : null;
            if (param != null) {
                if (trackInfo != null) {
                    trackInfo.setLossReason(lossReason);
                }
                // && binds tighter than ||, so reasons 1, 4, 5, 6 and 7 are always tracked as code
                // 9 while reason 3 is tracked only for a C2S-mode param.
                if (lossReason == 1 || lossReason == 4 || lossReason == 5 || lossReason == 6 || lossReason == 7 || lossReason == 3 && param.isPriceC2SMode()) {
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(9, trackInfo);
                }
                unit.setHasSendBiddingResult(true);
            } else {
                LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallLossResult:param is null");
            }
        }
    }

    /**
     * Reports a loss with the winner's type and price, then tracks code 9 for the same set of
     * reasons as the waterfall variant. The track info may be absent, in which case a null one is
     * tracked.
     */
    private void sendBiddingLossResult(AdPlacement.AdUnit unit, AdProviderType winAdProviderType, float winPrice, int lossReason) {
        if (unit == null) {
            return;
        }
        if (unit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult is not biddingType: " + unit);
            return;
        }
        if (unit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult isHasSendBiddingResult: " + unit);
            return;
        }
        LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult:adUnit:" + unit + " winAdProviderType:" + (winAdProviderType == null ? "" : winAdProviderType) + " winPrice:" + winPrice + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdBiddingResult result = new AdBiddingResult();
        result.setWin(false);
        result.setPrice(winPrice);
        result.setLossReason(lossReason);
        result.setWinAdProviderType(winAdProviderType);
        AdParam.Base param = unit != null ? adParamCache.get(unit.getKeyForLoad()) : null;
        if (param != null) {
            JalnoRenAd.getInstance().setBiddingResult(appContext, param, result);
            AdTrackInfo trackInfo = trackInfoMap.get(unit);
            if (trackInfo != null) {
                trackInfo.setLossReason(lossReason);
            }
            if (lossReason == 1 || lossReason == 4 || lossReason == 5 || lossReason == 6 || lossReason == 7 || lossReason == 3 && param.isPriceC2SMode()) {
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(9, trackInfo);
            }
            unit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingLossResult:param is null");
        }
    }

    /**
     * Marks the track info as a win before the param check, so sendShowAfterWinCount can count the
     * show even when no param was cached.
     */
    private void sendWaterFallSuccessResult(AdPlacement.AdUnit unit, AdTrackInfo trackInfo) {
        if (unit == null) {
            return;
        }
        if (unit.getBiddingType() != 2) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult is not biddingType: " + unit);
            return;
        }
        if (unit.isHasSendBiddingResult()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult isHasSendBiddingResult: " + unit);
            return;
        }
        if (trackInfo != null) {
            trackInfo.setWin(true);
        }
        LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult:adUnit" + unit);
        if ((unit != null ? adParamCache.get(unit.getKeyForLoad()) : null) != null) {
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(8, trackInfo);
            unit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendWaterFallSuccessResult:param is null");
        }
    }

    /**
     * Tracks code 10 only for track info flagged as a win.
     */
    private void sendShowAfterWinCount(AdPlacement.AdUnit adUnit, AdTrackInfo trackInfo) {
        if (trackInfo != null && trackInfo.isWin()) {
            LogUtil.iP(placementId, "Bidding", () -> "sendShowAfterWinCountForWaterfall:adUnit:" + adUnit);
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).track(10, trackInfo);
        }
    }

    /**
     * Sends the shown price for the unit's loading param; there is no once-only guard inside, so
     * callers limit repeats.
     */
    private void sendBiddingPrice(AdPlacement.AdUnit unit, float price) {
        LogUtil.iP(placementId, "Bidding", () -> "sendBiddingPrice:adUnit:" + unit + " price:" + price);
        AdParam.Base param = unit != null ? adParamCache.get(unit.getKeyForLoad()) : null;
        if (param != null) {
            JalnoRenAd.getInstance().sendBiddingPrice(appContext, param, price);
        } else {
            LogUtil.iP(placementId, "Bidding", () -> "sendBiddingPrice:param is null");
        }
    }

    /**
     * Runs its body at most once. It snapshots the bidding results under the instance lock, sorts
     * the successes, then calls success, failed and finished on the callback in that order.
     */
    private void flushHeadBiddingResult() {
        synchronized (BaseAdStrategy.this) {

            if (isHeadBiddingCallbackDone) {
                return;
            }
            LogUtil.iP(placementId, "SDK", () -> "callbackHBResult");

            isHeadBiddingCallbackDone = true;
            final int successNumber = headBiddingSuccessMap.size();
            final int failNumber = headBiddingFailList.size();

            // With nothing collected and no callback there is nothing to report; the done flag is
            // already set, so no later flush will run either.
            if (successNumber <= 0 && failNumber <= 0 && headBiddingCallback == null) {
                return;
            }

            final List<AdPlacement.AdUnit> tempSuccessList = new ArrayList<>();
            final List<AdPlacement.AdUnit> tempFailList = new ArrayList<>();

            // The lock is re-entrant, so this nested block on the same object is taken without
            // blocking.
            synchronized (BaseAdStrategy.this) {

                if (successNumber > 0) {
                    tempSuccessList.addAll(headBiddingSuccessMap.keySet());
                }
                if (failNumber > 0) {
                    tempFailList.addAll(headBiddingFailList);
                }
            }

            if (headBiddingCallback == null) {
                return;
            }

            if (tempSuccessList.size() > 0) {
                Collections.sort(tempSuccessList);
                headBiddingCallback.onHeadBiddingSuccess(requestId, tempSuccessList);
            }

            if (tempFailList.size() > 0) {
                headBiddingCallback.onHeadBiddingFailed(requestId, tempFailList);
            }

            // Called even with no successes or failures, which is how a bidding timeout with no
            // answers still settles the result.
            headBiddingCallback.onWaterfallFinished(requestId);
        }
    }

    /**
     * Ties a load outcome to the helper that produced it; it can only be created inside this
     * class, and each report routes into the strategy's synchronized handlers.
     */
    public class AdLoadReporter {

        BaseHelper helper;

        private AdLoadReporter(BaseHelper helper) {
            this.helper = helper;
        }

        public void reportError(AdError error) {
            onLoadFailed(helper, error);
        }

        public void reportLoaded(AdParam.Base param, List<AdNativeBean> adList) {
            onAdLoadSuccess(param, helper, adList);
        }
    }

    /**
     * 广告源加载失败
     *
     * @param helper
     */
    private synchronized void onLoadFailed(BaseHelper helper, AdError error) {
        // Uses the helper's own unit; a null helper would throw here, which onLoadFailedWithUnit
        // avoids by taking the unit separately.
        handleLoadFailed(helper, helper.getAdUnit(), error, null);
    }

    private synchronized void onLoadFailedWithUnit(BaseHelper helper, AdPlacement.AdUnit adUnit, AdError error) {
        handleLoadFailed(helper, adUnit, error, null);
    }

    /**
     * Takes the unit out of requestingPool and destroys the helper on the UI thread. It then
     * records the failure with the helper's track info, or a minimal one built from the unit, and
     * either counts a head bidding failure or starts the next hierarchy when nothing else is
     * loading.
     */
    private synchronized void handleLoadFailed(final BaseHelper helper, AdPlacement.AdUnit currentAdUnit, final AdError error, AdParam.Base param) {
        removeFromRequestingPool(currentAdUnit);

        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (helper != null) {
                    helper.destroy();
                }
            }
        });

        AdTrackInfo trackInfo;
        boolean hasHB;
        if (helper != null) {
            trackInfo = helper.getTrackingInfo();
            // A helper without track info cannot be attributed, so processing stops after the unit
            // was taken out of requestingPool.
            if (trackInfo == null) {
                return;
            }
            hasHB = trackInfo.isFromHB();

            String unitId = trackInfo.getAdUnitId();
            // The unit already has a final outcome, typically from expiry, so this late failure
            // changes nothing.
            if (isCacheFailed(unitId)) {
                return;
            }

            // The failure time per unit is recorded for the load limiter before the unit's timer
            // is cleared.
            AdLimitTimer.getInstance().recordUnitTime(unitId, System.currentTimeMillis());

            Long loadStartTime = unitLoadStartTimes.get(unitId);

            boolean isRequestCurrent = false;
            //清理定时
            Runnable task = unitOvertimeTasks.get(unitId);
            if (task != null) {
                ThreadHelper.removeWorkHandleThread(task);
                unitOvertimeTasks.remove(unitId);
                isRequestCurrent = true;
            }
            if (!isRequestCurrent) {
                //超时任务已经生效
                trackInfo.setLoadStatus(1);
            }
            // Settled with isAutoRefresh false, so any later success for this unit is only tracked
            // and does not count as an auto refresh.
            putCacheState(unitId, trackInfo, true, false);

            AdTrackLogger.logTrackInfo(trackInfo, "request_result", "fail", error.printStackTrace());
            trackInfo.setAdError(error);

            final AdTrackInfo failTrackInfo = trackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    FailCounter.getInstance(appContext).recordUnitRequest(failTrackInfo.getFormat(), failTrackInfo.getPlacementId(), failTrackInfo.getAdUnitId());
                    AdTrackInfoHelper.fillSourceRequestFailCount(JalnoRenAd.getInstance().getContext(), failTrackInfo);
                    AdTrackManager.getInstance(appContext).report(3, failTrackInfo);
                }
            });

            // An explicit param wins; otherwise the param cached for the unit is used, and
            // analytics are skipped if neither exists.
            AdParam.Base pp = param;
            if (pp == null) {
                pp = adParamCache.get(currentAdUnit.getKeyForLoad());
            }

            if (pp != null) {
                AdEventTracker.getInstance().getAnalyticsEvent().fail(pp, helper.getAdUnit(), 0, error.printStackTrace(), loadStartTime != null ? System.currentTimeMillis() - loadStartTime : 0L);
            }
        } else {
            // No helper exists, so the unit never started loading; a track info is built from the
            // unit, the placement format and the provider version for the failure report.
            AdTrackLogger.logError(placementId, currentAdUnit, "request_result", "fail", error.printStackTrace());
            trackInfo = new AdTrackInfo();
            trackInfo.setPlacementId(currentAdUnit.getPlacementId());
            if (this.placement != null) {
                trackInfo.setFormat(this.placement.getFormat());
            }
            trackInfo.setAdUnitId(currentAdUnit.getUnitId());
            trackInfo.setAdProviderType(currentAdUnit.getAdProviderType() != null ? currentAdUnit.getAdProviderType().name() : "");

            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(appContext, currentAdUnit.getAdProviderType());
            if (adProvider != null) {
                trackInfo.setAdVersion(adProvider.getVersion());
            }
            trackInfo.setAdError(error);

            final AdTrackInfo failTrackInfo = trackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    FailCounter.getInstance(appContext).recordUnitRequest(failTrackInfo.getFormat(), failTrackInfo.getPlacementId(), failTrackInfo.getAdUnitId());
                    AdTrackInfoHelper.fillSourceRequestFailCount(appContext, failTrackInfo);
                    AdTrackManager.getInstance(appContext).report(3, failTrackInfo);
                }
            });

            AdParam.Base pp = param;
            if (pp == null) {
                pp = adParamCache.get(currentAdUnit.getKeyForLoad());
            }

            if (pp != null) {
                AdEventTracker.getInstance().getAnalyticsEvent().fail(pp, null, 0, error.printStackTrace(), 0L);
            }
            hasHB = false;
        }

        // C2S-mode units keep their failure track info so later bidding loss reports can stamp a
        // reason onto it.
        if (AdParam.isPriceC2SMode(this.adClass, currentAdUnit.getAdProviderType(), currentAdUnit.getHybridType())) {
            trackInfoMap.put(currentAdUnit, trackInfo);
        }

        // A head bidding failure never starts the next hierarchy; it only counts toward flushing
        // the bidding result.
        if (hasHB) {
            headBiddingFailList.add(currentAdUnit);
            trackInfoMap.put(currentAdUnit, trackInfo);
            if (headBiddingSuccessMap.size() + headBiddingFailList.size() >= headBiddingUnitCount) {
                flushHeadBiddingResult();
            }
        } else if (requestingPool.isEmpty()) {
            //请求队列为空时进入下一层
            LogUtil.iP(placementId, "SDK", () -> "onAdError addNextHierarchyAdUnitToPool");

            // Without a placement the defaults are a limit of 0 and a 2000 ms interval.
            addAdSourceToRequestingPool(this.placement != null ? this.placement.getHierarchyLimit() : 0, this.placement != null ? this.placement.getHierarchyIntervalMs() : 2000);
        }
    }

    /**
     * 从请求队列中移除
     *
     * @param unit
     */
    private synchronized void removeFromRequestingPool(AdPlacement.AdUnit unit) {
        // Synchronized because timers, UI callbacks and worker tasks all remove units from the
        // pool.
        requestingPool.remove(unit);
    }

    /**
     * 移除多层级请求任务
     *
     * @param level
     */
    private void removeHierarchyTask(int level) {
        // Cancels the interval timer of the given hierarchy so no extra batch starts once one of
        // its units succeeded.
        Runnable runnable = hierarchyOvertimeTasks.get(level);
        if (runnable != null) {
            ThreadHelper.removeWorkHandleThread(runnable);
            hierarchyOvertimeTasks.remove(Integer.valueOf(level));
        }
    }

    private void requestAdUnit(AdPlacement.AdUnit unit) {
        startAdSourceRequest(unit, false);
    }

    /**
     * 启动广告源请求
     */
    private void startAdSourceRequest(final AdPlacement.AdUnit unit, boolean isBiddingRequest) {
        // Builds or reuses a param for the unit, serves it from cache when possible, otherwise
        // obtains a provider helper, arms the unit timer, records the unit's state and start time,
        // and starts the load on the UI thread.
        BaseHelper helper = null;
        // A null unit fails at once with error "300", which is also recorded as lastError.
        if (unit == null) {
            AdError error = AdErrorFactory.createError("300");
            lastError.copy(error);
            onLoadFailedWithUnit(null, unit, error);

            AdTrackLogger.logError(placementId, unit, "request", "fail", error.printStackTrace());
            return;
        }

        LogUtil.iP(placementId, "SDK", () -> "startAdSourceRequest: adProviderType:" + unit.getAdProviderType() + ",getHybridType:" + AdParam.Base.getHybridTypeName(unit.getHybridType()) + ",unitId:" + unit.getUnitId());

        AdProviderType currentProviderType = unit.getAdProviderType();
        int hybridType = unit.getHybridType();
        // The track info records the current hierarchy; initTrackingInfo later sets 0 for bidding
        // loads.
        final AdTrackInfo trackInfo = AdTrackInfoHelper.createTrackInfo(requestId, placementId, placement, currentProviderType, providerTypeNames, currentHierarchy, adSourceFlag, hybridType, unit);

        AdParam.Base originParam = AdCacheManager2.getInstance().getParam(placementId, cacheKey);

        AdParam.Base param;

        // A unit loaded before in this request reuses its param, so bidding results and destroy
        // calls refer to one param per unit.
        if (adParamCache.containsKey(unit.getKeyForLoad())) {
            param = adParamCache.get(unit.getKeyForLoad());
        } else {
            param = copyParamForUnit(originParam, unit);
        }

        // Without an original param from the manager no copy can be made, and the unit fails with
        // error "503".
        if (param == null) {
            AdError error = AdErrorFactory.createError("503", currentProviderType.toString());
            onLoadFailedWithUnit(null, unit, error);
            AdTrackLogger.logError(placementId, unit, "request", "fail", error.printStackTrace());
            return;
        }

        // Bidding-type units in C2S price mode are flagged as independent C2S on their param.
        if (unit.getBiddingType() == 2 && param.isPriceC2SMode()) {
            param.setIndependentC2S(true);
        }

        // Waterfall loads reuse a still-available cache entry for the same unit: the new param
        // takes over its destination list and success is reported on the UI thread without a
        // network load. Bidding loads skip this.
        if (!isBiddingRequest) {
            //相同 unit 有缓存时直接使用缓存
            AdCacheBean cacheInfo = AdCacheManager.getInstance().getCache(placementId, unit, cacheKey);
            if (cacheInfo != null && cacheInfo.isAvailable(placementId)) {
                AdParam.Base cachedParam = cacheInfo.getAdParam();
                if (cachedParam != null && cachedParam.getDestParamList() != null) {
                    param.setDestParamList(cachedParam.getDestParamList());
                }
                cacheInfo.setAdParam(param);
                adParamCache.put(unit.getKeyForLoad(), param);

                final AdParam.Base cacheParam = param;
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCacheAdLoaded(cacheParam, unit, cacheInfo.getAdObjectList(), currentHierarchy);
                    }
                });
                return;
            }
        }

        // Error "302" means the provider could not supply a helper for this param; it becomes
        // lastError and the unit fails immediately.
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(appContext, currentProviderType);
        if (adProvider != null && param != null) {
            helper = adProvider.getBaseHelper(appContext, param);
        }

        if (helper == null) {
            AdError error = AdErrorFactory.createError("302", String.valueOf(currentProviderType));
            lastError.copy(error);
            handleLoadFailed(helper, unit, error, param);
            try {
                EventLogger.logEvent(trackInfo, requestId, placementId, unit.getUnitId(), placement.getFormat(), currentHierarchy, 5, error, 0L);
            } catch (Throwable e) {
            }
            return;
        }

        AdTrackInfoHelper.initTrackingInfo(appContext, placement, helper, trackInfo, unit, isBiddingRequest ? 0 : currentHierarchy, isBiddingRequest);

        // A unit time limit of 0 or less gives no timer, so that unit can only finish through its
        // own callback or the total timeout.
        Runnable unitOvertimeRunnable = createOvertimeLoadTask(unit, (long) unit.getUnitOverLoadTimeMs());
        if (unitOvertimeRunnable != null) {
            unitOvertimeTasks.put(unit.unitId, unitOvertimeRunnable);
        }

        // Registers the unit as in flight; expiry and late callbacks rely on this isFailed false
        // state.
        putCacheState(unit.unitId, trackInfo, false, false);
        unitLoadStartTimes.put(unit.unitId, System.currentTimeMillis());

        // Stored before the load starts so that failure and bidding handlers can find the param by
        // the unit's load key.
        adParamCache.put(unit.getKeyForLoad(), param);

        startAdRequestOnUi(helper, unit, param, trackInfo);
    }

    /**
     * Tracks the request start and posts startLoad to the UI thread; any Throwable from startLoad
     * fails the unit with error "306" and the stack trace.
     */
    private void startAdRequestOnUi(final BaseHelper helper, final AdPlacement.AdUnit unit, final AdParam.Base param, final AdTrackInfo trackInfo) {
        WeakReference<Context> contextRef = this.contextRef;
        // A collected context fails the unit with "404" without tracking a request start.
        if (contextRef != null && contextRef.get() != null) {
            AdTrackManager.getInstance(appContext).track(1, trackInfo);
            AdTrackLogger.logTrackInfo(trackInfo, "request", "start", "");

            final Context context = this.contextRef.get();
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JalnoRenAd.getInstance().getAdConfig().isAdFakeLoad();
                        startLoad(context, param, new AdLoadReporter(helper));
                    } catch (Throwable e) {
                        //加载异常处理
                        handleLoadFailed(helper, unit, AdErrorFactory.createError("306", "306", StackTraceUtil.getString(e)), param);
                    }
                }
            });
            return;
        }
        handleLoadFailed(helper, unit, AdErrorFactory.createError("404"), param);
    }

    /**
     * Clones the manager's param and fills in the unit's provider, ids, templates, hybrid type,
     * JSON-encoded unit data and reserve price. A null original or a clone failure returns null.
     */
    private AdParam.Base copyParamForUnit(AdParam.Base originParam, AdPlacement.AdUnit unit) {
        if (originParam == null) {
            return null;
        }
        AdParam.Base param;
        try {
            param = (AdParam.Base) originParam.clone();
            param.setAdProviderType(unit.getAdProviderType());
            param.setAppId(unit.getAppId());
            param.setAdUnitId(unit.getUnitId());
            List<String> templateList = new ArrayList<>();
            // Template ids are split on commas: "a,b" becomes [a, b]; an empty string gives an
            // empty list.
            if (!TextUtils.isEmpty(unit.adTemplateIDs)) {
                String[] ids = unit.adTemplateIDs.split(",");
                if (ids != null && ids.length > 0) {
                    for (String s : ids) {
                        templateList.add(s);
                    }
                }
            }
            param.setTemplateIdList(templateList);
            param.setPlacementId(placementId);

            param.setAppKey(unit.getAppKey());
            param.setHybridType(unit.getHybridType());

            Gson gson = new Gson();
            param.setOwnData(gson.toJson(unit));

            // Reference-type fields are copied from the original after the clone, and each unit
            // then gets its own destination list so loads do not share it.
            AdParam.copyParamForReferenceType(originParam, param);
            param.setDestParamList(Collections.synchronizedList(new ArrayList<AdParam.Base>()));
            param.setParentParam(originParam.getParentParam());//单独处理
            param.setReservePrice(unit.getPrice());
        } catch (Exception e) {
            param = null;
            LogUtil.eP(placementId, () -> "getParamFromAdUnit:" + e.getMessage());
        }
        return param;
    }

    /**
     * Advances the waterfall one hierarchy: cancels the current hierarchy's timer, bumps the
     * counter, arms the next interval timer, then on a worker thread starts up to num waiting
     * units, or after a returned result only units priced above the cache.
     */
    private synchronized void addAdSourceToRequestingPool(int num, long time) {
        if (isTotalOverTime) {
            return;
        }

        removeHierarchyTask(currentHierarchy);
        currentHierarchy++;
        // Custom mode takes the tier size for later batches; index 0 is skipped, so the first
        // batch always uses the placement's limit. With counts [2, 3, 1], hierarchy 2 starts 3
        // units.
        if (isCustomRequestMode) {
            int index = currentHierarchy - 1;
            if (hierarchyCounts.size() > index && index > 0) {
                num = hierarchyCounts.get(index);
            }
        }

        // A non-positive interval arms no timer, so the next batch then starts only after failures
        // or unit timeouts empty requestingPool.
        Runnable runnable = createHierarchyOvertimeTask(currentHierarchy, time, num);
        if (runnable != null) {
            hierarchyOvertimeTasks.put(currentHierarchy, runnable);
        }

        final int limit = num;

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdStrategy.this) {
                    if (!hasReturnResult) {
                        // Nothing left to start or wait for: onRequestEnd decides between a
                        // bidding winner and a failure.
                        if (isAllRequestsFinished()) {
                            LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool onWallterfallErrorCallback");
                            onRequestEnd(false, false);
                            return;
                        }

                        final List<AdPlacement.AdUnit> requestList = new ArrayList<>();
                        try {
                            // Takes the first limit units under the list's lock; with limit 2 and
                            // five waiting, the two front units move to requestingPool.
                            synchronized (waitingPool) {
                                requestList.addAll(waitingPool.subList(0, Math.min(limit, waitingPool.size())));
                            }
                            waitingPool.removeAll(requestList);
                            requestingPool.addAll(requestList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool:start to request: waiting size:" + waitingPool.size() + "; requesting size:" + requestingPool.size());

                        // With caching enabled, units that already have a cache are preferred, as
                        // done in requestWithCache.
                        if (placement != null && placement.isEnableCache()) {
                            requestWithCache(requestList);
                        } else {
                            for (AdPlacement.AdUnit unit : requestList) {
                                requestAdUnit(unit);
                            }
                        }
                    } else {
                        //已回调结果时，只请求比当前缓存价格更高的广告源
                        try {
                            LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool(Has been returned):start to request: waiting size:" + waitingPool.size() + "; requesting size:" + requestingPool.size());

                            // After a result, only the first addUnitsToRequest bidding unit priced
                            // above the best cache is started, and it is not added to
                            // requestingPool.
                            if (waitingPool != null && waitingPool.size() > 0 && waterfallUnitList != null && waterfallUnitList.size() > 0) {
                                AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
                                float preLoadPrice = adCacheBean != null && adCacheBean.getHelper() != null && adCacheBean.getHelper().getAdUnit() != null
                                        ? adCacheBean.getHelper().getAdUnit().getPrice() : 0.0f;

                                for (AdPlacement.AdUnit unit : waterfallUnitList) {
                                    if (unit != null && waitingPool.contains(unit) && unit.getPrice() > preLoadPrice) {
                                        waitingPool.remove(unit);
                                        requestAdUnit(unit);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A second pass with a freshly read cache price can start one more such
                        // unit.
                        if (waitingPool.size() > 0 && waterfallUnitList.size() > 0) {
                            float currentPrice = 0.0f;
                            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCacheWithFallback(placementId, cacheKey);
                            if (adCacheBean != null && adCacheBean.getHelper() != null && adCacheBean.getHelper().getAdUnit() != null) {
                                currentPrice = adCacheBean.getHelper().getAdUnit().getPrice();
                            }

                            for (AdPlacement.AdUnit unit : waterfallUnitList) {
                                if (unit != null && waitingPool.contains(unit) && unit.getPrice() > currentPrice) {
                                    waitingPool.remove(unit);
                                    requestAdUnit(unit);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建多层级请求任务
     *
     * @return
     */
    private Runnable createHierarchyOvertimeTask(final Integer currentHierarchy, final long limitTime, final int limitNum) {
        // Returns null for a non-positive interval; otherwise the task is posted at once, and the
        // caller keeps it so it can be cancelled.
        if (limitTime <= 0) {
            return null;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdStrategy.this) {
                    if (isTotalOverTime) {
                        return;
                    }

                    // Removes its own entry before starting the next batch, which then stores a
                    // fresh timer under the next hierarchy number.
                    removeHierarchyTask(currentHierarchy.intValue());
                    if (hasReturnResult) {
                        return;
                    }
                    LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad");

                    addAdSourceToRequestingPool(limitNum, limitTime);
                }
            }
        };

        ThreadHelper.postWorkHandleThread(runnable, limitTime);

        return runnable;
    }

    /**
     * 创建单个源的超时任务
     *
     * @return
     */
    private Runnable createOvertimeLoadTask(final AdPlacement.AdUnit unit, long time) {

        // Returns null for a non-positive limit; otherwise the posted task gives up on the unit
        // and starts the next hierarchy if no other unit is still loading.
        if (time <= 0) {
            return null;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdStrategy.this) {
                    if (isTotalOverTime) {
                        return;
                    }
                    // Removing its own map entry is what later tells success or failure handlers
                    // that the timeout ran.
                    Runnable task = unitOvertimeTasks.get(unit.unitId);
                    if (task != null) {
                        ThreadHelper.removeWorkHandleThread(task);
                    }
                    unitOvertimeTasks.remove(unit.unitId);

                    // The unit's load may still finish later, but its state is left in flight, so
                    // a late success is still cached and reported.
                    removeFromRequestingPool(unit);
                    if (requestingPool.isEmpty()) {
                        LogUtil.iP(placementId, "SDK", () -> "addAdSourceToRequestingPool from networkAdOvertimeLoad");

                        addAdSourceToRequestingPool(placement != null ? placement.getHierarchyLimit() : 0, placement != null ? placement.getHierarchyIntervalMs() : 2000);
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, time);

        return runnable;
    }

    /**
     * Splits a batch into units with and without an available cache. If none is cached the whole
     * batch is requested; otherwise the cached units are requested, and they resolve through the
     * cache path in startAdSourceRequest.
     */
    private void requestWithCache(final List<AdPlacement.AdUnit> requestList) {
        List<AdPlacement.AdUnit> cacheList = new ArrayList<>();
        List<AdPlacement.AdUnit> noCacheList = new ArrayList<>();
        List<AdCacheBean> adCacheList = new ArrayList<>();

        for (AdPlacement.AdUnit adUnit : requestList) {
            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(placementId, adUnit, cacheKey);
            if (adCacheBean != null && adCacheBean.isAvailable(placementId)) {
                cacheList.add(adUnit);
                adCacheList.add(adCacheBean);
            } else {
                noCacheList.add(adUnit);
            }
        }
        LogUtil.iP(placementId, "SDK", () -> describeCacheLists(cacheList, noCacheList, adCacheList));

        //如果缓存的数量为0，则要全部请求
        if (cacheList.isEmpty()) {
            for (AdPlacement.AdUnit unit : requestList) {
                requestAdUnit(unit);
            }
        } else {
            for (AdPlacement.AdUnit unit : cacheList) {
                requestAdUnit(unit);
            }
            //有缓存时仍允许请求的配置下，额外请求一个无缓存的广告源
            if (placement != null && !placement.isDisableRequestWhenHasCache()) {
                // Only the first uncached unit is started; the rest stay out of both pools, since
                // this batch already left waitingPool.
                for (AdPlacement.AdUnit unit : noCacheList) {
                    requestAdUnit(unit);
                    break;
                }
            }
        }
    }

    /**
     * Builds the log text only; an exception while describing entries is printed and the partial
     * text is still returned.
     */
    private String describeCacheLists(List<AdPlacement.AdUnit> cacheList, List<AdPlacement.AdUnit> noCacheList, List<AdCacheBean> adCacheList) {
        String log = "PlacementId:" + placementId + " " + JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId) + ",startAdRequestWithCache cacheList:" + cacheList.size() + ",noCacheList:" + noCacheList.size();
        try {
            if (!cacheList.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("    cacheList:");
                for (AdCacheBean cacheBean : adCacheList) {
                    stringBuilder.append(cacheBean.getAdParam().getAdProviderType());
                    if (cacheBean.getAdObjectList() != null) {
                        stringBuilder.append(",list:");
                        stringBuilder.append(cacheBean.getAdObjectList().size());
                    }
                    stringBuilder.append(";");
                }
                log += stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return log;
    }

    /**
     * True only when nothing is waiting and nothing is loading; synchronized so both sizes are
     * read under the instance lock.
     */
    private synchronized boolean isAllRequestsFinished() {
        boolean hasFinishAllRequest = (waitingPool.size() == 0 && requestingPool.size() == 0);
        LogUtil.iP(placementId, "SDK", () -> describeHasFinishRequest(hasFinishAllRequest));
        return hasFinishAllRequest;
    }

    private String describeHasFinishRequest(boolean hasFinishAllRequest) {
        return "hasFinishAllRequest:hierarchyLimit: " + (placement != null ? placement.getHierarchyLimit() : 0) + ",requestWaitingPool: " + waitingPool.size() +
                ",requestingPool: " + requestingPool.size() +
                ",hasFinishAllRequest: " + hasFinishAllRequest;
    }

    /**
     * Removes cached entries of every head bidding unit from this placement's cache, skipping
     * units with an empty id, so a losing or stale bid cannot be shown.
     */
    private void clearCachedUnits() {
        LogUtil.iP(placementId, "Bidding", () -> "cleanBiddingCache");

        if (headBiddingUnits != null && !headBiddingUnits.isEmpty()) {
            for (AdPlacement.AdUnit adUnit : headBiddingUnits) {
                if (adUnit != null && !TextUtils.isEmpty(adUnit.getUnitId())) {
                    AdCacheManager.getInstance().removeUnitCache(placementId, cacheKey, adUnit.getUnitId(), adUnit.getHybridType());
                }
            }
        }
    }

}
