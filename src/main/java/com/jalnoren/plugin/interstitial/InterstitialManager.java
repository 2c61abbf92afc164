/*
 * Holds the interstitial (panel) ad configuration in one process-wide instance: a config list, a
 * loop flag and a platform number. Callers fill it through the setters and clear it with reset.
 * Loading, the loaded check and showing act directly on the interstitial registered at
 * AdManager.interstitial and read none of this stored state.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板广告（插屏）：保存配置与平台，加载与展示交给广告插件注册的插屏（plugins.ad.AdManager.interstitial）
 */
public class InterstitialManager {

    private static final InterstitialManager instance = new InterstitialManager();

    private List<AdConfigItemBean> configList = new ArrayList<>();
    private boolean loop;
    private int platform;

    public static InterstitialManager getInstance() {
        return instance;
    }

    public List<AdConfigItemBean> getInterList() {
        return configList;
    }

    public void reset() {
        configList = new ArrayList<>();
        loop = false;
        platform = 0;
    }

    public void setConfigList(List<AdConfigItemBean> beans) {
        // A null argument is replaced by a new empty list, so getInterList never returns null. A
        // non-null list is kept by reference, so later changes the caller makes to it show through
        // here.
        configList = beans == null ? new ArrayList<>() : beans;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void loadAd() {
        AdManager.interstitial.load();
    }

    public boolean isLoaded() {
        return AdManager.interstitial.isLoaded();
    }

    public void showAd() {
        // Passes false to show; the registered interstitial decides what that flag means.
        AdManager.interstitial.show(false);
    }
}
