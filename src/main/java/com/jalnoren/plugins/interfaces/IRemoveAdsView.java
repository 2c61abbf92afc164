/*
 * Eight abstract methods: init and destroy, four boolean state checks, and two entry points, one
 * of which takes a SubscribeSourceRouteBean.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

/**
 * 去广告内购插件（模块 "RemoveAds"）
 */
public interface IRemoveAdsView {

    void init();

    void destroy();

    boolean needShowAdView();

    boolean hasRemoveAd();

    boolean hasRemoveAll();

    boolean isCanRemoveAds();

    void show(SubscribeSourceRouteBean sourceRoute);

    void showToSubscribeDialog();
}
