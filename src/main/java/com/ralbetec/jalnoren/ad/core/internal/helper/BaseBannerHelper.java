/*
 * Banner base adapter: load only records the parameters through onLoad, and a subclass reports
 * platform events through the callback methods. Each callback passes to the shared BaseHelper
 * steps for tracking and the global listener, and load also reaches the banner listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * 横幅适配器基类
 */
public abstract class BaseBannerHelper extends BaseHelper<AdParam.Banner, IAdListener.BannerListener> {

    public BaseBannerHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        onLoad(context, param, listener);
    }

    /** 没有容器也不能展示 */
    protected boolean checkShowLimitWithContainer(android.app.Activity activity, AdParam.Banner param, IAdListener.BannerListener listener,
                                                  android.view.ViewGroup container, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean bean) {
        // A null container fails with code 50010 before the shared activity and loaded checks run;
        // true means the banner must not be shown.
        if (container == null) {
            callbackRenderFail(param, listener, 50010, "container is null");
            return true;
        }
        return checkShowLimit(activity, param, listener, bean);
    }

    public void callbackBannerLoad(AdParam.Base param, IAdListener.BannerListener listener) {
        // A copy is passed because onLoaded clears mAdNativeBeanList before adding, which would
        // empty the list if the same object were passed.
        onLoaded(param, new java.util.ArrayList<>(getAdNativeBeanList()));
        if (listener != null) {
            listener.onLoad(param != null ? param.getAdProviderType() : null, getBAdInfo());
        }
    }

    public void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener listener) {
        onShown(param, listener);
    }

    public void callbackBannerClick(AdParam.Base param, IAdListener.BannerListener listener) {
        onClicked(param, listener);
    }

    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener) {
        onClosed(param, listener);
    }
}
