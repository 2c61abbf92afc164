/*
 * Handles the outcome of a recommendation request for one PlaceDataProcessor. On success it first
 * applies app-wide market settings once, persisting report interval, download switch and ad tag to
 * the "babybuswmrsdk_config" store. It then either processes the new response and saves it in the
 * background, or falls back to cached data for an error response. A null response ends the round
 * and clears the stored copy; a failed request goes straight to loadCachedData.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRSPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.GlobalConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketSilentData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.SilentMarketListType;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.HashMap;
import java.util.List;

public class RequestResultCallback implements IRequestCallback {
    public final PlaceDataProcessor processor;

    public RequestResultCallback(PlaceDataProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void success(ResultDataBean resultData) {
        WMRLog.i(processor.getLogTag(), "request SUCCESS");
        // A null response ends the round without calling any place logic.
        if (resultData == null) {
            WMRLog.i(processor.getLogTag(), "bean == null");
            processor.requesting = false;
            if (processor.processCallback != null) {
                processor.processCallback.end();
                processor.processCallback = null;
            }
            // Only the stored copy under the cache key is cleared, so a later fallback can still
            // find the in-memory resultData, if any.
            WMRSPUtil.clear(OperationalImpl.getInstance().getConfig().getContext(), processor.getCacheKey());
        } else {
            MarketJumpConfig marketConfig = MarketJumpConfig.getInstance();
            // global config is only taken from the first response
            if (!marketConfig.initialized) {
                // The flag lives on the shared MarketJumpConfig and is set first, so this block
                // runs only for the first non-null response of any processor, even if that
                // response is error data.
                marketConfig.initialized = true;
                marketConfig.templateId = resultData.getTemplateID();
                marketConfig.trafficPlatformId = resultData.getTrafficPlatFormID();
                WMRLog.i("WMR_源数据", "templateId:" + marketConfig.templateId);
                WMRLog.i("WMR_源数据", "trafficPlatformId:" + marketConfig.trafficPlatformId);
                marketConfig.marketPackageNameData = resultData.getMarketPackageNameData();
                String globalConfig = resultData.getGlobalConfig();
                if (!TextUtils.isEmpty(globalConfig)) {
                    WMRLog.i("WMR_源数据", "config:" + globalConfig);
                    GlobalConfig config = WMRGsonUtil.getGson().fromJson(globalConfig, GlobalConfig.class);
                    if (config == null) {
                        WMRLog.i("WMR_源数据", "globalConfig == null");
                    } else {
                        int reportInterval = config.getReportInterval();
                        // Non-positive intervals are ignored, keeping whatever reportInterval was
                        // already held.
                        if (reportInterval <= 0) {
                            WMRLog.i("WMR_源数据", "上报间隔<=0:" + reportInterval);
                        } else {
                            marketConfig.reportInterval = reportInterval;
                            WMRSPUtil.putInt(BlackListUtil.getContext2(), "babybuswmrsdk_config", "WMR_REPORT_INTERVAL", reportInterval);
                        }
                        int disableDownload = config.getDisableDownload();
                        // Only negative values are rejected; 0 and positive values are kept and
                        // persisted.
                        if (disableDownload < 0) {
                            WMRLog.i("WMR_源数据", "禁用下载apk的开关状态异常:" + disableDownload);
                        } else {
                            marketConfig.disableDownload = disableDownload;
                            WMRSPUtil.putInt(BlackListUtil.getContext2(), "babybuswmrsdk_config", "WMR_DISABLE_DOWNLOAD", marketConfig.disableDownload);
                        }
                        // The tag is enabled only when isShowAdTag is exactly 1; null or any other
                        // value calls disableAdTag.
                        if (config.getIsShowAdTag() != null && config.getIsShowAdTag().intValue() == 1) {
                            String adTagText = config.getAdTagText();
                            // Blank text falls back to the default label.
                            if (TextUtils.isEmpty(adTagText)) {
                                adTagText = "广告";
                            }
                            // The UI callback is optional, but the text and the show flag are
                            // persisted either way.
                            if (WMRCoreImpl.getInstance().getConfig().getCallback() != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("adTagText", adTagText);
                                WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(map);
                            }
                            WMRSPUtil.putString(BlackListUtil.getContext2(), "babybuswmrsdk_config", "WMR_AD_TAG_TEXT", adTagText);
                            WMRSPUtil.putBoolean(BlackListUtil.getContext2(), "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", true);
                        } else {
                            marketConfig.disableAdTag();
                        }
                    }
                }
                String marketSilentData = resultData.getMarketSilentData();
                if (!TextUtils.isEmpty(marketSilentData)) {
                    // SilentMarketListType supplies the list type Gson needs to build
                    // RecommendsMarketSilentData items.
                    List<RecommendsMarketSilentData> silentDataList = WMRGsonUtil.getGson()
                            .fromJson(marketSilentData, new SilentMarketListType(marketConfig).getType());
                    for (RecommendsMarketSilentData data : silentDataList) {
                        // Only these two market codes set a flag; other codes are ignored and the
                        // flags are never reset to false here.
                        if ("com.huawei.appmarket".equals(data.getMarketCode())) {
                            marketConfig.supportHuaweiSilentDownload = true;
                        } else if ("com.oppo.market".equals(data.getMarketCode())) {
                            marketConfig.supportOppoSilentDownload = true;
                        }
                    }
                    WMRLog.i("WMR_源数据", "isSupportHuaweiSilentDownload:" + marketConfig.supportHuaweiSilentDownload);
                    WMRLog.i("WMR_源数据", "isSupportOppoSilentDownload:" + marketConfig.supportOppoSilentDownload);
                }
            }
            // Error data may still have set the global settings above, but its place data is not
            // used; the cached response is processed instead.
            if (resultData.isErrorData()) {
                WMRLog.i(processor.getLogTag(), "错误数据");
                processor.loadCachedData();
            } else {
                // Stored in memory before processing, so a later loadCachedData reuses this
                // response without reading storage.
                processor.resultData = resultData;
                // Saving runs on a worker thread while processing continues on the current thread.
                WMRThreadUtil.postWorkThread(new RequestDataSaver(processor, resultData));
                processor.processResultData(resultData);
            }
        }
    }

    @Override
    public void fail(String errorMsg) {
        // On failure only cached data is used; the global market settings are left as they are.
        processor.loadCachedData();
    }
}
