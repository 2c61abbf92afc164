/*
 * Holds the parameters of an ad request. Base carries the fields every ad form shares,
 * ContainerBase adds a host ViewGroup, and each subclass adds options for its own form. Static
 * helpers decide whether a provider and form go through C2S price querying. Base.clone makes a
 * shallow copy that gets its own templateIdList. copyParamForReferenceType links a derived
 * parameter back to its root parameter and shares its listener and container.
 */
package com.ralbetec.jalnoren.ad.core;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次广告请求的参数；每种广告形式一个子类
 */
public class AdParam {

    /**
     * C2S 竞价：平台单独询价后再加载
     */
    public static boolean isPriceC2SMode(AdProviderType type) {
        // Only one provider type counts as C2S; every other type, and null, returns false.
        return type == AdProviderType.INMOBI;
    }

    /**
     * 这个形式、平台与混合类型的组合是否走 C2S 询价：平台自身的形式（混合类型 0）才能询价
     */
    public static boolean isPriceC2SMode(Class<?> paramClass, AdProviderType type, int hybridType) {
        // Needs a Base subclass, hybrid type 0 and a C2S provider. For example, Banner.class with
        // hybrid type 2 is false even for that provider, and a class outside Base, or null, is
        // false.
        return paramClass != null && Base.class.isAssignableFrom(paramClass) && hybridType == 0 && isPriceC2SMode(type);
    }

    /**
     * 把 from 的引用类型字段（容器、父参数、目标列表）带到 to 上
     */
    public static void copyParamForReferenceType(Base from, Base to) {
        // A null on either side makes this a no-op, not an error.
        if (from == null || to == null) {
            return;
        }
        // Points to the root: if from already has a parent, that parent is used, otherwise from
        // itself. Example: copying A to B sets B's parent to A, and copying B to C then sets C's
        // parent to A, not B, so the chain never grows past one level.
        to.setParentParam(from.getParentParam() != null ? from.getParentParam() : from);
        // The listener is package-private, so it is assigned directly; both parameters then hold
        // the same listener object.
        to.listener = from.listener;
        // A container moves only when both sides are the same form; the first matching instanceof
        // pair wins. A Banner copied onto a Splash keeps its own container, and forms without a
        // container, such as Native, copy none.
        if (from instanceof Banner && to instanceof Banner) {
            ((Banner) to).setContainer(((Banner) from).getContainer());
        } else if (from instanceof Splash && to instanceof Splash) {
            ((Splash) to).setContainer(((Splash) from).getContainer());
        } else if (from instanceof VideoPatch && to instanceof VideoPatch) {
            ((VideoPatch) to).setContainer(((VideoPatch) from).getContainer());
        }
    }

    /**
     * Shared request fields. A few defaults apply before any setter runs: timeout 5000, count 1,
     * logo shown, landscape, and an empty templateIdList. Every other field starts null, false or
     * 0.
     */
    public static class Base implements Cloneable {
        private String placementId;
        private String adUnitId;
        private String appId;
        private String appKey;
        private AdProviderType adProviderType;
        private int hybridType;
        private int timeOut = 5000;
        private String ownData;
        private Base parentParam;
        /**
         * A raw List, so its element type is not fixed here and readers must cast what they take
         * out.
         */
        private List destParamList;
        private List<String> templateIdList = new ArrayList<>();
        private float reservePrice;
        private boolean independentC2S;
        private boolean showLogo = true;
        private boolean preLoadNext;
        private boolean preLoadNextApiPriority;
        private boolean landscape = true;
        private boolean mute;
        private boolean refresh;
        private boolean showAfterLoaded;
        private int count = 1;
        private int specialWidth;
        private int specialHeight;
        /**
         * Package-private so copyParamForReferenceType can share it directly. Because it is typed
         * Object, the listener's real type is only checked where it is cast.
         */
        Object listener;
        private int width;
        private int height;
        private String scene;
        private boolean preloadRes;
        private boolean forcePreloadResReady;
        private boolean selfLoadImage;
        private boolean showSkipViewOnReady;
        private Object baseSkipView;
        /**
         * transient only affects Java serialization; clone still copies these references, so a
         * copy shares the same views and map.
         */
        private transient BaseNativeView baseDefaultNativeView;
        private transient java.util.Map<AdProviderType, BaseNativeView> baseNativeViewMap;

        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public String getScene() { return scene; }
        public void setScene(String scene) { this.scene = scene; }
        public boolean isPreloadRes() { return preloadRes; }
        public void setPreloadRes(boolean preloadRes) { this.preloadRes = preloadRes; }
        public boolean isForcePreloadResReady() { return forcePreloadResReady; }
        public void setForcePreloadResReady(boolean ready) { this.forcePreloadResReady = ready; }
        public boolean isSelfLoadImage() { return selfLoadImage; }
        public void setSelfLoadImage(boolean selfLoadImage) { this.selfLoadImage = selfLoadImage; }
        public boolean isShowSkipViewOnReady() { return showSkipViewOnReady; }
        public void setShowSkipViewOnReady(boolean show) { this.showSkipViewOnReady = show; }
        /** 插屏的跳过与倒计时视图 */
        public Object getBaseSkipView() { return baseSkipView; }
        public void setBaseSkipView(Object baseSkipView) { this.baseSkipView = baseSkipView; }
        /** 本地模板渲染用的视图 */
        public BaseNativeView getDefaultBaseNativeView() { return baseDefaultNativeView; }
        public void setDefaultBaseNativeView(BaseNativeView view) { this.baseDefaultNativeView = view; }
        /** 按平台指定的渲染视图 */
        public java.util.Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() { return baseNativeViewMap; }
        public void setBaseNativeViewMap(java.util.Map<AdProviderType, BaseNativeView> map) { this.baseNativeViewMap = map; }

        /**
         * Example: 1 gives "native", and 7 gives "7". Unknown values fall back to the number
         * rather than failing.
         */
        public static String getHybridTypeName(int hybridType) {
            switch (hybridType) {
                case 0:
                    return "normal";
                case 1:
                    return "native";
                case 2:
                    return "template";
                default:
                    return String.valueOf(hybridType);
            }
        }

        @Override
        public Base clone() {
            try {
                // super.clone copies every field shallowly, including subclass fields, so
                // parentParam, destParamList, listener, views and containers remain shared with
                // the original.
                Base copy = (Base) super.clone();
                // Only templateIdList gets its own ArrayList, so adding a template id to the copy
                // leaves the original's list unchanged; a null list stays null.
                copy.templateIdList = templateIdList == null ? null : new ArrayList<>(templateIdList);
                return copy;
            } catch (CloneNotSupportedException e) {
                // Cannot happen while Base implements Cloneable; it is wrapped as unchecked so
                // callers need no try block.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Looks only at the provider type. Unlike the three-argument static form, it ignores the
         * class and hybridType.
         */
        public boolean isPriceC2SMode() {
            return AdParam.isPriceC2SMode(adProviderType);
        }

        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }
        public String getAdUnitId() { return adUnitId; }
        public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppKey() { return appKey; }
        public void setAppKey(String appKey) { this.appKey = appKey; }
        public AdProviderType getAdProviderType() { return adProviderType; }
        public void setAdProviderType(AdProviderType adProviderType) { this.adProviderType = adProviderType; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public int getTimeOut() { return timeOut; }
        public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
        public String getOwnData() { return ownData; }
        public void setOwnData(String ownData) { this.ownData = ownData; }
        public Base getParentParam() { return parentParam; }
        public void setParentParam(Base parentParam) { this.parentParam = parentParam; }
        public List getDestParamList() { return destParamList; }
        public void setDestParamList(List destParamList) { this.destParamList = destParamList; }
        public List<String> getTemplateIdList() { return templateIdList; }
        public void setTemplateIdList(List<String> templateIdList) { this.templateIdList = templateIdList; }
        public float getReservePrice() { return reservePrice; }
        public void setReservePrice(float reservePrice) { this.reservePrice = reservePrice; }
        public boolean isIndependentC2S() { return independentC2S; }
        public void setIndependentC2S(boolean independentC2S) { this.independentC2S = independentC2S; }
        public boolean isShowLogo() { return showLogo; }
        public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
        public boolean isPreLoadNext() { return preLoadNext; }
        public void setPreLoadNext(boolean preLoadNext) { this.preLoadNext = preLoadNext; }
        public boolean isPreLoadNextApiPriority() { return preLoadNextApiPriority; }
        public void setPreLoadNextApiPriority(boolean priority) { this.preLoadNextApiPriority = priority; }
        public boolean isLandscape() { return landscape; }
        public void setLandscape(boolean landscape) { this.landscape = landscape; }
        public boolean isMute() { return mute; }
        public void setMute(boolean mute) { this.mute = mute; }
        public boolean isRefresh() { return refresh; }
        public void setRefresh(boolean refresh) { this.refresh = refresh; }
        public boolean isShowAfterLoaded() { return showAfterLoaded; }
        public void setShowAfterLoaded(boolean showAfterLoaded) { this.showAfterLoaded = showAfterLoaded; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int getSpecialWidth() { return specialWidth; }
        public void setSpecialWidth(int specialWidth) { this.specialWidth = specialWidth; }
        public int getSpecialHeight() { return specialHeight; }
        public void setSpecialHeight(int specialHeight) { this.specialHeight = specialHeight; }
        public Object getListener() { return listener; }
        public void setListener(Object listener) { this.listener = listener; }
    }

    /** 带容器的形式：横幅、开屏、贴片 */
    public static class ContainerBase extends Base {
        /**
         * transient as in Base: clone still shares this ViewGroup with the original, so two
         * parameters can target the same container.
         */
        private transient ViewGroup container;
        private boolean huaweiNativeFullScreenClick;

        public ViewGroup getContainer() { return container; }
        public void setContainer(ViewGroup container) { this.container = container; }
        public boolean isHuaweiNativeFullScreenClick() { return huaweiNativeFullScreenClick; }
        public void setHuaweiNativeFullScreenClick(boolean click) { this.huaweiNativeFullScreenClick = click; }
    }

    public static class Banner extends ContainerBase {
        /**
         * Keyed by provider type paired with an integer. No default is set, so a missing map, or a
         * missing pair within it, reads as null.
         */
        private java.util.Map<android.util.Pair<AdProviderType, Integer>, Integer> widthMap;
        private java.util.Map<android.util.Pair<AdProviderType, Integer>, Integer> heightMap;

        /** 按平台与类型指定的宽高（dp） */
        public java.util.Map<android.util.Pair<AdProviderType, Integer>, Integer> getWidthMap() { return widthMap; }
        public void setWidthMap(java.util.Map<android.util.Pair<AdProviderType, Integer>, Integer> widthMap) { this.widthMap = widthMap; }
        public java.util.Map<android.util.Pair<AdProviderType, Integer>, Integer> getHeightMap() { return heightMap; }
        public void setHeightMap(java.util.Map<android.util.Pair<AdProviderType, Integer>, Integer> heightMap) { this.heightMap = heightMap; }
    }

    /**
     * Adds nothing to ContainerBase; the class alone marks the form, which
     * copyParamForReferenceType uses to decide whether a container is copied.
     */
    public static class Splash extends ContainerBase {
    }

    public static class Interstitial extends Base {
        private boolean autoClose;
        /**
         * Interstitial extends Base rather than ContainerBase, so it keeps its own copy of this
         * flag and has no container.
         */
        private boolean huaweiNativeFullScreenClick;

        public boolean isAutoClose() { return autoClose; }
        public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
        public boolean isHuaweiNativeFullScreenClick() { return huaweiNativeFullScreenClick; }
        public void setHuaweiNativeFullScreenClick(boolean click) { this.huaweiNativeFullScreenClick = click; }
    }

    public static class Native extends Base {
        private boolean disableOwnAudioAutoPlay;
        /**
         * Opaque black as an ARGB int with alpha 0xFF, kept until setOwnBackgroundColor changes
         * it.
         */
        private int ownBackgroundColor = 0xFF000000;
        /**
         * Separate from Base's baseDefaultNativeView: getDefaultBaseNativeView and
         * setDefaultBaseNativeView read and write only the Base field, not this one.
         */
        private transient BaseNativeView defaultBaseNativeView;
        private WeMediaAdParam weMediaAdParam;

        public WeMediaAdParam getWeMediaAdParam() { return weMediaAdParam; }
        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) { this.weMediaAdParam = weMediaAdParam; }
        private INativeElementLimit nativeElementLimit;

        public INativeElementLimit getNativeElementLimit() { return nativeElementLimit; }
        public void setNativeElementLimit(INativeElementLimit limit) { this.nativeElementLimit = limit; }

        public boolean isDisableOwnAudioAutoPlay() { return disableOwnAudioAutoPlay; }
        public void setDisableOwnAudioAutoPlay(boolean disable) { this.disableOwnAudioAutoPlay = disable; }
        public int getOwnBackgroundColor() { return ownBackgroundColor; }
        public void setOwnBackgroundColor(int color) { this.ownBackgroundColor = color; }
    }

    /**
     * Adds nothing to Base; the class alone marks the form.
     */
    public static class RewardVideo extends Base {
    }

    public static class FullVideo extends Base {
    }

    public static class VideoPatch extends ContainerBase {
        /**
         * The show times and skip flags have no defaults, so both show times start at 0 and both
         * skip flags start false until set.
         */
        private int picShowTime;
        private boolean picIsSkip;
        private int videoShowTime;
        private boolean videoIsSkip;
        private int skipShowTime;

        public int getPicShowTime() { return picShowTime; }
        public void setPicShowTime(int picShowTime) { this.picShowTime = picShowTime; }
        public boolean isPicIsSkip() { return picIsSkip; }
        public void setPicIsSkip(boolean picIsSkip) { this.picIsSkip = picIsSkip; }
        public int getVideoShowTime() { return videoShowTime; }
        public void setVideoShowTime(int videoShowTime) { this.videoShowTime = videoShowTime; }
        public boolean isVideoIsSkip() { return videoIsSkip; }
        public void setVideoIsSkip(boolean videoIsSkip) { this.videoIsSkip = videoIsSkip; }
        public int getSkipShowTime() { return skipShowTime; }
        public void setSkipShowTime(int skipShowTime) { this.skipShowTime = skipShowTime; }
    }

    /**
     * Extends Base directly, so despite the name it has no container and copyParamForReferenceType
     * copies none for it.
     */
    public static class FloatingBanner extends Base {
    }
}
