/*
 * Turns a recommendation response for a group of place configs into per-place data and hands each
 * list to that place's operational logic. A response arrives through RequestResultCallback, which
 * either stores it and calls processResultData, or calls loadCachedData to fall back to the
 * in-memory or stored copy; RequestDataSaver writes the stored copy under getCacheKey.
 * processResultData also applies each place's UI and extended data, starting button and audio
 * downloads when the files are missing. It then counts down the end() calls from each config's
 * logic before firing processCallback once.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.abtest.ABTestManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsUIData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.ButtonDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRepository;
import com.ralbetec.jalnoren.wmrecommend.core.download.FileDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.PlaceProcessorRegistry;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaceDataProcessor {
    /**
     * Outer completion callback; every path that calls its end() sets it to null right after, so
     * it fires at most once per round.
     */
    public IProcessData processCallback;
    /**
     * Places handled together; the first element supplies both the log tag and the cache key, so
     * the list must not be empty when those are built.
     */
    public List<PlaceConfig> placeConfigs;
    /**
     * Replaced by each processResultData call and passed to every recommendation's getFinalData.
     */
    public Map<Integer, AppInfoBean> appInfoMap;
    /**
     * Last accepted response kept in memory; loadCachedData uses it before reading storage.
     */
    public ResultDataBean resultData;
    /**
     * Cleared when a round ends here, whether through the countdown, an empty fallback or a null
     * response.
     */
    public boolean requesting;
    /**
     * Number of place logics whose end() is still awaited in the current round.
     */
    public int pendingCount;
    
    public final String getLogTag() {
        return "WMR_" + "在线数据_请求处理逻辑_" + placeConfigs.get(0).getPlaceId();
    }

    /**
     * Only response places whose id matches a configured place are registered, decorated and
     * converted; places in the response with no matching config are ignored, but every configured
     * place is still dispatched at the end.
     */
    public final void processResultData(ResultDataBean resultData) {
        Map<Integer, PlacesInfoBean> bean = resultData.getPlacesInfoBeanMap();  //位置信息model
        appInfoMap = resultData.getAppInfoBeanMap();
        Map<Integer, List> recommendDataMap = new HashMap<>();
        for (Map.Entry<Integer, PlacesInfoBean> placeData : bean.entrySet()) {
            for (PlaceConfig placeConfig : placeConfigs) {
                // A null config is skipped rather than failing the whole match.
                if (placeConfig != null && placeConfig.getPlaceId() == placeData.getKey()) {
                    ABTestManager.getInstance();
                    PlaceProcessorRegistry registry = PlaceProcessorRegistry.INSTANCE;
                    // The registry map is created lazily, and a later processor for the same place
                    // id replaces this one.
                    if (registry.processorMap == null) {
                        registry.processorMap = new HashMap<>();
                    }
                    registry.processorMap.put(placeConfig.getPlaceId(), this);

                    int placeId = placeData.getKey();
                    PlaceRepository placeRepository = PlaceRepository.getInstance();
                    String ui = placeData.getValue().getUi();
                    // UI handling runs only when the repository already holds this place;
                    // otherwise isSingle, the button path and the UI callback are all skipped.
                    if (!WMRCollectionUtil.isEmpty(placeRepository.placeConfigs) && placeRepository.placeConfigs.get(placeId) != null) {
                        HashMap<String, String> uiDataMap = new HashMap<>();
                        if (!TextUtils.isEmpty(ui)) {
                            RecommendsUIData uiData = WMRGsonUtil.getGson().fromJson(ui, RecommendsUIData.class);
                            if (uiData != null) {
                                placeRepository.placeConfigs.get(placeId).setSingle(uiData.getIsSingle());
                                WMRLog.i("WMR_源数据", "place:" + placeId + ",IsSingle:" + uiData.getIsSingle());
                                // A single-item place gets a process number of 1; a false flag
                                // leaves the current number untouched.
                                if (uiData.getIsSingle()) {
                                    placeRepository.placeConfigs.get(placeId).setProcessNumber(1);
                                }
                                String downloadButton = uiData.getDownloadButton();
                                if (!TextUtils.isEmpty(downloadButton)) {
                                    // Example: with base path P and place 12 the button goes to P
                                    // + "12/btn/" + the name WMRStringUtil.getFileName gives for
                                    // the URL.
                                    String filePath = OperationalImpl.getInstance().getFilePath() + placeId + "/btn/"
                                            + WMRStringUtil.getFileName(downloadButton);
                                    WMRLog.i("WMR_位置相关信息", "存在按钮图片逻辑 place:" + placeId);
                                    WMRLog.i("WMR_位置相关信息", "filePath:" + filePath);
                                    WMRLog.i("WMR_位置相关信息", "downloadUrl:" + downloadButton);
                                    // The path is put in the map before the file exists, so the UI
                                    // may receive a path whose download is still running.
                                    uiDataMap.put("btnPath", filePath);
                                    if (WMRFileUtil.checkFile(filePath)) {
                                        WMRLog.i("WMR_位置相关信息", "图片已存在，place:" + placeId);
                                    } else {
                                        FileDownloader.INSTANCE.download(downloadButton, filePath, new ButtonDownloadCallback(placeRepository));
                                    }
                                }
                            }
                        }
                        // The callback receives the map even when it is empty, e.g. when the UI
                        // JSON was blank or had no button.
                        if (placeRepository.placeConfigs.get(placeId).getIPlaceUiCallback() != null) {
                            placeRepository.placeConfigs.get(placeId).getIPlaceUiCallback().updateUiData(uiDataMap);
                            WMRLog.i("WMR_位置相关信息", "更新UIData place:" + placeId);
                        } else {
                            WMRLog.i("WMR_位置相关信息", "无UIData回调 place:" + placeId);
                        }
                    }

                    String extendedData = placeData.getValue().getExtendedData();
                    if (!TextUtils.isEmpty(extendedData)) {
                        WMRLog.i("WMR_位置相关信息", "setExtendedData place:" + placeId);
                        WMRLog.i("WMR_位置相关信息", "setExtendedData extendData:" + extendedData);
                        RecommendsExtendedData extended = WMRGsonUtil.fromJson(extendedData, RecommendsExtendedData.class);
                        // Null or error-marked extended data is dropped, leaving any earlier entry
                        // for this place in the map.
                        if (extended != null && !extended.isErrorData()) {
                            String audioUrl = extended.getAudioUrl();
                            String filePath = OperationalImpl.getInstance().getFilePath() + placeId + "/audio/"
                                    + WMRStringUtil.getFileName(audioUrl);
                            WMRLog.i("WMR_位置相关信息", "存在音频逻辑 place:" + placeId);
                            WMRLog.i("WMR_位置相关信息", "filePath:" + filePath);
                            WMRLog.i("WMR_位置相关信息", "downloadUrl:" + audioUrl);
                            // The local path is set before the entry is published, so readers of
                            // extendedDataMap see it even while the audio is still downloading.
                            extended.setLocalAudioPath(filePath);
                            // Created lazily; each place id keeps only its newest extended data.
                            if (placeRepository.extendedDataMap == null) {
                                placeRepository.extendedDataMap = new ConcurrentHashMap<>();
                            }
                            placeRepository.extendedDataMap.put(placeId, extended);
                            if (WMRFileUtil.checkFile(filePath)) {
                                WMRLog.i("WMR_位置相关信息", "音频已存在，place:" + placeId);
                            } else {
                                FileDownloader.INSTANCE.download(audioUrl, filePath, new AudioDownloadCallback(placeRepository));
                            }
                        }
                    }


                    //解析某个位置数据，解析后存储在recommendDataMap中
                    PlacesInfoBean placeInfo = placeData.getValue();
                    List filterData = new ArrayList<>();
                    List<RecommendsBean> recommendsDataList = placeInfo.getRecommends();
                    if (!WMRCollectionUtil.isEmpty(recommendsDataList)) {
                        for (RecommendsBean bd : recommendsDataList) {
                            // Null entries are skipped, so the list can be shorter than the
                            // response's recommendations; an empty or missing list still yields an
                            // empty entry below.
                            if (bd == null) {
                                continue;
                            }
                            filterData.add(bd.getFinalData(placeId, placeInfo, appInfoMap));
                        }
                    }
                    recommendDataMap.put(placeId, filterData);
                }
            }
        }

        // In debug builds each converted place list is dumped as JSON under this processor's log
        // tag.
        if (WMRCoreManager.getInstance().getConfig().isDebug()) {
            for (Map.Entry<Integer, List> entity : recommendDataMap.entrySet()) {
                WMRLog.i(getLogTag(), "place:" + entity.getKey());
                WMRLog.i(getLogTag(), "data:" + WMRGsonUtil.getGson().toJson(entity.getValue()));
            }
        }


        // The count is set before any logic runs, so an end() fired synchronously inside process
        // cannot reach zero early. Example: three configs count down 3, 2, 1, 0 and only the third
        // end() fires processCallback.
        pendingCount = placeConfigs.size();
        for (PlaceConfig placeConfig : placeConfigs) {
            // A config whose id was absent from the response gets null from recommendDataMap here.
            PlaceProcessorRegistry.INSTANCE.obtainLogic(placeConfig)
                    .process(recommendDataMap.get(placeConfig.getPlaceId()), new IProcessData() {
                        @Override
                        public void end() {
                            // Using <= 0 also absorbs extra end() calls after the count is spent,
                            // and the null check with reset keeps processCallback from firing
                            // twice.
                            if (--pendingCount <= 0) {      //这一步是在掉外层的回调
                                if (processCallback != null) {
                                    processCallback.end();
                                    processCallback = null;
                                    requesting = false;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fallback for failed or error responses: prefers the in-memory resultData, then the stored
     * JSON written by RequestDataSaver, and processes it like a fresh response.
     */
    public final void loadCachedData() {                     //这一步需要从请求的缓存数据中加载数据
        if (resultData == null) {
            String cacheData = WMRSPUtil.getString(OperationalImpl.getInstance().getConfig().getContext(), getCacheKey(), "REQUEST_DATA", "");
            resultData = WMRGsonUtil.getGson().fromJson(cacheData, ResultDataBean.class);
        }
        if (resultData != null) {
            processResultData(resultData);
        } else {
            // With nothing to fall back on, the round ends at once and no place logic is called.
            requesting = false;

            if (processCallback != null) {
                processCallback.end();
                processCallback = null;
            }
        }
    }

    /**
     * Example: a first place id of 5 gives "babybuswmrsdk_5"; the same key is written by
     * RequestDataSaver and cleared by RequestResultCallback on a null response.
     */
    public final String getCacheKey() {
        return "babybuswmrsdk_" + placeConfigs.get(0).getPlaceId();
    }

}
