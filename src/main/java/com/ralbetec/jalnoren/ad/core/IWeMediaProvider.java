/*
 * Extra operations a self-media provider offers beyond a normal provider: the requested placement
 * ids, background and exit handling with a completion callback, and reporting of app exposure and
 * clicks.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * 自媒体（推荐）平台入口在普通平台之外提供的操作：请求的广告位、曝光、点击、退后台与退出
 */
public interface IWeMediaProvider {
    void intoBackground();

    boolean isHasRequest();

    void setRequestList(List<Integer> requestPlacesInfo);

    void exit(Runnable exitCallback);

    void exposureApp(String appKey);

    void clickApp(String appJson, AdNativeContentBean.IWeMediaClickCallback callback);
}
