/*
 * Represents one native feed ad: its id, provider type, an integer mode, its display content, a
 * reward-skip handle and the views that should respond to clicks or closing. Content can be
 * assigned whole, or built by setContentBean, which copies its arguments into a new
 * AdNativeContentBean. setContentBean derives the content's video flag from the current mode, so
 * setMode must run before setContentBean for that flag to be right. isDownloadApp reads through to
 * the content.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.List;

/**
 * Description: 信息流实体类
 */
public class AdNativeBean {
    private String adId;
    private AdProviderType adProviderType;
    /**
     * setContentBean reads this value, and 4 or 5 make the built content report hasVideo true.
     */
    private int mode;
    private AdNativeContentBean content;
    private IRewardSkip rewardSkip;
    private List<View> clickViewList,//可点击的view
            closeViewList;//可关闭的view列表

    public AdNativeBean() {
    }

    public String getAdId() {
        return adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCloseViewList() {
        return closeViewList;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public IRewardSkip getRewardSkip() {
        return rewardSkip;
    }

    /**
     * Returns false rather than throwing while no content has been set.
     */
    public boolean isDownloadApp() {
        return content != null ? content.isDownloadApp() : false;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    /**
     * 需要响应点击的view
     */
    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    /**
     * 设置关闭按钮
     */
    public void setCloseViewList(List<View> closeViewList) {
        this.closeViewList = closeViewList;
    }

    /**
     * 直接设置Content
     */
    public void setContent(AdNativeContentBean content) {
        this.content = content;
    }

    /**
     * 根据参数构建并设置Content
     *
     * @param title       标题
     * @param description 简介
     * @param source      来源
     * @param adLogo      广告主Logo
     * @param icon        图标
     * @param imgList     图片集合
     * @param btnText     按钮文字
     * @param width       宽度
     * @param height      高度
     * @param object      返回的第三方对象
     */
    public void setContentBean(String title, String description, String source,
                               String adLogo, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        // A fresh bean is built on every call, so content set earlier is replaced, not merged.
        // Fields the parameters do not cover, such as appInfo, materialId or isDownloadApp, revert
        // to their defaults. For example, a bean that was marked as a download app reports false
        // again after this call.
        AdNativeContentBean bean = new AdNativeContentBean();
        bean.setTitle(title);
        bean.setDescription(description);
        bean.setSource(source);
        bean.setAdLogo(adLogo);
        bean.setIcon(icon);
        bean.setImgList(imgList);
        bean.setBtnText(btnText);
        bean.setWidth(width);
        bean.setHeight(height);
        // 模式4和5为视频模式
        bean.setHasVideo(getMode() == 4 || getMode() == 5);
        bean.setObject(object);
        // The new content is assigned only after all of its fields are populated.
        this.content = bean;
    }

    /**
     * 同上，adLogo为空串
     */
    public void setContentBean(String title, String description, String source,
                               String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        setContentBean(title, description, source, "", icon, imgList, btnText, width, height, object);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRewardSkip(IRewardSkip rewardSkip) {
        this.rewardSkip = rewardSkip;
    }

    @Override
    public String toString() {
        // The view lists go through StringUtil.objectToString rather than their default toString.
        return "AdNativeBean{" +
                "adId='" + adId + '\'' +
                ", adProviderType=" + adProviderType +
                ", mode=" + mode +
                ", content=" + content +
                ", rewardSkip=" + rewardSkip +
                ", clickViewList=" + StringUtil.objectToString(clickViewList) +
                ", closeViewList=" + StringUtil.objectToString(closeViewList) +
                '}';
    }
}
