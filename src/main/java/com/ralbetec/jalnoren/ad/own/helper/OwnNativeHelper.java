/*
 * Loads native ads from the placement's own ad data. load() checks the JSON payload and hands
 * parsing to an OwnNativeLoadTask on a worker thread. That task filters ads by show and click
 * limits, picks one by weight and calls buildNativeBeans back on this helper. buildNativeBeans
 * picks the landscape or vertical material config list and turns each config into an OwnBean and
 * then an AdNativeBean; along the way it starts video and audio downloads that are not cached yet
 * and may raise the parent timeout to cover the material length. The task writes currentAdOwnData,
 * nativeElementMet and materialConfigs, which isLoaded(), prepare() and destroyAd() later read or
 * reset, while playback is driven per placement id through the default VideoHelper and
 * AudioHelper.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.own.helper.render.OwnNativeViewRender;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfigList;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnAdUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 原生广告加载类(自有平台)
 */
public class OwnNativeHelper extends BaseNativeHelper {

    /**
     * 当前素材配置
     */
    private volatile List<AdOwnMaterialConfig> materialConfigs;

    /**
     * 当前自有广告
     */
    AdPlacement.AdUnit.AdOwnData currentAdOwnData;

    /**
     * 原生元素是否符合
     */
    boolean nativeElementMet;

    public OwnNativeHelper(Context context) {
        super(context);
    }

    /**
     * The request start is reported and the listener stored before any check, so an empty ownData
     * still gives a request callback followed by a failure with code Integer.MIN_VALUE; otherwise
     * the JSON is parsed away from the calling thread by OwnNativeLoadTask.
     */
    @Override
    public void load(final Context context, AdParam.Native aNative, final IAdListener.NativeListener listener) {
        super.load(context, aNative, listener);
        callbackRequest(aNative, listener);
        mNativeListener = listener;
        String ownData = aNative.getOwnData();
        if (TextUtils.isEmpty(ownData)) {
            callbackRequestFail(aNative, listener, Integer.MIN_VALUE, "ownData is empty");
            return;
        }
        OwnNativeLoadTask task = new OwnNativeLoadTask(this, aNative, listener, context);
        ThreadHelper.postWorkThread(task);
    }

    /**
     * Called by the load task on the worker thread. It builds one AdNativeBean per non-null
     * material config, so an empty config list yields an empty result.
     */
    List<AdNativeBean> buildNativeBeans(final Context context, AdPlacement.AdUnit.AdOwnData adOwnData, final AdParam.Native aNative, final IAdListener.NativeListener listener) {
        List<AdNativeBean> nativeBeans = new ArrayList<>();

        //处理素材配置列表
        List<AdOwnMaterialConfig> configs = parseMaterialConfigs(adOwnData, aNative);
        for (AdOwnMaterialConfig config : configs) {
            if (config == null) continue;
            OwnBean ownBean = buildOwnBean(context, aNative, adOwnData, config);
            AdNativeBean nativeBean = buildAdNativeBean(adOwnData, aNative, listener, ownBean);
            nativeBeans.add(nativeBean);
        }
        // Publishes the configs for the cached video check in isLoaded(); destroyAd() clears them.
        materialConfigs = configs;

        return nativeBeans;
    }

    /**
     * Starts from the ad-level text, icon, button, adConfig and invokeTypeCode. The material
     * config then overrides invokeTypeCode and adConfig when they are non-empty. isDownloadApp
     * ends true only when the DownLoadApp config that was parsed has isDirectDownload equal to 1.
     */
    private OwnBean buildOwnBean(Context context, AdParam.Native aNative, AdPlacement.AdUnit.AdOwnData adOwnData, AdOwnMaterialConfig config) {
        OwnBean ownBean = new OwnBean();
        List<String> imgList = new ArrayList<>();
        String title = adOwnData.title;
        String desc = adOwnData.desc;
        String icon = adOwnData.icon;
        String btnText = adOwnData.btnText;
        boolean isDownloadApp = false;
        String adConfig = adOwnData.adConfig;
        String invokeTypeCode = adOwnData.invokeTypeCode;
        int materialDuration = 0;
        // This is the ad-level download flag; it is recomputed below when the material config
        // carries its own adConfig.
        if (!TextUtils.isEmpty(adConfig) && "DownLoadApp".equals(invokeTypeCode)) {
            AdOwnDownloadApp downloadApp = new Gson().fromJson(adOwnData.adConfig, new TypeToken<AdOwnDownloadApp>() {
            }.getType());
            isDownloadApp = downloadApp.isDirectDownload == 1;
        }
        if (config != null) {
            if (!TextUtils.isEmpty(config.materialUrl)) {
                imgList.add(config.materialUrl);
                //如果是视频,获取缓存路径,如果为空,就去下载
                if (adOwnData.materialType == 2) {
                    // An empty cache path means the video is not downloaded yet, so a download
                    // starts and a download flag is stored in shared preferences.
                    String path = VideoUtil.getVideoDownloadPathOkHttp(context, config.materialUrl);
                    if (TextUtils.isEmpty(path)) {
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, config.materialUrl, 1);
                    }
                }
            }
            ownBean.materialID = config.materialID;
            // The material duration is given in seconds and kept in milliseconds, so 2.5 becomes
            // 2500.
            materialDuration = (int) (config.materialDuration * 1000.0F);

            if (!TextUtils.isEmpty(config.invokeTypeCode)) {
                // A non-empty config invokeTypeCode replaces the ad-level one and is the value
                // checked for DownLoadApp just below.
                invokeTypeCode = config.invokeTypeCode;
            }

            if (!TextUtils.isEmpty(config.adConfig)) {
                if ("DownLoadApp".equals(invokeTypeCode)) {
                    AdOwnDownloadApp downloadApp = new Gson().fromJson(config.adConfig, new TypeToken<AdOwnDownloadApp>() {
                    }.getType());
                    isDownloadApp = downloadApp.isDirectDownload == 1;
                }
                adConfig = config.adConfig;
            }
        }

        // Video adds one second to the material length. Other types use the audio length plus 300
        // ms whenever audioDuration is zero or more, so 3.2 s of audio gives 3500 and discards the
        // material value. A negative audioDuration keeps the material value.
        if (adOwnData.materialType == 2) {
            materialDuration = materialDuration + 1000;
        } else {
            float audioDuration = adOwnData.audioDuration;
            if (audioDuration >= 0) {
                materialDuration = (int) (audioDuration * 1000.0F) + 300;
            }
        }
        // Only a positive duration changes the parent timeout, and only upward: a duration of 6000
        // with a timeout of 5000 sets 6000, while 3000 keeps 5000.
        if (materialDuration > 0) {
            int timeOut = Math.max(materialDuration, aNative.getTimeOut());
            if (aNative.getParentParam() != null)
                aNative.getParentParam().setTimeOut(timeOut);
        }

        //音频未缓存时去下载
        if (!TextUtils.isEmpty(adOwnData.audioLink) && aNative != null && !aNative.isDisableOwnAudioAutoPlay()) {
            // Audio is fetched only when a link exists and audio auto play is not disabled; a
            // missing local path starts a download and sets the same preference flag as for video.
            String audioPath = OwnAdUtil.getDownloadedPath(context, adOwnData.audioLink);
            if (TextUtils.isEmpty(audioPath)) {
                LogUtil.iP(getPlacementId(), "Core", () -> buildAudioPathMessage(audioPath));
                SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                OkDownloadUtil.startDownload(context, adOwnData.audioLink, 2);
            }
        }

        ownBean.adConfig = adConfig;
        ownBean.materialDuration = materialDuration;
        ownBean.imgList = imgList;
        ownBean.title = title;
        ownBean.desc = desc;
        ownBean.icon = icon;
        ownBean.btnText = btnText;
        ownBean.isDownloadApp = isDownloadApp;
        ownBean.invokeTypeCode = invokeTypeCode;
        return ownBean;
    }

    private static String buildAudioPathMessage(String audioPath) {
        return "OwnNativeHelper audioPath url:" + audioPath;
    }

    /**
     * Copies the OwnBean into an AdNativeBean of provider OWN. Video gets mode 4 and every other
     * material type gets mode 1. The button picture is set unless the action is NoOperate, and the
     * parsed self config decides the irregular image and banner flags.
     */
    private AdNativeBean buildAdNativeBean(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native aNative, IAdListener.NativeListener listener, OwnBean ownBean) {
        String title = ownBean.title;
        String desc = ownBean.desc;
        String icon = ownBean.icon;
        String btnText = ownBean.btnText;
        List<String> imgList = ownBean.imgList;
        boolean isDownloadApp = ownBean.isDownloadApp;
        String invokeTypeCode = ownBean.invokeTypeCode;
        long materialDuration = ownBean.materialDuration;
        AdFillOwnBean fillOwnBean = parseFillOwnBean(adOwnData.selfConfigValue);

        AdNativeBean nativeBean = new AdNativeBean();
        if (getAdUnit() != null) {
            nativeBean.setAdId(getAdUnit().unitId);
        }
        nativeBean.setAdProviderType(AdProviderType.OWN);
        nativeBean.setMode(adOwnData.materialType == 2 ? 4 : 1);
        nativeBean.setContentBean(title, desc, "", "", icon, imgList, btnText, 0, 0, adOwnData);
        nativeBean.getContent().setOwnBean(ownBean);
        nativeBean.getContent().setMaterialId(ownBean.materialID);
        if (!"NoOperate".equals(invokeTypeCode)) {
            nativeBean.getContent().setBtnPic(adOwnData.btnPic);
        }
        nativeBean.getContent().setInvokeTypeCode(invokeTypeCode);
        nativeBean.getContent().setDownloadApp(isDownloadApp);

        // The mute state is read live from the default VideoHelper each time the content asks.
        nativeBean.getContent().setMutedCallback(new IMutedCallback() {
            @Override
            public boolean isMuted() {
                return VideoHelper.getDefault().isMute();
            }
        });
        // For video the shown time is the larger of material duration and request timeout, so 6000
        // and 5000 give 6000.
        if (materialDuration > 0) {
            long timeOut = Math.max(materialDuration, aNative.getTimeOut());
            if (adOwnData.materialType == 2)
                nativeBean.getContent().setVideoTime((int) timeOut);
        }
        // A null self config leaves both flags at the bean's defaults; otherwise picType 2 marks
        // the image as irregular and banner in rest is closed unless isShowBanner is exactly 1.
        if (fillOwnBean != null) {
            nativeBean.getContent().setIrregularImage(fillOwnBean.picType == 2);
            nativeBean.getContent().setCloseBannerInRest(fillOwnBean.isShowBanner != 1);
        }
        return nativeBean;
    }

    /**
     * Returns null for empty input or when Gson throws; the exception is logged and not rethrown.
     */
    public static AdFillOwnBean parseFillOwnBean(String selfConfigValue) {
        AdFillOwnBean fillOwnBean = null;
        if (!TextUtils.isEmpty(selfConfigValue)) {
            try {
                fillOwnBean = new Gson().fromJson(selfConfigValue, new TypeToken<AdFillOwnBean>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e(OwnNativeHelper::getLogTag, e);
            }
        }
        return fillOwnBean;
    }

    /**
     * Null input, a string that fails to parse, a missing list and an empty list are all treated
     * as empty.
     */
    public static boolean isMaterialConfigEmpty(String materialConfig) {
        try {
            AdOwnMaterialConfigList configList = new Gson().fromJson(materialConfig, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            return configList == null || configList.list == null || configList.list.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Prefers the list that matches the orientation and falls back to the other one when it is
     * empty: landscape uses the landscape list unless it is empty, and portrait uses the vertical
     * list unless it is empty. The parse below has no try block, so malformed JSON throws to the
     * caller.
     */
    public List<AdOwnMaterialConfig> parseMaterialConfigs(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native aNative) {
        List<AdOwnMaterialConfig> configs = new ArrayList<>();
        String config = adOwnData.materialLandscapeConfig;
        String configV = adOwnData.materialVerticalConfig;
        boolean isLandscape = aNative.isLandscape();
        if (isLandscape) {
            if (isMaterialConfigEmpty(adOwnData.materialLandscapeConfig)) {
                config = configV;
            }
        } else {
            if (!isMaterialConfigEmpty(adOwnData.materialVerticalConfig)) {
                config = configV;
            }
        }
        if (!TextUtils.isEmpty(config)) {
            AdOwnMaterialConfigList configList = new Gson().fromJson(config, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (configList != null && configList.list != null && !configList.list.isEmpty()) {
                // Show type 4 keeps every material, sorted ascending by materialValue; any other
                // show type keeps at most one material, the one chosen by
                // OwnAdUtil.selectMaterial.
                if (adOwnData.showType == 4) {
                    configs.addAll(configList.list);
                    //排序
                    Collections.sort(configs, new Comparator<AdOwnMaterialConfig>() {
                        @Override
                        public int compare(AdOwnMaterialConfig o1, AdOwnMaterialConfig o2) {
                            return o1.materialValue - o2.materialValue;
                        }
                    });
                } else {
                    AdOwnMaterialConfig adOwnMaterialConfig = OwnAdUtil.selectMaterial(adOwnData.showType, configList.list);
                    if (adOwnMaterialConfig != null) {
                        configs.add(adOwnMaterialConfig);
                    }
                }
            }
        }
        return configs;
    }

    /**
     * Builds a fresh OwnNativeViewRender with the element check result of the last load and then
     * clears the flag, so a later prepare without a new successful load passes false.
     */
    @Override
    public void prepare(Activity activity, AdParam.Native aNative, BaseNativeView nativeView, ViewGroup adContainer, AdNativeBean nativeBean, IBaseNativeViewListener listener) {
        super.prepare(activity, aNative, nativeView, adContainer, nativeBean, listener);
        mBaseNativeViewRender = new OwnNativeViewRender(aNative, nativeElementMet);
        nativeElementMet = false;
        ((OwnNativeViewRender) mBaseNativeViewRender).setPlacementId(getPlacementId());
        ((OwnNativeViewRender) mBaseNativeViewRender).setOwnHelper(this);
        ((OwnNativeViewRender) mBaseNativeViewRender).prepare(activity, nativeView, nativeBean, adContainer, listener, mWrappedFormat);
    }

    /**
     * Resets the per-load state written by the load task; the config list is emptied before the
     * reference is dropped.
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        currentAdOwnData = null;
        nativeElementMet = false;
        if (materialConfigs != null) {
            materialConfigs.clear();
            materialConfigs = null;
        }
    }

    /**
     * Ready ads are required first. For video ads every material URL must also resolve to an
     * existing cached file; the first missing file is logged and makes the result false.
     */
    @Override
    public boolean isLoaded() {
        boolean loaded = hasReadyAds();
        if (!loaded) return false;
        if (currentAdOwnData != null && materialConfigs != null && currentAdOwnData.materialType == 2) {
            for (AdOwnMaterialConfig config : materialConfigs) {
                String videoPath = VideoUtil.getVideoDownloadPathOkHttp(mContext, config.materialUrl);
                if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                    LogUtil.iP(getPlacementId(), "Core", () -> buildVideoMissingMessage(videoPath));
                    return false;

                }
            }
        }
        return true;
    }

    private static String buildVideoMissingMessage(String videoPath) {
        return "OwnNativeHelper video is not exists,path:" + videoPath;
    }

    /**
     * Resume restarts both the video and the audio player for this placement id, and pause below
     * pauses both.
     */
    @Override
    public void resume() {
        super.resume();
        VideoHelper.getDefault().start(getPlacementId());
        AudioHelper.getDefault().start(getPlacementId());
    }

    @Override
    public void pause() {
        super.pause();
        VideoHelper.getDefault().pause(getPlacementId());
        AudioHelper.getDefault().pause(getPlacementId());
    }

    /**
     * Destroy and a native close both release the video and audio players for this placement id
     * after the base handling.
     */
    @Override
    public void destroy() {
        super.destroy();
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public void callbackNativeClose(AdParam.Base base, IAdListener.NativeListener listener) {
        super.callbackNativeClose(base, listener);
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    /**
     * Mutes only the video player for this placement; audio is left as it is.
     */
    public void mute() {
        VideoHelper.getDefault().setMute(getPlacementId());
    }

    /**
     * Keeps the ads that are under all three limits: total views, daily views and clicks. A
     * single-ad list is returned without checks, and when every ad is over a limit the full input
     * is returned, so the result is empty only when the input is.
     */
    List<AdPlacement.AdUnit.AdOwnData> filterByLimit(Context context, List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList) {
        List<AdPlacement.AdUnit.AdOwnData> availableList = new ArrayList<>();
        if (adOwnDatatList.size() != 1) {
            for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
                if (!OwnAdLimitManager.getInstance().isOwnAdShowInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceViewCount)
                        && !OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceDayViewCount)
                        && !OwnAdLimitManager.getInstance().isOwnAdClickInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceClickCount))
                    availableList.add(adOwnData);
            }
        }
        return availableList.isEmpty() ? adOwnDatatList : availableList;
    }

    /**
     * With forced resource preload off, any non-empty list counts as ready. With it on, at least
     * one bean must have a ready image. In every other case two diagnostic log lines describe the
     * list and the preload state.
     */
    private boolean hasReadyAds() {
        List<AdNativeBean> ads = getAdNativeBeanList();
        if (ads != null) {
            if (!ads.isEmpty() && !isForcePreloadResReady)
                return true;
            for (AdNativeBean nativeBean : ads) {
                if (!nativeBean.getContent().getReadyImgList().isEmpty())
                    return true;
            }
        }
        String placementId1 = mParam != null ? mParam.getPlacementId() : "";
        LogUtil.iP(placementId1, "Core", () -> describeAds(ads));
        String placementId = mParam != null ? mParam.getPlacementId() : "";
        LogUtil.iP(placementId, "Core", () -> describeLoadState(ads));
        return false;
    }

    private static String describeAds(List<AdNativeBean> ads) {
        if (ads == null)
            return "mAds is null";
        if (ads.isEmpty()) {
            return "mAds.isEmpty()";
        }
        return "mAds is not empty";
    }

    private static String getLogTag() {
        return "Core";
    }

    /**
     * Reports the list size, the preload flag and preLoadTotal of the first ad's data entry, or 0
     * when that ad has no entry.
     */
    private String describeLoadState(List<AdNativeBean> ads) {
        StringBuilder sb = new StringBuilder();
        sb.append("mAds:");
        if (ads != null && !ads.isEmpty()) {
            sb.append(ads.size())
                    .append(",isForcePreloadResReady:")
                    .append(isForcePreloadResReady)
                    .append(",preLoadTotal:")
                    .append(mNativeDataMap.get(ads.get(0)) != null ? mNativeDataMap.get(ads.get(0)).preLoadTotal : "0");
        }
        return sb.toString();
    }
}
