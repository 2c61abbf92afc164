/*
 * Central entry point for ads. Each load method resolves a platform provider from the param's type
 * through AdProviderLoader, initializes it for the param's app id when needed, has it build a
 * helper, and hands the load to that helper. Helpers are stored per param object, and every later
 * show, close, pause, listener lookup and destroy call finds its helper through the same param
 * instance. destroy removes the helper, so the next load with that param builds a new one. A
 * helper of the wrong type for the form gets no load call, and the listener is not notified.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告核心：按参数的平台类型经 AdProviderLoader 取平台入口，由它建出适配器（BaseHelper），
 * 之后该参数的加载、展示、关闭、销毁都交给这个适配器
 */
public class JalnoRenAd {
    /**
     * Eagerly created singleton; getContext and getAdConfig return null until init has run.
     */
    private static final JalnoRenAd instance = new JalnoRenAd();

    private volatile Context context;
    private volatile AdConfig adConfig;
    /**
     * Identity-keyed, so two equal but distinct param objects get separate helpers, and callers
     * must reuse the exact param instance. synchronizedMap guards single operations only.
     */
    private final Map<AdParam.Base, BaseHelper> helpers = Collections.synchronizedMap(new IdentityHashMap<>());

    public static JalnoRenAd getInstance() {
        return instance;
    }

    public void init(Context context, AdConfig config) {
        // Stores the application context so the singleton does not hold an Activity; a null
        // context throws here.
        this.context = context.getApplicationContext();
        // A null config is replaced by a default AdConfig, so getAdConfig is non-null after init.
        this.adConfig = config != null ? config : new AdConfig();
        if (this.context instanceof android.app.Application) {
            com.ralbetec.jalnoren.ad.core.internal.util.UIUtil.register((android.app.Application) this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        // Null before init.
        return adConfig != null ? adConfig.getAnalyticsEventRecorder() : null;
    }

    /** BaseAdProvider.getBaseHelper 建出适配器后登记 */
    public void registerHelper(AdParam.Base param, BaseHelper helper) {
        // A null param or helper is ignored; a second helper for the same param replaces the first
        // without destroying it.
        if (param != null && helper != null) {
            helpers.put(param, helper);
        }
    }

    public BaseHelper getHelper(AdParam.Base param) {
        return param == null ? null : helpers.get(param);
    }

    /**
     * 取已登记的适配器，没有时经平台入口新建；平台未按该参数的 appId 初始化时先初始化
     */
    private BaseHelper prepareHelper(Context context, AdParam.Base param, IAdListener listener) {
        // The steps run in this order: look up an existing helper, make sure the platform is
        // initialized for this app id even when a helper already exists, then build a helper only
        // if none was registered.
        BaseHelper helper = getHelper(param);
        BaseAdProvider provider = param != null ? AdProviderLoader.loadAdProvider(context, param.getAdProviderType()) : null;
        // init is called with no activity and no callback whenever isInited is false. That
        // includes while an earlier init is still running (status 1), or after setIniting was
        // called for another id.
        if (provider != null && !provider.isInited(param.getAppId())) {
            provider.init(context, null, param.getAppId(), param.getAppKey(), null);
        }
        if (helper == null && provider != null) {
            // getBaseHelper also registers the new helper, so the next call with this param skips
            // creation.
            helper = provider.getBaseHelper(context, param);
        }
        // Reported as code 50001 when the provider is missing or cannot build a helper; with a
        // null param the type passed is null.
        if (helper == null && listener != null) {
            listener.onRequestFail(param != null ? param.getAdProviderType() : null, 50001, "no adapter for this ad");
        }
        return helper;
    }

    private boolean show(Activity activity, AdParam.Base param, AdNativeBean bean) {
        // Returns false when nothing is registered for the param, for example before load or after
        // destroy.
        BaseHelper helper = getHelper(param);
        if (helper == null) {
            return false;
        }
        // Container-based params show inside their own container; other forms use the
        // activity-only overload.
        if (param instanceof AdParam.ContainerBase) {
            return helper.show(activity, ((AdParam.ContainerBase) param).getContainer(), bean);
        }
        return helper.show(activity, bean);
    }

    private void close(Context context, AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        if (helper != null) {
            // close leaves the helper registered; only destroy removes it.
            helper.close(context, false);
        }
    }

    private void destroy(AdParam.Base param) {
        // Removal comes first, so after this call getHelper returns null and the next load builds
        // a fresh helper.
        BaseHelper helper = param == null ? null : helpers.remove(param);
        if (helper != null) {
            helper.destroy();
        }
    }

    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        // If the resolved helper is not a BaseBannerHelper, no load happens and the listener gets
        // no callback.
        BaseHelper helper = prepareHelper(context, param, listener);
        if (helper instanceof BaseBannerHelper) {
            ((BaseBannerHelper) helper).load(context, param, listener);
        }
    }

    public IAdListener.BannerListener getBannerListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        // Returns the helper's listener only when it implements BannerListener; otherwise,
        // including when no helper exists, returns null.
        return helper != null && helper.getListener() instanceof IAdListener.BannerListener ? (IAdListener.BannerListener) helper.getListener() : null;
    }

    public void closeBanner(Context context, AdParam.Base param) {
        close(context, param);
    }

    public void destroyBanner(Context context, AdParam.Base param) {
        destroy(param);
    }

    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        // Same flow as loadBanner: resolve or build the helper, then load only if it is an
        // interstitial helper.
        BaseHelper helper = prepareHelper(context, param, listener);
        if (helper instanceof BaseInterstitialHelper) {
            ((BaseInterstitialHelper) helper).load(context, param, listener);
        }
    }

    public IAdListener.InterstitialListener getInterstitialListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.InterstitialListener ? (IAdListener.InterstitialListener) helper.getListener() : null;
    }

    public void closeInterstitial(Context context, AdParam.Base param) {
        close(context, param);
    }

    public void destroyInterstitial(Context context, AdParam.Base param) {
        destroy(param);
    }

    public void loadRewardVideo(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        // Reward video follows the same resolve-then-load flow and needs a BaseRewardVideoHelper.
        BaseHelper helper = prepareHelper(context, param, listener);
        if (helper instanceof BaseRewardVideoHelper) {
            ((BaseRewardVideoHelper) helper).load(context, param, listener);
        }
    }

    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.RewardVideoListener ? (IAdListener.RewardVideoListener) helper.getListener() : null;
    }

    public void closeRewardVideo(Context context, AdParam.Base param) {
        close(context, param);
    }

    public void destroyRewardVideo(Context context, AdParam.Base param) {
        destroy(param);
    }

    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        // Splash loads go to a native splash helper, so a splash param needs a provider whose
        // helper class is a BaseNativeSplashHelper.
        BaseHelper helper = prepareHelper(context, param, listener);
        if (helper instanceof BaseNativeSplashHelper) {
            ((BaseNativeSplashHelper) helper).load(context, param, listener);
        }
    }

    public IAdListener.SplashListener getSplashListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.SplashListener ? (IAdListener.SplashListener) helper.getListener() : null;
    }

    public void closeSplash(Context context, AdParam.Base param) {
        close(context, param);
    }

    public void destroySplash(Context context, AdParam.Base param) {
        destroy(param);
    }

    public void loadVideoPatch(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        // Video patch loads likewise need a BaseNativeVideoPatchHelper.
        BaseHelper helper = prepareHelper(context, param, listener);
        if (helper instanceof BaseNativeVideoPatchHelper) {
            ((BaseNativeVideoPatchHelper) helper).load(context, param, listener);
        }
    }

    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.VideoPatchListener ? (IAdListener.VideoPatchListener) helper.getListener() : null;
    }

    public void closeVideoPatch(Context context, AdParam.Base param) {
        close(context, param);
    }

    public void destroyVideoPatch(Context context, AdParam.Base param) {
        destroy(param);
    }

    public IAdListener.InterstitialListener getInterstitialListener(Activity activity, AdParam.Base param) {
        // Delegates to getInterstitialListener(param); the lookup depends only on the param.
        return getInterstitialListener(param);
    }

    public boolean showBanner(Activity activity, AdParam.Base param, BaseAdEventListener listener, AdNativeBean bean) {
        // All show methods here go through show(): true means the helper's show returned true,
        // false means no helper is registered or the helper's show returned false.
        return show(activity, param, bean);
    }

    public boolean showInterstitial(Activity activity, AdParam.Base param, BaseAdEventListener listener, AdNativeBean bean) {
        return show(activity, param, bean);
    }

    public boolean showRewardVideo(Activity activity, AdParam.Base param, BaseAdEventListener listener, AdNativeBean bean) {
        return show(activity, param, bean);
    }

    public boolean showSplash(Activity activity, AdParam.Base param, BaseAdEventListener listener, AdNativeBean bean) {
        return show(activity, param, bean);
    }

    public boolean showVideoPatch(Activity activity, AdParam.Base param, BaseAdEventListener listener, AdNativeBean bean) {
        return show(activity, param, bean);
    }

    public void loadNative(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        BaseHelper helper = prepareHelper(context, param, listener);
        if (helper instanceof BaseNativeHelper) {
            ((BaseNativeHelper) helper).load(context, param, listener);
        }
    }

    public IAdListener.NativeListener getNativeListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.NativeListener ? (IAdListener.NativeListener) helper.getListener() : null;
    }

    /**
     * 原生展示：用参数给的视图模板（没有时用简单模板）渲染进容器
     */
    public boolean showNative(Activity activity, AdParam.Base param, ViewGroup container, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        // Needs a native helper, a container and a bean; if any is missing it returns false
        // without touching the container.
        if (!(helper instanceof BaseNativeHelper) || container == null || bean == null) {
            return false;
        }
        final BaseNativeHelper nativeHelper = (BaseNativeHelper) helper;
        // Whenever its helper is a native helper, the param must be an AdParam.Native, or this
        // cast throws ClassCastException.
        final AdParam.Native nativeParam = (AdParam.Native) param;
        // An empty anonymous subclass keeps every default, so getLayoutRes is 0 and bind builds
        // the simple template.
        BaseNativeView nativeView = nativeParam.getDefaultBaseNativeView() != null ? nativeParam.getDefaultBaseNativeView() : new BaseNativeView() {
        };
        // Show and click events from the view are forwarded to the helper's callbacks together
        // with the helper's current listener.
        nativeHelper.prepare(activity, nativeParam, nativeView, container, bean, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                nativeHelper.callbackNativeShow(nativeParam, nativeHelper.getListener());
            }

            @Override
            public void onAdClick() {
                nativeHelper.callbackNativeClick(nativeParam, nativeHelper.getListener());
            }
        });
        // 模板给出的关闭视图，点击即关闭
        List<View> closeViews = nativeView.getCloseViewList();
        // Read after prepare; for the simple template the list stays empty unless bind has built
        // closeView. A null list or null entries are skipped.
        for (View view : closeViews != null ? closeViews : Collections.<View>emptyList()) {
            if (view != null) {
                // The new click listener replaces any listener the view already had, and close
                // goes through callbackNativeClose rather than BaseHelper.close.
                view.setOnClickListener(v -> nativeHelper.callbackNativeClose(nativeParam, nativeHelper.getListener()));
            }
        }
        // True means the view was prepared, not that the ad has been seen; the show is reported
        // later through onAdShow.
        return true;
    }

    public void closeNative(Context context, AdParam.Base param) {
        closeNative(context, param, null);
    }

    public void closeNative(Context context, AdParam.Base param, AdNativeBean bean) {
        // Native close reports through callbackNativeClose, the same path as the template's close
        // view, and leaves the helper registered until destroyNative.
        BaseHelper helper = getHelper(param);
        if (helper instanceof BaseNativeHelper) {
            ((BaseNativeHelper) helper).callbackNativeClose(param, ((BaseNativeHelper) helper).getListener());
        }
    }

    public void destroyNative(Context context, AdParam.Base param) {
        destroy(param);
    }

    /** 全屏视频与悬浮横幅：本程序没有这两种形式的平台适配，请求即失败 */
    public void loadFullVideo(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        // Only resolves a helper: when none exists the listener receives the 50001 request
        // failure, and when one exists nothing is loaded here.
        prepareHelper(context, param, listener);
    }

    public IAdListener.FullVideoListener getFullVideoListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.FullVideoListener ? (IAdListener.FullVideoListener) helper.getListener() : null;
    }

    public boolean showFullVideo(Activity activity, AdParam.Base param, BaseAdEventListener listener) {
        return show(activity, param, null);
    }

    public void destroyFullVideo(Context context, AdParam.Base param) {
        destroy(param);
    }

    public void loadFloatingBanner(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        // Same as loadFullVideo: the helper is resolved but not loaded.
        prepareHelper(context, param, listener);
    }

    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        return helper != null && helper.getListener() instanceof IAdListener.FloatingBannerListener ? (IAdListener.FloatingBannerListener) helper.getListener() : null;
    }

    public boolean showFloatingBanner(Activity activity, AdParam.Base param, BaseAdEventListener listener, AdNativeBean bean) {
        return show(activity, param, bean);
    }

    public void closeFloatingBanner(Context context, AdParam.Base param) {
        close(context, param);
    }

    public void destroyFloatingBanner(Context context, AdParam.Base param) {
        destroy(param);
    }

    /**
     * C2S 询价：由这个参数的适配器向平台询价（之后的独立 C2S 加载复用同一个适配器）；
     * 平台不支持询价时直接回调失败
     */
    public void getBiddingPrice(IC2sGetPriceParam priceParam) {
        IAdListener.IBiddingListener listener = priceParam.getListener();
        AdParam.Base param = priceParam.getParam();
        // prepareHelper reports a missing adapter itself through the bidding listener's
        // onRequestFail, so the early return below adds no second callback.
        BaseHelper helper = prepareHelper(priceParam.getContext(), param, listener);
        if (helper == null) {
            return;
        }
        // A helper that returns false does not support bidding, and the listener gets a failed
        // BiddingResult at once; a true result leaves the reply to the helper.
        if (!helper.getBiddingPrice(priceParam) && listener != null) {
            listener.onC2SBidResult(BiddingResult.fail("bidding not supported"));
        }
    }

    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult result) {
        BaseHelper helper = getHelper(param);
        if (helper != null) {
            // Ignored when no helper is registered for this param.
            helper.setBiddingResult(result);
        }
    }

    public void sendBiddingPrice(Context context, AdParam.Base param, float price) {
        if (param != null) {
            // Only stores the price on the param as its reserve price; no helper is consulted.
            param.setReservePrice(price);
        }
    }

    public void pause(Activity activity, AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        // Pause and resume do nothing when no helper is registered.
        if (helper != null) {
            helper.pause();
        }
    }

    public void resume(Activity activity, AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        if (helper != null) {
            helper.resume();
        }
    }
}
