/*
 * Shared base for the banner, interstitial, native and rewarded ad objects. load looks up the
 * placement by id, obtains the subclass's manager and starts loading with the param; success sets
 * loaded and calls onLoaded, and failure calls onFailed. Show-time events pass through
 * EventAdapter, which updates showing and loaded before the subclass handles them. Call setParam
 * and setAdPlacementId before load.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdManager;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;

import java.util.List;

/**
 * B* 广告对象的共同部分：按广告位 id 取服务端配置，交给这种形式的策略（BaseAdManager）加载与展示，
 * 把结果转给业务监听
 */
abstract class BaseBAd<P extends AdParam.Base, M extends BaseAdManager<P>> implements IBaseAd {
    protected P param;
    /**
     * Numeric id; load turns it into the string key used for the lookup and by the manager.
     */
    protected int adPlacementId;
    /**
     * Null until a load finds its placement, and null again after destroy.
     */
    protected M manager;
    /**
     * Volatile, so a write made on a callback thread is seen by readers on other threads.
     */
    protected volatile boolean showing;
    protected volatile boolean loaded;

    /** 这种形式的策略（按广告位缓存） */
    protected abstract M obtainManager(Context context, String placementId);

    protected abstract void onLoaded(BAdInfo info);

    protected abstract void onFailed(AdError error);

    public void setParam(P param) {
        this.param = param;
    }

    public P getParam() {
        return param;
    }

    @Override
    public void setAdPlacementId(int adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    @Override
    public int getAdPlacementId() {
        return adPlacementId;
    }

    @Override
    public void load(Context context) {
        final String id = String.valueOf(adPlacementId);
        AdPlacement placement = AdPlacementRequestManager.getInstance(context.getApplicationContext()).getPlacement(id);
        // A missing placement or a missing param fails with error "401". The failure is posted to
        // the UI thread, so onFailed never runs inside load.
        if (placement == null || param == null) {
            final AdError error = AdErrorFactory.createError("401");
            ThreadHelper.postUiThread(() -> onFailed(error));
            return;
        }
        param.setPlacementId(id);
        // Cleared before loading again, so isLoaded stays false until the new load succeeds.
        loaded = false;
        manager = obtainManager(context, id);
        manager.loadAd(context, placement, param, new AdLoadListener() {
            @Override
            public void onLoad(AdParam.Base p, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                // Set before onLoaded, so a listener that checks isLoaded inside onLoad can see
                // true.
                loaded = true;
                onLoaded(new BAdInfo(adUnit, adList));
            }

            @Override
            public void onFail(AdError adError) {
                onFailed(adError);
            }

            @Override
            public void onAutoRefreshLoad() {
            }
        }, false);
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: a manager exists, a load has finished and not yet been shown, and
        // showMediation(false) returns true.
        return manager != null && loaded && manager.showMediation(false);
    }

    @Override
    public boolean isLoading() {
        return manager != null && manager.checkLoading();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /** 关闭正在展示的广告 */
    @Override
    public void close(Context context) {
        if (manager != null) {
            manager.showAd(context);
        }
        // showing is cleared even when there is no manager.
        showing = false;
    }

    @Override
    public void pause(Activity activity) {
        if (manager != null) {
            manager.onPause(activity);
        }
    }

    @Override
    public void resume(Activity activity) {
        if (manager != null) {
            manager.onResume(activity);
        }
    }

    /** isManual 为用户手动关闭 */
    public void close(Context context, boolean isManual) {
        close(context);
    }

    /**
     * Same as destroy(Activity) but takes any Context. Both drop the manager, so show returns
     * false until the next load.
     */
    public void destroy(Context context) {
        if (manager != null) {
            manager.destroy(context);
            manager = null;
        }
        showing = false;
        loaded = false;
    }

    @Override
    public void destroy(Activity activity) {
        if (manager != null) {
            manager.destroy(activity);
            manager = null;
        }
        showing = false;
        loaded = false;
    }

    /** 展示阶段的事件：记下展示状态后交给子类 */
    abstract class EventAdapter implements BaseAdEventListener {
        @Override
        public void onShow(BAdInfo bAdInfo) {
            // Clearing loaded here makes each load good for one show; isLoaded stays false until
            // the next load.
            showing = true;
            loaded = false;
            shown(bAdInfo);
        }

        @Override
        public void onClose(BAdInfo bAdInfo) {
            showing = false;
            closed(bAdInfo);
        }

        @Override
        public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
            // A render failure ends showing and goes through onFailed with the render-error flag
            // set, so apps receive it as a failure.
            showing = false;
            adError.setRenderError(true);
            onFailed(adError);
        }

        abstract void shown(BAdInfo info);

        abstract void closed(BAdInfo info);
    }
}
