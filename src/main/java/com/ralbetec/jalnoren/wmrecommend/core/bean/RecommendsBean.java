/*
 * Holds one recommended-app record that Gson fills in, with JSON keys placeID and ident mapped to
 * places and identifier, and turns it into data ready for display and market jumping. getFinalData
 * copies place settings from a PlacesInfoBean and app details from an AppInfoBean map keyed by app
 * ID, then picks picture URLs for the place's configured image types. It stores them either as one
 * download URL or as a map keyed by image type, and getResourcePath or
 * getResourcePathForMultiImageType derive local paths from them. checkIsJumpMarket and
 * checkIsJumpMarketWithDefault choose a market tag, and handleJumpMarketPackageName resolves it
 * into the package name that getCurJumpMarketPackageName returns. isErrorData checks the filled
 * record, and checkPlayAudio settles the sound path from the record or from the place's extended
 * data.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMD5Util;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRepository;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.util.MarketJumpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inherits the app ID, key, UI, picture objects, package data and market data accessors used below
 * from PlacesInfoBean.
 */
public class RecommendsBean extends PlacesInfoBean {

    /**
     * Place ID this record is shown in. getFinalData overwrites it, and it is the key for place
     * config lookups in checkPlayAudio and for the blacklist check in isErrorData.
     */
    @SerializedName("placeID")
    public int places;
    public String botID;
    public int updateTime;
    @SerializedName("ident")
    public String identifier;
    /**
     * Starts at 0 and is overwritten by the picture-processing methods with the chosen picture's
     * material ID; isDefaultData treats -1 as default data.
     */
    public int materialID = 0;
    public int imageType;// 图片类型 1：横版海报 2：竖版海报 3：logo 4：横版min海报
    public int clickState;

    /**
     * Filled only when the place has a single image type; with several types,
     * downloadResourceUrlMap is filled instead.
     */
    public String downloadResourceUrl;
    /**
     * Keyed by image type (1 to 4 as listed on imageType) and filled by the picture-processing
     * methods when the place config has multiple images.
     */
    public Map<Integer, String> downloadResourceUrlMap;

    /**
     * Passed to BlackListUtil.containsDefaultKeyword when isErrorData is asked to check all
     * images.
     */
    public String localImagePath;
    public Map<Integer, String> localImagePathMap;

    public String localSoundPath;
    public int soundDuration;
    /**
     * Defaults to "1" and is the last segment of getStatsKey, so changing it changes every stats
     * key.
     */
    public String areaCode = "1";

    /**
     * Set only by the market-selection methods; an empty or null value means no market was chosen,
     * which isExistMarketTag reports as false.
     */
    public String mMarketTag;//跳转的市场标记
    /**
     * Filled by handleJumpMarketPackageName; when it is empty, getCurJumpMarketPackageName falls
     * back to the app's package key.
     */
    public String curJumpMarketPackageName;//当前跳转出去的包名
    public boolean executeOpenMarket;//是否执行了跳转

    public int recommendID;
    public int tag;
    public int recommentType;// 2代表算法推荐
    public Map<String, String> utmData;

    /**
     * Cached result of getRecommendsApkData; stays null until a matching entry is parsed from the
     * package data.
     */
    public RecommendsApkData apkData;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * 获取音频资源本地路径
     */
    public String getAudioResourcePath(String imageDir, String audioUrl) {
        // No separator is added before the identifier, so imageDir must end with one. With
        // imageDir "/cache/" and identifier "abc", the result is "/cache/abc/" followed by the
        // name WMRStringUtil.getFileName takes from audioUrl.
        return imageDir + getIdentifier() + "/" + WMRStringUtil.getFileName(audioUrl);
    }

    public String getBotID() {
        return botID == null ? "" : botID;
    }

    public void setBotID(String botID) {
        this.botID = botID;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    public String getCurJumpMarketPackageName() {
        // Covers both null and "", so callers always get either the resolved market package or the
        // app's own package key.
        if (TextUtils.isEmpty(curJumpMarketPackageName)) {
            return getPackageNameKey();
        }
        return curJumpMarketPackageName;
    }

    /**
     * Despite the name, this returns the URL held by the picture object for the given type, not a
     * local path. Types other than 1 to 4 leave the result as an empty string.
     */
    public String getDefaultDataLocalImagePath(int imageType) {
        String local_image_path = "";
        switch (imageType) {
            case 2:
                local_image_path = getVerticalPic().getUrl();
                break;
            case 1:
                local_image_path = getLandscapePic().getUrl();
                break;
            case 3:
                local_image_path = getLogoUrl().getUrl();
                break;
            case 4:
                local_image_path = getLandscapeMinPic().getUrl();
                break;
        }

        return local_image_path;
    }

    public String getDownloadResourceUrl() {
        return downloadResourceUrl == null ? "" : downloadResourceUrl;
    }

    public Map<Integer, String> getDownloadResourceUrlMap() {
        // Created lazily so that the picture-processing methods can put entries into it directly.
        if (downloadResourceUrlMap == null) {
            downloadResourceUrlMap = new HashMap<>();
        }
        return downloadResourceUrlMap;
    }

    public String getIdentifier() {
        return identifier == null ? "" : identifier;
    }

    public int getImageType() {
        return imageType;
    }

    public String getLocalImagePath() {
        return localImagePath == null ? "" : localImagePath;
    }

    public Map<Integer, String> getLocalImagePathMap() {
        if (localImagePathMap == null) {
            localImagePathMap = new HashMap<>();
        }
        return localImagePathMap;
    }

    public String getLocalSoundPath() {
        return localSoundPath;
    }

    public String getMarketTag() {
        return mMarketTag == null ? "" : mMarketTag;
    }

    public int getMaterialID() {
        return materialID;
    }

    public int getPlaces() {
        return places;
    }

    public int getRecommendID() {
        return recommendID;
    }

    public RecommendsApkData getRecommendsApkData() {
        // Parses the package JSON only while nothing is cached. The first entry whose OS type is 2
        // is cached, and the package data is cleared so it is not parsed again. If no entry
        // matches, apkData stays null, the JSON is kept, and every later call parses it again.
        if (apkData == null && !TextUtils.isEmpty(getPackageData())) {
            List<RecommendsApkData> apkDataList = WMRGsonUtil.getGson().fromJson(getPackageData(), new TypeToken<List<RecommendsApkData>>() {
            }.getType());
            if (!WMRCollectionUtil.isEmpty(apkDataList)) {
                for (RecommendsApkData data : apkDataList) {
                    if (data.getOSType() == 2) {
                        apkData = data;
                        setPackageData(null);
                        break;
                    }
                }
            }
        }

        return apkData;
    }

    /**
     * 获取资源本地路径
     */
    public String getResourcePath(String imageDir) {
        return imageDir + getIdentifier() + "/" + WMRStringUtil.getFileName(getDownloadResourceUrl());
    }

    /**
     * Builds one local path for each image type present in the download URL map, using the same
     * layout as getResourcePath. An empty map yields an empty result.
     */
    public Map<Integer, String> getResourcePathForMultiImageType(String imageDir) {
        Map<Integer, String> pathMap = new HashMap<>();
        Set<Integer> imageTypes = getDownloadResourceUrlMap().keySet();
        for (Integer imageType : imageTypes) {
            pathMap.put(imageType, imageDir + getIdentifier() + "/" + WMRStringUtil.getFileName(getDownloadResourceUrlMap().get(imageType)));
        }
        return pathMap;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public String getStatsKey() {
        // The six fields are joined with underscores and then hashed. For example, appID 10, tag
        // 3, recommendID 5, algorithmID 0, materialID 7 and areaCode "1" give the MD5 of
        // "10_3_5_0_7_1".
        return WMRMD5Util.MD5Encode(getAppID() + "_" + getTag() + "_" + getRecommendID() + "_" + getAlgorithmID() + "_" + getMaterialID() + "_" + getAreaCode());
    }

    public int getTag() {
        return tag;
    }

    public Map<String, String> getUTMDataFromRecommend() {
        // Normalises an empty or missing map to null, so callers need only a single null check.
        if (WMRCollectionUtil.isEmpty(getUtmData())) {
            return null;
        }
        return getUtmData();
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public Map<String, String> getUtmData() {
        return utmData;
    }

    /**
     * 解析要跳转的市场，获取对应的包名
     */
    public void handleJumpMarketPackageName(String marketTag) {
        if (TextUtils.isEmpty(marketTag)) {
            return;
        }
        // In this mode the jump target is always the app's own package key, whatever marketTag was
        // passed.
        if (MarketJumpConfig.getInstance().isSilentUnavailable()) {
            curJumpMarketPackageName = getPackageNameKey();
            return;
        }
        if (TextUtils.isEmpty(getMarketPackageNameData())) {
            return;
        }
        // Parses the market-to-package list on every call. The loop does not stop at the first
        // match, so if two entries share the code, the later one wins. If none matches,
        // curJumpMarketPackageName keeps its earlier value.
        List<RecommendsMarketData> mRecommendsMarketDataList = WMRGsonUtil.getGson().fromJson(getMarketPackageNameData(), new TypeToken<List<RecommendsMarketData>>() {
        }.getType());
        if (!WMRCollectionUtil.isEmpty(mRecommendsMarketDataList)) {
            for (RecommendsMarketData silentMarketData : mRecommendsMarketDataList) {
                if (silentMarketData.getMarketCode().equals(marketTag)) {
                    curJumpMarketPackageName = silentMarketData.getPkName();
                }
            }
        }
    }

    public boolean isCurApp() {
        // Compares the app ID with curAppId from MarketJumpConfig.
        return getAppID() == MarketJumpConfig.getInstance().curAppId;
    }

    public boolean isDefaultData() {
        // Only a material ID of exactly -1 counts; the default 0 does not.
        return getMaterialID() == -1;
    }

    /**
     * 判断数据合法性
     * <p>
     * checkAllImages：
     * true——额外校验本地图片路径
     */
    public boolean isErrorData(boolean checkAllImages, List<Integer> imageTypeList) {
        // The checks run in order: identifier, package key, pictures for each requested image
        // type, then the optional blacklist test. The first failure returns true.
        boolean isError;
        isError = TextUtils.isEmpty(identifier);
        if (isError) {
            return true;
        }

        isError = TextUtils.isEmpty(getPackageNameKey());
        if (isError) {
            return true;
        }

        //校验图片资源是否合法
        isError = isErrorResource(imageTypeList);
        if (isError) {
            return true;
        }

        if (checkAllImages) {
            // When all images are checked, the record counts as an error unless
            // BlackListUtil.containsDefaultKeyword returns true for this place and the local image
            // path.
            isError = !BlackListUtil.containsDefaultKeyword(places, localImagePath);
            if (isError) {
                return true;
            }
        }

        return false;
    }

    public boolean isExecuteOpenMarket() {
        return executeOpenMarket;
    }

    public boolean isExistMarketTag() {
        return !TextUtils.isEmpty(mMarketTag);
    }

    public boolean isJumpMarketAction() {
        // True when a jump was already executed or a market tag has been chosen.
        return isExecuteOpenMarket() || isExistMarketTag();
    }

    public boolean isPushApp() {
        return getTag() == 3;
    }

    public boolean isSupportSilentDownload() {
        // Returns false at once without a market tag or silent data.
        if (TextUtils.isEmpty(getMarketTag()) || TextUtils.isEmpty(getMarketSilentData())) {
            return false;
        }

        List<RecommendsMarketSilentData> mRecommendsMarketSilentDataList = null;
        // Only three fixed market tags are looked up in the silent data; any other tag returns
        // false without parsing. The result is true only if the parsed list has an entry whose
        // market code equals the current tag.
        if ("com.oppo.market".equals(getMarketTag()) || "com.huawei.appmarket".equals(getMarketTag()) || "com.lenovo.leos.appstore".equals(getMarketTag())) {
            mRecommendsMarketSilentDataList = WMRGsonUtil.getGson().fromJson(getMarketSilentData(), new TypeToken<List<RecommendsMarketSilentData>>() {
            }.getType());
            if (WMRCollectionUtil.isEmpty(mRecommendsMarketSilentDataList)) {
                return false;
            }
            for (RecommendsMarketSilentData silentMarketData : mRecommendsMarketSilentDataList) {
                if (silentMarketData.getMarketCode().equals(getMarketTag())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void setDownloadResourceUrl(String downloadResourceUrl) {
        this.downloadResourceUrl = downloadResourceUrl;
    }

    public void setDownloadResourceUrlMap(Map<Integer, String> downloadResourceUrlMap) {
        this.downloadResourceUrlMap = downloadResourceUrlMap;
    }

    public void setExecuteOpenMarket(boolean executeOpenMarket) {
        this.executeOpenMarket = executeOpenMarket;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setLocalImagePathMap(Map<Integer, String> localImagePathMap) {
        this.localImagePathMap = localImagePathMap;
    }

    public void setLocalSoundPath(String localSoundPath) {
        this.localSoundPath = localSoundPath;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    public void setPlaces(int places) {
        this.places = places;
    }

    public void setRecommendID(int recommendID) {
        this.recommendID = recommendID;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUtmData(Map<String, String> utmData) {
        this.utmData = utmData;
    }

    private void handleGoogleMarketLogic() {
        // Forces one fixed market tag and resolves its package name; checkIsJumpMarket and
        // checkIsJumpMarketWithDefault use it when silentMode is 1.
        mMarketTag = "com.android.vending";
        handleJumpMarketPackageName(mMarketTag);
    }

    /**
     * Each check* helper returns true (an error) when the picture object is missing or its URL is
     * empty.
     */
    private boolean checkVerticalPic() {
        if (getVerticalPic() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getVerticalPic().getUrl());
        }
    }

    private boolean checkLandscapePic() {
        if (getLandscapePic() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getLandscapePic().getUrl());
        }
    }

    private boolean checkLogo() {
        if (getLogoUrl() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getLogoUrl().getUrl());
        }
    }

    private boolean checkLandscapeMinPic() {
        if (getLandscapeMinPic() == null) {
            return true;
        } else {
            return TextUtils.isEmpty(getLandscapeMinPic().getUrl());
        }
    }

    /**
     * 判断各种图片是否异常
     */
    private boolean isErrorResource(List<Integer> imageTypes) {
        // Stops at the first failing type. Types outside 1 to 4 leave isError unchanged: for [1,
        // 5] with a valid landscape picture the result is false. An empty list also yields false.
        boolean isError = false;
        for (int imageType : imageTypes) {
            switch (imageType) {
                case 2:
                    isError = checkVerticalPic();
                    break;
                case 1:
                    isError = checkLandscapePic();
                    break;
                case 3:
                    isError = checkLogo();
                    break;
                case 4:
                    isError = checkLandscapeMinPic();
                    break;
            }
            if (isError) {
                break;
            }
        }
        return isError;
    }

    /**
     * 按图片类型处理资源下载地址
     */
    private void processDownloadUrlWithImageType(Map<Integer, AppInfoBean> appInfoMap, Integer imageType, boolean isMultiImageType, boolean isSingleCard) {
        // Types with no matching case, such as the -1 that getFinalData passes when a place has no
        // config, do nothing.
        switch (imageType) {
            case 2:
                processVerticalPic(appInfoMap, isMultiImageType, isSingleCard);
                break;
            case 1:
                processLandscapePic(appInfoMap, isMultiImageType, isSingleCard);
                break;
            case 3:
                processLogo(appInfoMap, isMultiImageType, isSingleCard);
                break;
            case 4:
                processLandscapeMinPic(appInfoMap, isMultiImageType, isSingleCard);
                break;
        }
    }

    private void processLandscapeMinPic(Map<Integer, AppInfoBean> appInfoMap, boolean isMultiImageType, boolean isSingleCard) {
        // A picture already set on the record takes precedence; the app info's picture fills in
        // only when it is missing.
        if (getLandscapeMinPic() == null) {
            setLandscapeMinPic(appInfoMap.get(getAppID()).getLandscapeMinPic());
        }

        if (getLandscapeMinPic() != null) {
            if (isMultiImageType) {
                getDownloadResourceUrlMap().put(4, getLandscapeMinPic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapeMinPic().getUrl());
            }

            // The material ID is taken from this picture even in multi-image mode, so the last
            // processed type wins.
            setMaterialID(getLandscapeMinPic().getMaterialID());
        }

        //单图类型时清除其他类型图片
        if (isSingleCard) {
            setVerticalPic(null);
            setLandscapePic(null);
            setLogoUrl(null);
        }
    }

    private void processLandscapePic(Map<Integer, AppInfoBean> appInfoMap, boolean isMultiImageType, boolean isSingleCard) {
        if (getLandscapePic() == null) {
            setLandscapePic(appInfoMap.get(getAppID()).getLandscapePic());
        }

        if (getLandscapePic() != null) {
            if (isMultiImageType) {
                getDownloadResourceUrlMap().put(1, getLandscapePic().getUrl());
            } else {
                setDownloadResourceUrl(getLandscapePic().getUrl());
            }

            setMaterialID(getLandscapePic().getMaterialID());
        }

        //单图类型时清除其他类型图片
        if (isSingleCard) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    private void processLogo(Map<Integer, AppInfoBean> appInfoMap, boolean isMultiImageType, boolean isSingleCard) {
        if (getLogoUrl() == null) {
            setLogoUrl(appInfoMap.get(getAppID()).getLogoUrl());
        }

        // Unlike the other three types, the logo's material ID is recorded only when a single
        // download URL is set, not in multi-image mode.
        if (getLogoUrl() != null) {
            if (isMultiImageType) {
                getDownloadResourceUrlMap().put(3, getLogoUrl().getUrl());
            } else {
                setDownloadResourceUrl(getLogoUrl().getUrl());
                setMaterialID(getLogoUrl().getMaterialID());
            }
        }

        //单图类型时清除其他类型图片
        if (isSingleCard) {
            setVerticalPic(null);
            setLandscapeMinPic(null);
            setLandscapePic(null);
        }
    }

    private void processVerticalPic(Map<Integer, AppInfoBean> appInfoMap, boolean isMultiImageType, boolean isSingleCard) {
        if (getVerticalPic() == null) {
            setVerticalPic(appInfoMap.get(getAppID()).getVerticalPic());
        }

        if (getVerticalPic() != null) {
            if (isMultiImageType) {
                getDownloadResourceUrlMap().put(2, getVerticalPic().getUrl());
            } else {
                setDownloadResourceUrl(getVerticalPic().getUrl());
            }

            setMaterialID(getVerticalPic().getMaterialID());
        }

        //单图类型时清除其他类型图片
        if (isSingleCard) {
            setLandscapePic(null);
            setLandscapeMinPic(null);
            setLogoUrl(null);
        }
    }

    public RecommendsBean getFinalData(int place, PlacesInfoBean placesInfoBean, Map<Integer, AppInfoBean> appInfoMap) {
        // An empty map returns null. Otherwise this record is returned even when the app ID is
        // absent from the map, in which case only the place fields are copied.
        if (WMRCollectionUtil.isEmpty(appInfoMap)) {
            return null;
        }
        setPlaces(place);

        setKey(placesInfoBean.getKey());
        setTrafficGroupID(placesInfoBean.getTrafficGroupID());
        setUi(placesInfoBean.getUi());
        // The algorithm ID is copied only when the recommendation type is 2 (algorithm
        // recommendation), so other records keep their own value.
        if (recommentType == 2) {
            setAlgorithmID(placesInfoBean.getAlgorithmID());
        }
        setAbGroupNo(placesInfoBean.getAbGroupNo());
        setIsContrast(placesInfoBean.getIsContrast());
        if (getShowTimes() <= 0) {
            setShowTimes(placesInfoBean.getShowTimes()); //如果已经预设了展示次数，则以预设的为准
        }

        if (appInfoMap.containsKey(getAppID())) {
            // Every lookup below uses the same app ID key, which the containsKey check above
            // guarantees is present.
            setAppProductID(appInfoMap.get(getAppID()).getAppProductID());
            setProductID(appInfoMap.get(getAppID()).getProductID());
            if (TextUtils.isEmpty(getAppName())) {
                setAppName(appInfoMap.get(getAppID()).getAppName());
            }
            setPackageData(appInfoMap.get(getAppID()).getPackageData());
            setMarketSilentData(appInfoMap.get(getAppID()).getMarketSilentData());
            setMarketPackageNameData(appInfoMap.get(getAppID()).getMarketPackageNameData());
            setUnPublishedMarkets(appInfoMap.get(getAppID()).getUnPublishedMarkets());
            // In silent-unavailable mode the package key gets an ".overseas" suffix.
            // handleJumpMarketPackageName and getCurJumpMarketPackageName then return that
            // suffixed key.
            setPackageNameKey(MarketJumpConfig.getInstance().isSilentUnavailable() ? appInfoMap.get(getAppID()).getPackageNameKey() + ".overseas" : appInfoMap.get(getAppID()).getPackageNameKey());

            // With several images, every configured type fills the URL map. The material ID ends
            // up from the last processed type that has a picture, logo excepted: for [1, 2] it is
            // the vertical picture's ID.
            if (PlaceRepository.getInstance().hasMultipleImages(place)) {
                for (Integer imageType : PlaceRepository.getInstance().getPlaceConfig(place).getImageTypeList()) {
                    processDownloadUrlWithImageType(appInfoMap, imageType, true, false);
                }
            } else {
                // With a single image, only the first configured type is processed, with
                // isSingleCard set, so the other picture types are cleared.
                PlaceRepository placeRepository = PlaceRepository.getInstance();
                // 取该位置配置的第一个图片类型，无配置时为-1
                processDownloadUrlWithImageType(appInfoMap,
                        !WMRCollectionUtil.isEmpty(placeRepository.placeConfigs) && placeRepository.placeConfigs.get(place) != null
                                ? ((Integer) placeRepository.placeConfigs.get(place).getImageTypeList().get(0)).intValue() : -1,
                        false, true);
            }
        }
        return this;
    }

    /**
     * mMarketTag is not reset here, so when no candidate market matches, any earlier tag stays and
     * is resolved again if it is not empty.
     */
    private void handleOverseasMarketLogic() {
        //华为市场上则优先华为市场包名
        if (MarketJumpUtil.isHuaweiMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.huawei.appmarket";
        }
        //荣耀市场上则优先荣耀市场包名
        else if (MarketJumpUtil.isHonorMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.hihonor.appmarket";
        }
        //判断是否存在Oppo市场，如果存在，则获取Oppo的包名
        else if (MarketJumpUtil.isOppoMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.oppo.market";
        }
        //判断是否存在Xiaomi市场，如果存在，则获取xiaomi的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.xiaomi.mipicks") && MarketJumpUtil.isNotContained("com.xiaomi.mipicks", getUnPublishedMarkets())) {
            mMarketTag = "com.xiaomi.mipicks";
        }
        //判断是否存在VIVO市场，如果存在，则获取VIVO的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.vivo.appstore") && MarketJumpUtil.isNotContained("com.vivo.appstore", getUnPublishedMarkets())) {
            mMarketTag = "com.vivo.appstore";
        }

        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    public void checkIsJumpMarket() {
        // The silentMode 1 check comes first, so it overrides the silent-unavailable branch even
        // when both apply.
        if (MarketJumpConfig.getInstance().silentMode == 1) {
            handleGoogleMarketLogic();
            return;
        }
        if (MarketJumpConfig.getInstance().isSilentUnavailable()) {
            handleOverseasMarketLogic();
            return;
        }
        // Cleared first so that a tag from an earlier call is never reused if no market qualifies.
        mMarketTag = "";
        //华为市场上则优先华为市场包名
        if (MarketJumpUtil.isHuaweiMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.huawei.appmarket";
        }
        //荣耀市场上则优先荣耀市场包名
        else if (MarketJumpUtil.isHonorMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.hihonor.appmarket";
        }
        //判断是否存在Oppo市场，如果存在，则获取Oppo的包名
        else if (MarketJumpUtil.isOppoMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.oppo.market";
        }
        //判断是否存在BBK市场，如果存在，则获取BBK的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.bbk.appstore") && MarketJumpUtil.isNotContained("com.bbk.appstore", getUnPublishedMarkets())) {
            mMarketTag = "com.bbk.appstore";
        }
        //判断是否存在Xiaomi市场，如果存在，则获取Xiaomi的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.xiaomi.market") && MarketJumpUtil.isNotContained("com.xiaomi.market", getUnPublishedMarkets())) {
            mMarketTag = "com.xiaomi.market";
        }
        //判断是否存在eebbk市场，如果存在，则获取eebbk的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.eebbk.bbkmiddlemarket") && MarketJumpUtil.isNotContained("com.eebbk.bbkmiddlemarket", getUnPublishedMarkets())) {
            mMarketTag = "com.eebbk.bbkmiddlemarket";
        }
        //判断是否存在dream市场，如果存在，则获取dream的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "cn.dream.android.appstore") && MarketJumpUtil.isNotContained("cn.dream.android.appstore", getUnPublishedMarkets())) {
            mMarketTag = "cn.dream.android.appstore";
        }
        //判断联想市场是否可用
        else if (MarketJumpUtil.isLenovoMarketUsable(getUnPublishedMarkets())) {
            mMarketTag = "com.lenovo.leos.appstore";
        }
        //判断是否存在三星市场，如果存在，则获取三星的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.sec.android.app.samsungapps") && MarketJumpUtil.isNotContained("com.sec.android.app.samsungapps", getUnPublishedMarkets())) {
            mMarketTag = "com.sec.android.app.samsungapps";
        }
        //判断是否存在魅族市场，如果存在，则获取魅族的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.meizu.mstore") && MarketJumpUtil.isNotContained("com.meizu.mstore", getUnPublishedMarkets())) {
            mMarketTag = "com.meizu.mstore";
        }
        //noahedu市场可用则使用，否则取一个可用市场
        else {
            // The final fallback may itself return an empty tag, in which case no package name is
            // resolved below.
            mMarketTag = MarketJumpUtil.isNoahMarketUsable(getUnPublishedMarkets()) ? "com.noahedu.appdetail.curtainapp" : MarketJumpUtil.findUsableMarket(getUnPublishedMarkets());
        }

        // Resolution runs only for a chosen tag; otherwise curJumpMarketPackageName keeps its
        // earlier value.
        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    //不按未上架市场过滤来判断跳转市场
    public void checkIsJumpMarketWithDefault() {
        // Same branches and priority order as checkIsJumpMarket, except that the
        // unpublished-market argument is an empty string instead of getUnPublishedMarkets().
        // Change both lists together when editing market priority.
        if (MarketJumpConfig.getInstance().silentMode == 1) {
            handleGoogleMarketLogic();
            return;
        }
        if (MarketJumpConfig.getInstance().isSilentUnavailable()) {
            handleOverseasMarketLogic();
            return;
        }
        mMarketTag = "";
        //华为市场上则优先华为市场包名
        if (MarketJumpUtil.isHuaweiMarketUsable("")) {
            mMarketTag = "com.huawei.appmarket";
        }
        //荣耀市场上则优先荣耀市场包名
        else if (MarketJumpUtil.isHonorMarketUsable("")) {
            mMarketTag = "com.hihonor.appmarket";
        }
        //判断是否存在Oppo市场，如果存在，则获取Oppo的包名
        else if (MarketJumpUtil.isOppoMarketUsable("")) {
            mMarketTag = "com.oppo.market";
        }
        //判断是否存在BBK市场，如果存在，则获取BBK的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.bbk.appstore") && MarketJumpUtil.isNotContained("com.bbk.appstore", "")) {
            mMarketTag = "com.bbk.appstore";
        }
        //判断是否存在Xiaomi市场，如果存在，则获取Xiaomi的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.xiaomi.market") && MarketJumpUtil.isNotContained("com.xiaomi.market", "")) {
            mMarketTag = "com.xiaomi.market";
        }
        //判断是否存在eebbk市场，如果存在，则获取eebbk的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.eebbk.bbkmiddlemarket") && MarketJumpUtil.isNotContained("com.eebbk.bbkmiddlemarket", "")) {
            mMarketTag = "com.eebbk.bbkmiddlemarket";
        }
        //判断是否存在dream市场，如果存在，则获取dream的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "cn.dream.android.appstore") && MarketJumpUtil.isNotContained("cn.dream.android.appstore", "")) {
            mMarketTag = "cn.dream.android.appstore";
        }
        //判断联想市场是否可用
        else if (MarketJumpUtil.isLenovoMarketUsable("")) {
            mMarketTag = "com.lenovo.leos.appstore";
        }
        //判断是否存在三星市场，如果存在，则获取三星的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.sec.android.app.samsungapps") && MarketJumpUtil.isNotContained("com.sec.android.app.samsungapps", "")) {
            mMarketTag = "com.sec.android.app.samsungapps";
        }
        //判断是否存在魅族市场，如果存在，则获取魅族的包名
        else if (WMRApkUtil.isInstalled(BlackListUtil.getContext2(), "com.meizu.mstore") && MarketJumpUtil.isNotContained("com.meizu.mstore", "")) {
            mMarketTag = "com.meizu.mstore";
        }
        //noahedu市场可用则使用，否则取一个可用市场
        else {
            mMarketTag = MarketJumpUtil.isNoahMarketUsable("") ? "com.noahedu.appdetail.curtainapp" : MarketJumpUtil.findUsableMarket("");
        }

        if (!TextUtils.isEmpty(mMarketTag)) {
            handleJumpMarketPackageName(mMarketTag);
        }
    }

    /**
     * Ends in one of three states: no sound, the record's own sound file, or the place's
     * extended-data audio with its duration.
     */
    public void checkPlayAudio() {
        PlaceRepository placeRepository = PlaceRepository.getInstance();
        // 位置配置的音频模式为0时不播放音频
        boolean audioIgnore;
        try {
            // If the place has no config entry, calling getAudioMode throws. The catch then treats
            // audio as not ignored.
            audioIgnore = !WMRCollectionUtil.isEmpty(placeRepository.placeConfigs) && placeRepository.placeConfigs.get(getPlaces()).getAudioMode() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            audioIgnore = false;
        }
        if (audioIgnore) {
            setLocalSoundPath("");
            setSoundDuration(0);
        } else {
            // An existing sound path is kept only if WMRFileUtil.checkFile accepts the file;
            // otherwise the path and the duration are both cleared.
            if (!TextUtils.isEmpty(localSoundPath)) {
                boolean isAvailableFile = WMRFileUtil.checkFile(localSoundPath);
                if (!isAvailableFile) {
                    setLocalSoundPath("");
                    setSoundDuration(0);
                }
            } else {
                RecommendsExtendedData extendedData = PlaceRepository.getInstance().getExtendedData(getPlaces());
                WMRLog.i("WMR_位置相关信息", WMRGsonUtil.getGson().toJson(extendedData));
                // Extended data is used only when it is present, passes its own isErrorData check,
                // and its local audio file checks out.
                boolean isAvailableExtendedData = extendedData != null && !extendedData.isErrorData() && WMRFileUtil.checkFile(extendedData.getLocalAudioPath());
                if (isAvailableExtendedData) {
                    setLocalSoundPath(extendedData.getLocalAudioPath());
                    setSoundDuration(extendedData.getAudioDuration());
                } else {
                    setLocalSoundPath("");
                    setSoundDuration(0);
                }
            }
        }
    }
}
