/*
 * Implements the SDK's core as one shared instance. init stores the config, fills PlaceRepository
 * with the configured places, resets shared singletons and starts the network, operational and
 * default data parts; getData and toPlaceConfigs later use the place map that init creates.
 * getData asks OperationalImpl to request the place, and only when that request ends does it hand
 * the place to RecommendsDataLoader. The apps delivered are kept in shownData by package key, and
 * exposureApp reads that map to fire each app's onShow. Lists of place ids are mapped to stored
 * configs, and the last requested list is kept for fromBackground.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.LastRequestSaver;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRepository;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendsDataLoader;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportDispatcher;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.PlaceProcessorRegistry;
import com.ralbetec.jalnoren.wmrecommend.core.operational.PreparedDataCache;
import com.ralbetec.jalnoren.wmrecommend.core.operational.base.FilePathConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The recommend SDK's core behind WMRCoreManager: starts the network, online and offline data parts; a place's
 * data is asked from the server, prepared, and loaded (topped up with the offline default data); exposures and
 * clicks go through the apps' callbacks.
 */
public class WMRCoreImpl implements IWMRCore {
    /**
     * Built at class load, so getInstance never returns null and every caller shares the state
     * below.
     */
    private static final WMRCoreImpl INSTANCE = new WMRCoreImpl();

    private WMRConfig config;
    private boolean testDefaultData;
    /**
     * Starts empty, so fromBackground requests nothing until setRequestPlacesInfo has run.
     */
    private List<Integer> lastRequestList = new ArrayList<>();
    /**
     * Maps package key to the last data delivered for that app; init clears it, and a later app
     * with the same key replaces the earlier one.
     */
    private final Map<String, RecommendsData> shownData = new ConcurrentHashMap<>();

    public static WMRCoreImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(WMRConfig wmrConfig) {
        config = wmrConfig;
        // Sets the SDK-wide log switch from the debug flag before the parts below start.
        WMRBaseConfig.showLog = wmrConfig.isDebug();
        MarketJumpConfig.getInstance().personalRecommendDisabled = wmrConfig.isDisablePersonalData();
        PlaceRepository repository = PlaceRepository.getInstance();
        // The map is created only once, so a second init keeps the earlier places and overwrites
        // those with the same id.
        if (repository.placeConfigs == null) {
            repository.placeConfigs = new ConcurrentHashMap<>();
        }
        if (!WMRCollectionUtil.isEmpty(wmrConfig.getPlaceConfigList())) {
            for (PlaceConfig placeConfig : wmrConfig.getPlaceConfigList()) {
                repository.placeConfigs.put(placeConfig.getPlaceId(), placeConfig);
            }
        }
        // A start (again) begins with the data of this app: its folder, no prepared lists, no places in work.
        FilePathConfig.filePath = wmrConfig.getContext().getExternalFilesDir(null) + "/" + Constants.PREFIX_FOLDER_NAME + "wmrecommend/";
        PreparedDataCache.getInstance().initialized = false;
        PlaceProcessorRegistry.INSTANCE.getLogics().clear();
        PlaceProcessorRegistry.INSTANCE.processorMap = null;
        ReportDispatcher.INSTANCE.isReporting = false;
        shownData.clear();
        // The installed-app checker gets this config and a fresh empty package list; the scan
        // itself is queued on the worker thread only when setUseCachedList returns true.
        InstalledAppChecker checker = InstalledAppChecker.getInstance();
        checker.config = wmrConfig;
        checker.installedPackages = new ArrayList<>();
        if (InstalledAppChecker.setUseCachedList(checker, wmrConfig.isAllowToUseInstalledAppList())) {
            WMRThreadUtil.postWorkThread(new InstalledAppsChecker(checker));
        }
        NetworkImpl.getInstance().init(wmrConfig);
        OperationalImpl.getInstance().init(wmrConfig);
        DefaultDataImpl.getInstance().init(wmrConfig);
    }

    public WMRConfig getConfig() {
        return config;
    }

    /** In http mode the servers are reached over plain http. */
    public boolean isHttpMode() {
        // String.valueOf lets any environment value, null included, be compared as text; with no
        // config yet this is false.
        return config != null && String.valueOf(config.getRunEnvironment()).equals(Constants.HTTP_MODE);
    }

    /** A test switch: only the offline default data is used. */
    public boolean isTestDefaultData() {
        return testDefaultData;
    }

    @Override
    public void updateBlackList(RecommendsBean blackList) {
        // The handler is made on first use. The bean then goes, under the handler's lock, into
        // whichever of its two lists is active, and the processor is queued on the worker thread
        // to handle it.
        if (BlackListHandler.instance == null) {
            BlackListHandler.instance = new BlackListHandler();
        }
        BlackListHandler handler = BlackListHandler.instance;
        synchronized (handler) {
            (handler.useSecondaryList ? handler.secondaryList : handler.primaryList).add(blackList);
        }
        WMRThreadUtil.postWorkThread(handler.blackListProcessor);
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> requestPlaceList) {
        // Copies the ids so later changes to the caller's list do not alter what fromBackground
        // asks for; the copy is also handed to a LastRequestSaver queued on the worker thread.
        lastRequestList = new ArrayList<>(requestPlaceList);
        WMRThreadUtil.postWorkThread(new LastRequestSaver(RecommendsDataLoader.getInstance(), lastRequestList));
        // Ids with no stored config are skipped, so [1, 2, 3] with only 1 and 3 configured
        // requests two places.
        OperationalImpl.getInstance().request(toPlaceConfigs(requestPlaceList), null);
    }

    @Override
    public void prepareCacheData(List<Integer> requestPlaceList) {
        OperationalImpl.getInstance().prepareCacheData(toPlaceConfigs(requestPlaceList), null);
    }

    @Override
    public void intoBackground() {
        AudioPlayer.getInstance().stopPlayback();
    }

    /** Back from the background: the places last asked for are asked again. */
    @Override
    public void fromBackground() {
        // Only a non-empty last list is requested again, with no end callback.
        if (!lastRequestList.isEmpty()) {
            OperationalImpl.getInstance().request(toPlaceConfigs(lastRequestList), null);
        }
    }

    @Override
    public void exposureApp(String appKey) {
        // The null guard is needed because a ConcurrentHashMap lookup with a null key throws;
        // unknown keys and data without a callback are ignored.
        RecommendsData data = appKey == null ? null : shownData.get(appKey);
        if (data != null && data.getIRecommendsAppCallback() != null) {
            data.getIRecommendsAppCallback().onShow(data.getRecommendsBean());
        }
    }

    @Override
    public void exit(IWMRExitListener listener) {
        AudioPlayer.getInstance().stopPlayback();
        if (listener != null) {
            listener.onExit();
        }
    }

    /** Asks the server for the place, then loads its apps (the offline default data when the server gives none). */
    @Override
    public void getData(final PlaceConfig placeConfig, final IGetDataCallback iGetDataCallback) {
        // Stores the config first, replacing any earlier one for the same id, so later lookups by
        // id see it.
        PlaceRepository.getInstance().placeConfigs.put(placeConfig.getPlaceId(), placeConfig);
        // Wraps the caller's callback so every delivered app is recorded in shownData before the
        // caller sees the list; failures pass straight through.
        final IGetDataCallback keeper = new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
                for (RecommendsData data : list) {
                    shownData.put(data.getRecommendsBean().getPackageNameKey(), data);
                }
                if (iGetDataCallback != null) {
                    iGetDataCallback.success(list);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (iGetDataCallback != null) {
                    iGetDataCallback.fail(code, msg);
                }
            }
        };
        // The load is started from end(), so it runs only once OperationalImpl calls back for this
        // request.
        OperationalImpl.getInstance().request(Collections.singletonList(placeConfig), new IProcessData() {
            @Override
            public void end() {
                RecommendsDataLoader.getInstance().getData(placeConfig, keeper);
            }
        });
    }

    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback) {
        // Data without a bean is ignored, and the click callback is not called.
        if (recommendsData == null || recommendsData.getRecommendsBean() == null) {
            return;
        }
        if (recommendsData.getIRecommendsAppCallback() == null) {
            // A missing callback is replaced by a default one that stays on the data, so later
            // clicks reuse it.
            recommendsData.setIRecommendsAppCallback(new RecommendsCallbackImpl());
        }
        recommendsData.getIRecommendsAppCallback().onClick(recommendsData.getRecommendsBean(), iClickActionCallback);
    }

    @Override
    public String getSDKVersion() {
        return "1.8.0";
    }

    /**
     * Looks up each id in PlaceRepository and keeps only the ids it finds, in the same order; an
     * empty id list gives an empty list.
     */
    private List<PlaceConfig> toPlaceConfigs(List<Integer> placeIds) {
        List<PlaceConfig> list = new ArrayList<>();
        for (Integer placeId : placeIds) {
            PlaceConfig placeConfig = PlaceRepository.getInstance().getPlaceConfig(placeId);
            if (placeConfig != null) {
                list.add(placeConfig);
            }
        }
        return list;
    }
}
