/*
 * Exposes the interstitial ad feature as an app module by forwarding each IInterstitial call to
 * the InterstitialManager singleton. Initialization reconfigures the manager and starts a load.
 * isLoaded and getInterList read the manager's state, and showNative asks it to show an ad only
 * while the network is active.
 */
package com.jalnoren.plugin.interstitial;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;

import java.util.List;

/**
 * 描述:面板广告--插件
 */
public class PluginInterstitial extends AppModule<IInterstitial> implements IInterstitial {

    public PluginInterstitial(Context base) {
        super(base);
    }

    @Override
    protected IInterstitial getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.Interstitial;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Interstitial;
    }

    @Override
    public List<AdConfigItemBean> getInterList() {
        return InterstitialManager.getInstance().getInterList();
    }

    /**
     * 初始化广告
     */
    @Override
    public void initInterstitialAd(int platform, List<AdConfigItemBean> beans, boolean isLoop) {
        // Reset comes before the setters and loadAd after them, so the load starts only once the
        // new list, loop flag and platform are in place.
        InterstitialManager.getInstance().reset();
        InterstitialManager.getInstance().setConfigList(beans);
        InterstitialManager.getInstance().setLoop(isLoop);
        InterstitialManager.getInstance().setPlatform(platform);
        InterstitialManager.getInstance().loadAd();
    }

    /**
     * 面板广告是否加载成功
     *
     * @return 是否加载成功
     */
    @Override
    public boolean isLoaded() {
        return InterstitialManager.getInstance().isLoaded();
    }

    /**
     * 显示面板广告
     */
    @Override
    public void showNative() {
        // With no active network the call does nothing, not even the log line.
        if (NetUtil.isNetActive()) {
            BBLogUtil.ad("Interstitial showNative");
            InterstitialManager.getInstance().showAd();
        }
    }

}
