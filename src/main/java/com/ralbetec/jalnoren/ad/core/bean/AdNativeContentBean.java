/*
 * Carries the display material of a native ad: text, image URLs, sizes, video and audio lengths
 * and flags, together with the raw provider object and optional app info. Most members are plain
 * accessors. isMuted asks a registered IMutedCallback and falls back to false. Two containers
 * start non-null: readyImgList is final and changes only through its getter, while weMediaMap
 * starts empty but can be replaced. The nested IWeMediaClickCallback lets a caller handle
 * self-media actions with success and failure continuations and receive the click result.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdNativeContentBean {
    private String title,//标题
            description,//简介
            source,//来源
            adLogo,//广告主Logo
            icon,//图标
            btnText,//按钮文字
            btnPic,//按钮图片
            brand,
            invokeTypeCode;
    private List<String> imgList;//图片集合

    /**
     * AdNativeBean.setContentBean passes its object argument straight into object. ownBean is a
     * separate untyped slot, set only through setOwnBean.
     */
    private Object object,//原始第三方的对象
            ownBean;

    private AdNativeAppInfo appInfo;
    /**
     * AdNativeBean.setContentBean sets hasVideo from the mode. The other flags stay false until
     * their setters are called.
     */
    private boolean isDownloadApp,//是否是应用推广
            irregularImage,//是否是不规则图片
            closeBannerInRest,
            hasVideo;
    /**
     * These ints default to 0 when never set, so an unset value reads the same as an explicit
     * zero.
     */
    private int materialId,//物料ID
            width, height,//广告素材的宽和高
            videoTime,audioTime;
    /**
     * The video dimensions are kept apart from width and height. The field, getter and setter all
     * keep the spelling videoHeigth, so callers must use that name.
     */
    private int videoWidth,videoHeigth;
    private IMutedCallback mutedCallback;

    private IWeMediaClickCallback weMediaClickCallback;

    /**
     * The list is final and has no setter. Entries are added through getReadyImgList, and the
     * reference is never null.
     */
    private final List<String> readyImgList = new ArrayList<>();

    /**
     * This is a raw Map with no type parameters. It starts empty, but setWeMediaMap can replace it
     * with any map, including null.
     */
    private Map weMediaMap = new HashMap();
    public AdNativeContentBean() {
    }

    public String getAdLogo() {
        return adLogo;
    }

    public AdNativeAppInfo getAppInfo() {
        return appInfo;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getInvokeTypeCode() {
        return invokeTypeCode;
    }

    public int getMaterialId() {
        return materialId;
    }

    public Object getObject() {
        return object;
    }

    public Object getOwnBean() {
        return ownBean;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes stay in this bean.
     */
    public List<String> getReadyImgList() {
        return readyImgList;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoHeigth() {
        return videoHeigth;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    /**
     * Returns the stored map itself. It is null only if setWeMediaMap was given null.
     */
    public Map getWeMediaMap() {
        return weMediaMap;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }

    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isIrregularImage() {
        return irregularImage;
    }

    /**
     * Asks the callback on every call, so the result follows its current state. With no callback
     * registered, the content reports unmuted.
     */
    public boolean isMuted() {
        if (mutedCallback != null) {
            return mutedCallback.isMuted();
        }
        return false;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }


    public void setAppInfo(AdNativeAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtnPic(String btnPic) {
        this.btnPic = btnPic;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setInvokeTypeCode(String invokeTypeCode) {
        this.invokeTypeCode = invokeTypeCode;
    }

    public void setIrregularImage(boolean irregularImage) {
        this.irregularImage = irregularImage;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMutedCallback(IMutedCallback mutedCallback) {
        this.mutedCallback = mutedCallback;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOwnBean(Object ownBean) {
        this.ownBean = ownBean;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoHeigth(int videoHeigth) {
        this.videoHeigth = videoHeigth;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    /**
     * Replaces the map rather than copying entries into it, so later changes to the caller's map
     * show through.
     */
    public void setWeMediaMap(Map weMediaMap) {
        this.weMediaMap = weMediaMap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * audioTime, appInfo and readyImgList are left out of this string. The image list goes through
     * StringUtil.objectToString.
     */
    @Override
    public String toString() {
        return "AdNativeContentBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", icon='" + icon + '\'' +
                ", imgList=" + StringUtil.objectToString(imgList) +
                ", btnText='" + btnText + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", isDownloadApp=" + isDownloadApp +
                ", object=" + object +
                ", ownBean=" + ownBean +
                ", materialId=" + materialId +
                ", brand='" + brand + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", hasVideo=" + hasVideo +
                ", videoTime=" + videoTime +
                ", videoWidth=" + videoWidth +
                ", videoHeigth=" + videoHeigth +
                ", irregularImage=" + irregularImage +
                ", closeBannerInRest=" + closeBannerInRest +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", weMediaMap=" + weMediaMap +
                ", mutedCallback=" + mutedCallback +
                ", weMediaClickCallback=" + weMediaClickCallback +
                '}';
    }

    /**
     * The host registers this through setWeMediaClickCallback. This class only stores it and
     * returns it.
     */
    public interface IWeMediaClickCallback{
        /**
         * 自媒体操作
         */
        void actionState(int actionState,Map<String,String> param,Runnable successCallback,Runnable failCallback);

        boolean filterCallback();

        /** 自媒体点击处理完毕：是否成功与所点的推荐数据 */
        void callbackClickResult(boolean success, Object data);
    }
}
