/*
 * Loads the ad placement configuration and hands it to callers through GetAdsCallback. It picks
 * among a fresh network response, the copy saved through SPUtil, and an encrypted JSON file in
 * assets. getAds reads the saved copy on a worker thread and falls back to assets. Then, on the UI
 * thread, it either answers straight from that local copy (non-main process) or races a network
 * request against a CountDownTimer (main process). Each accepted config is enriched by
 * initPlacements and indexed by cachePlacements into placementsById, which getPlacement and
 * getPlacementMap read; a network result also runs the update listeners and is saved for later
 * calls.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.FileUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.server.AdNetManager;
import com.ralbetec.jalnoren.ad.strategy.util.NetworkStateMonitor;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Process-wide singleton; the Context given to the first getInstance call is the one used by every
 * later preference and assets read.
 */
public class AdPlacementRequestManager {
    /**
     * Receives the outcome of getAds: success and fail are only called while the call's finished
     * flag is false, and they set it; overTimeSuccess carries a network result that arrives after
     * a local config was already delivered.
     */
    public interface GetAdsCallback {

        void fail(AdError adError);

        void success(AdAllPlacement adAllPlacement);

        void overTimeSuccess(AdAllPlacement adAllPlacement);

        /**
         * Called from the delayed preference write in getAds, only if the call had already been
         * answered by success or fail when the write ran; the empty default lets callers ignore
         * it.
         */
        default void onSpUpdated() {

        }
    }

    /**
     * Only matters in a non-main process that finds no saved config: SUB_PS_LOAD_WAIT sleeps five
     * seconds and reads the preferences once more before falling back to assets, while
     * SUB_PS_LOAD_IMMEDIATE_LOCAL goes straight to assets.
     */
    public enum GetAdsStrategy {
        SUB_PS_LOAD_WAIT,
        SUB_PS_LOAD_IMMEDIATE_LOCAL
    }

    /**
     * Key bytes and cipher transformation used only by loadAdsFromAssets to decrypt the bundled
     * config.
     */
    private static final String AES_KEY = "YOUR_16_BYTE_KEY";
    private static final String AES_MODE = "AES/ECB/PKCS5Padding";

    private static AdPlacementRequestManager instance;

    Context context;

    private AdPlacementRequestManager(Context context) {
        this.context = context;


    }

    private static String buildLocalConfigMessage(String str) {
        return "local config:" + str;
    }

    /**
     * The outer synchronized block already serializes every call, so the first caller's Context is
     * kept and Context arguments in later calls are ignored.
     */
    public static AdPlacementRequestManager getInstance(Context context) {
        synchronized (AdPlacementRequestManager.class) {
            if (instance == null) {
                synchronized (AdPlacementRequestManager.class) {
                    if (instance == null) {
                        instance = new AdPlacementRequestManager(context);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Logged before the five second sleep in getAds; it says a non-main process found no saved
     * config, possibly because it started together with the main process on first launch.
     */
    private static String noConfigLogMessage() {
        return "非主进程，未获取到配置。可能是首次启动，与主进程同时启动造成，线程延迟5秒后再次读取";
    }

    private static String subProcessSuccessLog() {
        return "!ProcessUtils.isMainProcess() success";
    }

    private static String subProcessFailLog() {
        return "!ProcessUtils.isMainProcess() fail";
    }

    private static String timerStartLog() {
        return "getAds，start timer";
    }

    /**
     * Logged when the request timeout elapses before any network result, after which the local
     * config is delivered.
     */
    private static String timerFinishLog() {
        return "Timer onFinish，use old strategy";
    }

    private static String successLog() {
        return "getAds onSuccess";
    }

    private static String failLog(String str) {
        return "getAds onFail" + str;
    }

    private static String cancelTimerSuccessLog() {
        return "getAds onSuccess，cancel timer";
    }

    private static String cancelTimerFailLog() {
        return "getAds onFail，cancel timer";
    }

    private static String noNetworkLog() {
        return "getAds onFail，net is not connected";
    }


    /**
     * Placement index keyed by placement id, rebuilt from scratch by each cachePlacements call;
     * getPlacementMap hands out this live map, so its readers see later rebuilds.
     */
    private ConcurrentHashMap<String, AdPlacement> placementsById = new ConcurrentHashMap<>();
    /**
     * Copy-on-write list, so notifyUpdateListeners iterates a snapshot and a running listener may
     * add or remove listeners.
     */
    private CopyOnWriteArrayList<Runnable> updateListeners = new CopyOnWriteArrayList<>();

    final void cachePlacements(AdAllPlacement rsp) {
        // Clearing first means a config with no places leaves the index empty rather than keeping
        // old entries. Null placements and empty ids are skipped, and for a repeated id the last
        // placement in list order wins.
        placementsById.clear();

        List<AdPlacement> places = rsp.getPlaces();
        if (places == null || places.isEmpty()) {
            return;
        }

        for (AdPlacement placement : places) {
            if (placement == null || TextUtils.isEmpty(placement.getPlacementId())) {
                continue;
            }
            placementsById.put(placement.getPlacementId(), placement);
        }
    }

    /**
     * Builds two maps keyed by the numeric placement id, one wrapping each placement in a
     * BPlacementConfig and one holding the raw placement. TreeMap sorts by number, so ids "12" and
     * "3" come out as 3 then 12. Null input or an empty place list gives two empty maps.
     */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> toConfigMaps(AdAllPlacement adAllPlacement) {
        Map<Integer, BPlacementConfig> sdkConfigs = new TreeMap<>();
        Map<Integer, AdPlacement> serverConfigs = new TreeMap<>();
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> result =
                new Pair<>(sdkConfigs, serverConfigs);
        if (adAllPlacement == null) {
            return result;
        }
        List<AdPlacement> places = adAllPlacement.getPlaces();
        if (places == null || places.isEmpty()) {
            return result;
        }
        for (AdPlacement placement : places) {
            if (placement == null || TextUtils.isEmpty(placement.getPlacementId())) {
                continue;
            }
            String placementId = placement.getPlacementId();
            // A non-numeric id such as "abc" makes parseInt throw before either put, so that
            // placement is left out of both maps and the loop continues.
            try {
                sdkConfigs.put(Integer.parseInt(placementId), new BPlacementConfig(placement));
                serverConfigs.put(Integer.parseInt(placementId), placement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Last-resort source that returns null in several cases: the asset is empty, decryption or
     * JSON parsing throws, or the JSON has no "data" object. Otherwise the result is enriched and
     * indexed before it is returned.
     */
    public AdAllPlacement loadAdsFromAssets() {
        try {
            //读取广告配置信息
            String hexString = FileUtil.readStringFromAssets(context, "AdsConfig_Oversea.json");
            String config = null;
            if (!TextUtils.isEmpty(hexString)) {
                // The asset text goes through decryptBase64AES with AES in ECB mode and PKCS5
                // padding; the plaintext is the whole JSON document, which is then logged under
                // the Config tag.
                byte[] decode = EncryptUtils.decryptBase64AES(hexString.getBytes(), AES_KEY.getBytes(), AES_MODE, null);
                config = new String(decode);
                String finalConfig = config;
                LogUtil.e("Config", () -> buildLocalConfigMessage(finalConfig));
            }

            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // Only the "data" object is mapped to AdAllPlacement; other top-level fields
                    // of the asset JSON are ignored.
                    AdAllPlacement adAllPlacements = new Gson().fromJson(data.toString(), (new TypeToken<AdAllPlacement>() {
                    }).getType());
                    // 配置初始化
                    initPlacements(adAllPlacements);
                    //数据缓存到内存
                    cachePlacements(adAllPlacements);
                    return adAllPlacements;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for any id absent from the last cachePlacements run, including before any
     * config has been loaded.
     */
    public AdPlacement getPlacement(String placementId) {
        return placementsById.get(placementId);
    }

    /**
     * Stores the whole config as Gson JSON under the same preference file and key that
     * loadAllPlacementsFromSp reads; failures are only printed and not reported to the caller.
     */
    public void saveAllPlacements(Context context, AdAllPlacement placementEntity) {
        try {
            SPUtil.putString(context, "babybusadsdk", "ALL_PLACEMENT_KEY", new Gson().toJson(placementEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Ad配置，主进程先读缓存，更新配置。子进程仅读取缓存
     * 缓存优先级：
     * 1.本次网络请求得到的最新配置。
     * 2.上次保存到SP的缓存。
     * 3.本地assets离线缓存。
     *
     * @param getAdsCallback 业务方调用回调
     */
    public void getAds(final GetAdsStrategy strategy, final GetAdsCallback getAdsCallback, IThirdAnalyticsEventRecorder recorder) {
        // All work starts on a worker thread because it reads preferences and may sleep. state
        // records the source of the delivered config (1 network, 2 saved preferences, 3 assets)
        // and picks the analytics event in succeedWithCache.
        ThreadHelper.postWorkThread(new Runnable() {
            int state = 3;

            @Override
            public void run() {
                // When this read finds a config, it also rebuilds placementsById.
                AdAllPlacement localAdAllPlacement = getInstance(context).loadAllPlacementsFromSp();
                //子进程且策略为等待时，延迟后再次读取SP缓存
                if (localAdAllPlacement == null) {
                    if (!ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                        if (strategy == GetAdsStrategy.SUB_PS_LOAD_WAIT) {
                            try {
                                //休眠5秒
                                LogUtil.e(() -> noConfigLogMessage());
                                // Example: a sub process launched alongside the main process on
                                // first start finds nothing, waits 5000 ms while the main process
                                // may fetch and save a config, then reads once more; an interrupt
                                // only cuts the wait short.
                                Thread.sleep(5 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            localAdAllPlacement = getInstance(context).loadAllPlacementsFromSp();
                        }
                    }
                }

                // Assets are read only when the preferences gave nothing, so a saved config always
                // wins over the bundled one; state becomes 2 for the saved one and stays 3 for
                // assets.
                if (localAdAllPlacement == null) {
                    //读取assets中的本地配置
                    localAdAllPlacement = getInstance(context).loadAdsFromAssets();
                    if (localAdAllPlacement != null && localAdAllPlacement.getTrafficPlatFormID() != 0) {
                        state = 3;
                    }
                } else {
                    state = 2;
                }
                // Copied into a final local so the UI-thread runnable, the timer and the response
                // listener can capture it.
                final AdAllPlacement localAdAllPlacementFinal = localAdAllPlacement;
                // Moves to the UI thread, where the CountDownTimer is created and started.
                // finished, shared by every callback below, turns true once success or fail has
                // been delivered for this call.
                ThreadHelper.postUiThread(new Runnable() {
                    volatile boolean finished = false;


                    @Override
                    public void run() {
                        //不是主进程
                        if (!ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                            // A non-main process never contacts the network: it answers from the
                            // local config, or fails when there is none.
                            if (localAdAllPlacementFinal != null) {
                                LogUtil.i("Config", () -> subProcessSuccessLog());
                                succeedWithCache(localAdAllPlacementFinal, state);
                            } else {
                                LogUtil.i("Config", () -> subProcessFailLog());
                                failWithoutCache();
                            }
                            return;
                        }

                        // Timeout in milliseconds from the SDK config; it bounds how long a caller
                        // that has a local config waits for the network before receiving that
                        // local config.
                        long timeout = JalnoRenAd.getInstance().getAdConfig().getRequestAdConfigTimeout();
                        //网络请求超时后使用缓存配置
                        CountDownTimer timer = new CountDownTimer(timeout, timeout) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                LogUtil.i("Config", () -> timerFinishLog());
                                succeedWithCache(localAdAllPlacementFinal, state);
                            }
                        };

                        //如果有本地缓存
                        if (localAdAllPlacementFinal != null) {
                            //timeout为0，则直接返回旧策略
                            if (timeout == 0) {
                                // With a local config and a timeout of 0 the call ends here: the
                                // network is not contacted, so nothing is fetched, cached or saved
                                // in this call.
                                succeedWithCache(localAdAllPlacementFinal, state);
                                return;
                            }
                            LogUtil.i("Config", () -> timerStartLog());
                            // 开启定时器
                            timer.start();
                        }
                        // Without a local config no timer runs, so the outcome rests only on the
                        // network check and the request.
                        if (NetworkStateMonitor.isNetworkAvailable()) {
                            if (recorder != null) {
                                recorder.logEvent("AD_REQUEST_0B9302022AA");
                            }
                            AdNetManager.getInstance().loadPlaces(recorder, new AdNetManager.PlacesListener() {
                                @Override
                                public void onResponse2(AdPlacementResponse placementResponse) {
                                    LogUtil.i("Config", () -> successLog());
                                    AdAllPlacement data;
                                    // A response without data counts as a failed request for
                                    // analytics and leaves data null, so the caller later gets the
                                    // local config or fail.
                                    if (placementResponse == null || placementResponse.getData() == null) {
                                        if (recorder != null) {
                                            recorder.logEvent("AD_REQUEST_FAIL_0B9302022AC");
                                        }
                                        data = null;
                                    } else {
                                        if (recorder != null) {
                                            recorder.logEvent("AD_REQUEST_SUCCESS_0B9302022AB");
                                        }
                                        // Order matters: initPlacements fills derived fields
                                        // before cachePlacements indexes the placements and the
                                        // listeners run, so anything a listener reads through
                                        // getPlacement is already enriched.
                                        state = 1;
                                        data = placementResponse.getData();
                                        // 预处理数据，添加广告类型、渠道等信息
                                        initPlacements(data);
                                        //数据缓存到内存，便于快速读取
                                        cachePlacements(data);
                                        //通知更新监听者
                                        notifyUpdateListeners();

                                        // The preference write is posted with a delay argument of
                                        // 1 * 1000; loadAllPlacementsFromSp later reads this copy
                                        // back without calling initPlacements. onSpUpdated fires
                                        // only if the caller had been answered by the time the
                                        // write runs.
                                        ThreadHelper.postWorkThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 缓存到SP中
                                                saveAllPlacements(context, data);
                                                if (finished && getAdsCallback != null) {
                                                    getAdsCallback.onSpUpdated();
                                                }
                                            }
                                        }, 1 * 1000);

                                    }
                                    //取消定时器，防止重复回调
                                    if (localAdAllPlacementFinal != null) {
                                        // The cancel is posted to the UI thread, where the timer
                                        // lives. If the timer already fired, finished is true and
                                        // the network data goes to overTimeSuccess, or nowhere
                                        // when data is null.
                                        ThreadHelper.postUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.i("Config", () -> cancelTimerSuccessLog());
                                                if (timer != null) {
                                                    timer.cancel();
                                                }
                                            }
                                        });
                                        if (finished) {
                                            if (getAdsCallback != null) {
                                                if (data != null) {
                                                    getAdsCallback.overTimeSuccess(data);
                                                }
                                            }
                                            return;
                                        }
                                    }
                                    // Reached when the caller has not been answered yet, or when
                                    // there is no local config and so no timer. Fresh data wins
                                    // with state 1; otherwise the local config is used with its
                                    // own state, and with neither the call fails.
                                    if (data != null) {
                                        succeedWithCache(data, state);
                                    } else {
                                        if (localAdAllPlacementFinal != null) {
                                            succeedWithCache(localAdAllPlacementFinal, state);
                                        } else {
                                            failWithoutCache();
                                        }
                                    }
                                }

                                /**
                                 * 网络请求失败
                                 */
                                @Override
                                public void onError(String errorCode) {
                                    LogUtil.i("Config", () -> failLog(errorCode));
                                    if (recorder != null) {
                                        recorder.logEvent("AD_REQUEST_FAIL_0B9302022AC");
                                    }
                                    // 请求失败
                                    if (localAdAllPlacementFinal != null) {
                                        // On a failed request a local config is delivered at once
                                        // instead of waiting out the timer. Because the cancel is
                                        // only posted, the timer may still fire first, and the
                                        // finished check lets only one of the two deliveries
                                        // through.
                                        ThreadHelper.postUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.i("Config", () -> cancelTimerFailLog());
                                                if (timer != null) {
                                                    // 取消定时器
                                                    timer.cancel();
                                                }
                                            }
                                        });
                                        //如果有本地缓存，就用缓存
                                        succeedWithCache(localAdAllPlacementFinal, state);
                                    } else {
                                        failWithoutCache();
                                    }
                                }
                            });
                        } else {
                            // No network: handled like a failed request, but no request event is
                            // logged.
                            if (localAdAllPlacementFinal != null) {
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("Config", () -> noNetworkLog());
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                    }
                                });
                                //如果有本地缓存，就用缓存
                                succeedWithCache(localAdAllPlacementFinal, state);
                            } else {
                                failWithoutCache();
                            }
                        }
                    }

                    // Logs the no-cache event only in the main process, then reports error code
                    // "400" on a worker thread unless this call was already answered.
                    void failWithoutCache() {
                        if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                            if (recorder != null) {
                                recorder.logEvent("AD_NONE_CACHE_0B9302022AG");
                            }
                        }
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getAdsCallback != null && !finished) {
                                    finished = true;
                                    getAdsCallback.fail(AdErrorFactory.createError("400"));
                                }
                            }
                        });
                    }

                    // The analytics event follows state and is logged only in the main process. On
                    // the worker thread, the first delivery goes to success and sets finished. A
                    // later delivery reaches overTimeSuccess only when it differs from the initial
                    // local config, so a repeated local delivery, such as from the timer and a
                    // failed request, is dropped.
                    void succeedWithCache(AdAllPlacement listDataFinal, int state) {
                        if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                            if (recorder != null) {
                                if (state == 1) {
                                    recorder.logEvent("AD_NEWEST_CACHE_0B9302022AD");
                                } else if (state == 2) {
                                    recorder.logEvent("AD_LAST_CACHE_0B9302022AE");
                                } else if (state == 3) {
                                    recorder.logEvent("AD_LOCAL_CACHE_0B9302022AF");
                                }
                            }
                        }
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getAdsCallback != null && listDataFinal != null && !finished) {
                                    finished = true;
                                    getAdsCallback.success(listDataFinal);
                                } else if (getAdsCallback != null && listDataFinal != null
                                        && listDataFinal != localAdAllPlacementFinal) {
                                    getAdsCallback.overTimeSuccess(listDataFinal);
                                }
                            }
                        });
                    }

                });
            }
        });
    }

    /**
     * Null listeners and listeners already present by equals are ignored; a listener stays
     * registered until removeUpdateListener.
     */
    public void addUpdateListener(Runnable listener) {
        if (listener == null) {
            return;
        }
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    /**
     * Reads the config written by saveAllPlacements and, when one is found, rebuilds
     * placementsById from it; an empty preference gives null without touching the index.
     */
    public AdAllPlacement loadAllPlacementsFromSp() {

        AdAllPlacement adAllPlacements = null;
        try {
            String config = SPUtil.getString(context, "babybusadsdk", "ALL_PLACEMENT_KEY", "");
            if (!TextUtils.isEmpty(config)) {
                adAllPlacements = new Gson().fromJson(config, new TypeToken<AdAllPlacement>() {
                }.getType());
                cachePlacements(adAllPlacements);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adAllPlacements;
    }

    /**
     * Fills derived fields in place: each placement gets the top-level traffic platform id, and
     * each ad unit gets its placement id, provider type and hybrid type. A placement with no units
     * gets only the platform id.
     */
    public void initPlacements(AdAllPlacement adAllPlacement) {
        List<AdPlacement> places = adAllPlacement.getPlaces();
        if (places == null || places.isEmpty()) {
            return;
        }
        for (AdPlacement placement : places) {
            placement.setTrafficPlatFormID(adAllPlacement.getTrafficPlatFormID());
            List<AdPlacement.AdUnit> adUnitList = placement.getAdUnitList();
            if (adUnitList == null || adUnitList.isEmpty()) {
                continue;
            }
            for (AdPlacement.AdUnit adUnit : adUnitList) {
                adUnit.setPlacementId(placement.getPlacementId());

                //advertiserId -> providerType
                adUnit.setAdProviderType(ConvertUtil.convertAdVertiserIdToAdProviderType(adUnit.getAdVertiserID()));
                //根据Format和模板ID 判断具体的Hybrid类型
                adUnit.setHybridType(ConvertUtil.convertStyleIdToHybridType(adUnit.getAdProviderType(), placement.getFormat(), adUnit.getStyleID()));
                // Only OWN and WEMEDIA units get a generated unit id and the fixed cache time of
                // 1440; other provider types keep what the config gave them.
                String unitId = null;
                if (AdProviderType.OWN == adUnit.getAdProviderType()) {
                    List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getAdOwnDatatList();
                    if (adOwnDatatList == null || adOwnDatatList.isEmpty()) {
                        // An OWN unit without own data is seeded with a random UUID, so its id
                        // differs on every call; with data, the seed is the JSON of that list,
                        // which gives the same id for equal data.
                        unitId = UUID.randomUUID().toString();
                    } else {
                        unitId = new Gson().toJson(adOwnDatatList);
                    }
                } else if (AdProviderType.WEMEDIA == adUnit.getAdProviderType()) {
                    unitId = adUnit.toString();
                } else {
                    continue;
                }
                // The unit id is the first five characters of the MD5 string of the seed.
                adUnit.setUnitId(MD5.md5(unitId).substring(0, 5));

                adUnit.setCacheTime(1440);
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeUpdateListener(Runnable listener) {
        if (listener == null) {
            return;
        }
        updateListeners.remove(listener);
    }

    /**
     * Returns the live index, not a copy; it is cleared and refilled whenever a config is cached.
     */
    public ConcurrentHashMap<String, AdPlacement> getPlacementMap() {
        return placementsById;
    }

    /**
     * Runs the listeners synchronously on the calling thread in registration order; in getAds that
     * is the thread delivering the network response. An exception thrown by a listener stops the
     * rest from running.
     */
    public void notifyUpdateListeners() {
        for (Runnable runnable : updateListeners) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
