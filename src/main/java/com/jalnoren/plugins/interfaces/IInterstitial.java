/*
 * initInterstitialAd takes a platform int, the config beans and a loop flag; getInterList returns
 * a bean list.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 面板广告（插屏）插件对外接口
 */
public interface IInterstitial {
    List<AdConfigItemBean> getInterList();

    void initInterstitialAd(int platform, List<AdConfigItemBean> beans, boolean isLoop);

    boolean isLoaded();

    void showNative();
}
