/*
 * Base adapter for one load of one ad source: holds the param, listener, ad unit, tracking info
 * and the loaded native beans, and turns platform events into callbacks. Most callbacks go to the
 * per-call listener and then to the all-ad listener from the SDK config; show, click and close
 * reach the per-call listener only when it is a ShowListener, and close skips the all-ad listener.
 * The expected order is onLoad, onLoaded, checkShowLimit before show, then onShown, onClicked and
 * onClosed; isShowing links show to close so the close event is tracked only after a show.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告源一次加载的适配器基类：保存参数与监听，把平台事件回调给策略层与全局监听
 */
public abstract class BaseHelper<P extends AdParam.Base, L extends IAdListener> {
    /**
     * Application context, so the helper keeps no Activity; it is null when built with null, and
     * track then does nothing.
     */
    protected final Context mContext;
    protected P mParam;
    protected L mListener;
    private AdPlacement.AdUnit adUnit;
    private AdTrackInfo trackingInfo;
    private boolean refresh;
    private String placementId;
    private com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult biddingResult;
    /**
     * Set by onShown and cleared by render failure and close; onClosed tracks 14 only while it is
     * true.
     */
    protected boolean isShowing;
    /**
     * Beans of the latest load, cleared on each onLoad and replaced by onLoaded.
     */
    protected final List<AdNativeBean> mAdNativeBeanList = new ArrayList<>();

    public BaseHelper(Context context) {
        this.mContext = context != null ? context.getApplicationContext() : null;
    }

    public abstract boolean isLoaded();

    /**
     * C2S 询价：支持的平台覆盖，结果经 getPriceParam 的监听回调；不支持时返回 false
     */
    public boolean getBiddingPrice(com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam getPriceParam) {
        return false;
    }

    /** 再次加载前释放上一次加载的平台对象，子类覆盖 */
    public void destroyAdBeforeLoad() {
    }

    /** 记下参数与监听；子类在此之后发起平台请求 */
    protected void onLoad(Context context, P param, L listener) {
        // Only a helper that has loaded before has anything to release; the first load skips the
        // call.
        if (mParam != null) {
            destroyAdBeforeLoad();
        }
        this.mParam = param;
        this.mListener = listener;
        // Clearing here keeps beans from the previous load from being reported with the new one.
        mAdNativeBeanList.clear();
    }

    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        return false;
    }

    /** 带容器的形式（横幅、开屏、贴片）从这里展示 */
    public boolean show(Activity activity, android.view.ViewGroup container, AdNativeBean adNativeBean) {
        // The default ignores the container and uses the two-argument show, which returns false
        // unless overridden.
        return show(activity, adNativeBean);
    }

    public void close(Context context, boolean isCallback) {
    }

    /** 平台对象的释放，子类覆盖 */
    protected void destroyAd() {
    }

    public void destroy() {
        destroyAd();
        // The listener is dropped so later callbacks that pass mListener reach nobody.
        mListener = null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public L getListener() {
        return mListener;
    }

    public P getParam() {
        return mParam;
    }

    public String getPlacementId() {
        // An explicit placement id wins over the param's; with neither, the result is the empty
        // string.
        return placementId != null ? placementId : mParam != null ? mParam.getPlacementId() : "";
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public AdTrackInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(AdTrackInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    /** 竞价结果（胜出或落败的原因与价格） */
    public void setBiddingResult(com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult biddingResult) {
        this.biddingResult = biddingResult;
    }

    public com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult getBiddingResult() {
        return biddingResult;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public List<AdNativeBean> getAdNativeBeanList() {
        return mAdNativeBeanList;
    }

    protected BAdInfo getBAdInfo() {
        // Passes a copy, so listeners keep what was loaded even after the list is cleared.
        return new BAdInfo(adUnit, new ArrayList<>(mAdNativeBeanList));
    }

    /**
     * 展示阶段的统计：展示 5（并标记可计一次点击）、点击 6、展示失败 7、手动关闭 14、激励看完 15
     */
    protected void track(int businessType) {
        AdTrackInfo info = trackingInfo;
        // Nothing is tracked before setTrackingInfo is called or without a context.
        if (info == null || mContext == null) {
            return;
        }
        if (businessType == 5) {
            com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager.getInstance().markClicked(info);
        }
        com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager.getInstance(mContext).track(businessType, info);
    }

    private IAdListener.AllAdListener allListener() {
        return JalnoRenAd.getInstance().getAdConfig() != null ? JalnoRenAd.getInstance().getAdConfig().getAllAdListener() : null;
    }

    /**
     * 展示前检查：没有加载好的广告时回调渲染失败，返回 true 表示不能展示
     */
    protected boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener listener, AdNativeBean bean) {
        // A null or finishing activity or an unloaded ad fails with 50010; going through
        // callbackRenderFail also tracks 7 and clears isShowing.
        if (activity == null || activity.isFinishing() || !isLoaded()) {
            callbackRenderFail(param, listener, 50010, activity == null ? "activity is null" : "ad is not loaded");
            return true;
        }
        return false;
    }

    public void callbackRequest(AdParam.Base param, IAdListener listener) {
        if (listener != null) {
            listener.onRequest(param != null ? param.getAdProviderType() : null);
        }
        IAdListener.AllAdListener all = allListener();
        if (all != null) {
            all.onRequest(param, adUnit);
        }
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener listener, int code) {
        // The message is looked up from the code in CoreErrorCode.
        callbackRequestFail(param, listener, code, com.ralbetec.jalnoren.ad.core.CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener listener, int code, String msg) {
        if (listener != null) {
            listener.onRequestFail(param != null ? param.getAdProviderType() : null, code, msg);
        }
        IAdListener.AllAdListener all = allListener();
        if (all != null) {
            all.onRequestFail(param, adUnit, code, msg);
        }
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener listener, int code) {
        callbackRenderFail(param, listener, code, com.ralbetec.jalnoren.ad.core.CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener listener, int code, String msg) {
        // A failed render counts as not showing, so a later close does not track 14.
        isShowing = false;
        track(7);
        if (listener != null) {
            listener.onRenderFail(param != null ? param.getAdProviderType() : null, getBAdInfo(), code, msg);
        }
        IAdListener.AllAdListener all = allListener();
        if (all != null) {
            all.onRenderFail(param, adUnit, code, msg);
        }
    }

    protected void onLoaded(AdParam.Base param, List<AdNativeBean> beans) {
        // Clears before copying; passing mAdNativeBeanList itself would leave it empty, so callers
        // pass a copy.
        mAdNativeBeanList.clear();
        if (beans != null) {
            mAdNativeBeanList.addAll(beans);
        }
        IAdListener.AllAdListener all = allListener();
        if (all != null) {
            // The all-ad listener gets its own copy and a fixed 0L as the last argument.
            all.onLoad(param, adUnit, new ArrayList<>(mAdNativeBeanList), 0L);
        }
    }

    protected void onShown(AdParam.Base param, IAdListener listener) {
        // The flag is set before tracking so that a close after this show tracks 14.
        isShowing = true;
        track(5);
        if (listener instanceof IAdListener.ShowListener) {
            ((IAdListener.ShowListener) listener).onShow(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
        IAdListener.AllAdListener all = allListener();
        if (all != null) {
            all.onShow(param, adUnit);
        }
    }

    protected void onClicked(AdParam.Base param, IAdListener listener) {
        track(6);
        if (listener instanceof IAdListener.ShowListener) {
            ((IAdListener.ShowListener) listener).onClick(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
        IAdListener.AllAdListener all = allListener();
        if (all != null) {
            all.onClick(param, adUnit);
        }
    }

    protected void onClosed(AdParam.Base param, IAdListener listener) {
        // A close is tracked only after a show; a second close tracks nothing because the flag is
        // cleared here.
        if (isShowing) {
            track(14);
        }
        isShowing = false;
        if (listener instanceof IAdListener.ShowListener) {
            ((IAdListener.ShowListener) listener).onClose(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }
}
