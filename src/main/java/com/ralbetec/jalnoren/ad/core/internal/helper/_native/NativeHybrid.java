/*
 * Common engine for native-wrapped formats. load copies the outer request into a native request,
 * lets a native adapter load it and reports only success or request failure through Events. show
 * adds a clickable root to a container or the activity's content and lets the adapter render
 * there, mapping its show and click reports to Events. close removes that root and reports
 * onClosed. load must precede show, and destroy ends the adapter.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * 原生混合形式的共同部分：用原生适配器加载，再把原生广告渲染成插屏、横幅、开屏、激励或贴片。
 * 全屏形式铺在当前 Activity 的内容上，带容器的形式放进参数给的容器
 */
class NativeHybrid {

    /**
     * Implemented by each owning helper. Only load success, request failure, show, click and close
     * are reported.
     */
    interface Events {
        void onLoaded(List<AdNativeBean> beans);

        void onFailed(int code, String msg);

        void onShown();

        void onClicked();

        void onClosed();
    }

    /**
     * The format code from the owning helper, passed unchanged to the adapter on each load.
     */
    private final int wrappedFormat;
    private final Events events;
    BaseNativeHelper helper;
    private AdParam.Native nativeParam;
    private ViewGroup adRoot;
    private ViewGroup parent;
    /** 展示过的广告不能再展示 */
    private boolean shown;

    NativeHybrid(int wrappedFormat, Events events) {
        this.wrappedFormat = wrappedFormat;
        this.events = events;
    }

    void load(Context context, BaseNativeHelper nativeHelper, AdParam.Base param, com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit adUnit) {
        helper = nativeHelper;
        // Reset before the null check, so after a new load a previously shown hybrid becomes
        // loadable again once the adapter has loaded.
        shown = false;
        if (helper == null) {
            // A missing adapter fails synchronously, inside load, with code 50001.
            events.onFailed(50001, "native helper is null");
            return;
        }
        // A fresh native request is built per load from the outer request, which must be non-null.
        // It keeps ids, keys, provider, own data, timeout and orientation, and links back to the
        // outer request as its parent.
        nativeParam = new AdParam.Native();
        nativeParam.setPlacementId(param.getPlacementId());
        nativeParam.setAdUnitId(param.getAdUnitId());
        nativeParam.setAppId(param.getAppId());
        nativeParam.setAppKey(param.getAppKey());
        nativeParam.setAdProviderType(param.getAdProviderType());
        nativeParam.setOwnData(param.getOwnData());
        nativeParam.setTimeOut(param.getTimeOut());
        nativeParam.setLandscape(param.isLandscape());
        nativeParam.setParentParam(param);
        helper.setAdUnit(adUnit);
        helper.setWrappedFormat(wrappedFormat);
        // Show and click come from the view listener given in show, and close comes from close(),
        // so only load and request failure are forwarded from here.
        helper.load(context, nativeParam, new IAdListener.NativeListener() {
            @Override
            public void onLoad(AdProviderType type, BAdInfo bAdInfo) {
                events.onLoaded(bAdInfo.getAdNativeBeanListForLoad());
            }

            @Override
            public void onShow(AdProviderType type, BAdInfo bAdInfo) {
            }

            @Override
            public void onClick(AdProviderType type, BAdInfo bAdInfo) {
            }

            @Override
            public void onClose(AdProviderType type, BAdInfo bAdInfo) {
            }

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
            }

            @Override
            public void onRequest(AdProviderType type) {
            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String msg) {
                events.onFailed(errorCode, msg);
            }

            @Override
            public void onFail(AdProviderType type, int errorCode, String msg) {
            }

            @Override
            public void onFailAll(int errorCode, String msg) {
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int errorCode, String msg) {
            }
        });
    }

    boolean isLoaded() {
        // Goes false at show until the next load, even while the adapter still holds beans: load,
        // then onLoaded, then show makes this false.
        return !shown && helper != null && helper.isLoaded();
    }

    /**
     * container 为 null 时铺满 activity 的内容区
     */
    boolean show(Activity activity, ViewGroup container, AdNativeBean bean) {
        if (activity == null || helper == null) {
            return false;
        }
        List<AdNativeBean> beans = helper.getAdNativeBeanList();
        // Without a chosen bean the adapter's first bean is used. An empty list returns false
        // before anything is added to the page.
        if (bean == null) {
            bean = beans.isEmpty() ? null : beans.get(0);
        }
        if (bean == null) {
            return false;
        }
        // android.R.id.content is the activity's content frame, so a null container makes the ad
        // cover the whole page.
        parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) {
            return false;
        }
        // Set only after every check passes, so a failed show leaves the ad loadable.
        shown = true;
        FrameLayout root = new FrameLayout(activity);
        // A clickable root consumes touches so they do not reach views beneath the ad.
        root.setClickable(true);
        if (container == null) {
            // The backdrop is drawn only in full-page mode. A given container keeps its own look.
            root.setBackgroundColor(0xCC000000);
        }
        adRoot = root;
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The default view's close button calls close(true), so a user close fires onClosed.
        DefaultNativeView nativeView = new DefaultNativeView(v -> close(true));
        // The adapter renders into root. True is returned once rendering is requested, before any
        // onAdShow report arrives.
        helper.prepare(activity, nativeParam, nativeView, root, bean, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                events.onShown();
            }

            @Override
            public void onAdClick() {
                events.onClicked();
            }
        });
        return true;
    }

    void close(boolean callback) {
        // Both removal and the callback depend on adRoot. A second close, or a close before any
        // show, changes nothing and fires no onClosed.
        if (adRoot != null && parent != null) {
            parent.removeView(adRoot);
        }
        boolean wasShown = adRoot != null;
        adRoot = null;
        parent = null;
        if (callback && wasShown) {
            events.onClosed();
        }
    }

    void destroy() {
        // The view is removed silently before the adapter is destroyed. A null helper then makes
        // isLoaded and show return false.
        close(false);
        if (helper != null) {
            helper.destroy();
            helper = null;
        }
    }

    /** 混合形式的默认视图：一张图、标题、角标与关闭按钮 */
    static class DefaultNativeView extends BaseNativeView {
        private final View.OnClickListener onClose;

        DefaultNativeView(View.OnClickListener onClose) {
            this.onClose = onClose;
        }

        @Override
        public void onRootViewCreate(ViewGroup rootView) {
            super.onRootViewCreate(rootView);
            // closeView is set up by the base view's onRootViewCreate, so the listener is attached
            // only after super runs. If it stays null, no close button is wired.
            if (closeView != null) {
                closeView.setOnClickListener(onClose);
            }
        }
    }
}
