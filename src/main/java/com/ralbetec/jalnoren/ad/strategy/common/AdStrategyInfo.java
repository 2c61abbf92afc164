/*
 * Bundles what one strategy run needs: the request context, the placement with its ad units, the
 * typed request param, the load listener and whether the run is a preload. Building one may also
 * switch every unit of the placement to demo ids when the global config asks for it.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * 广告策略执行所需的参数
 */
public class AdStrategyInfo<K extends AdParam.Base> {
    private Context context;
    private AdPlacement placement;
    private K param;
    private AdLoadListener host;
    private boolean preload;
    public AdStrategyInfo(Context context, AdPlacement placement, K param, AdLoadListener host, boolean preload) {
        this.context = context;
        this.placement = placement;
        this.param = param;
        this.host = host;
        this.preload = preload;
        // Runs last, so placement and param are already assigned when the units read them.
        enableDemoIds();
    }

    private void enableDemoIds() {
        // Any exception here is printed and swallowed, so construction still completes.
        try {
            if (JalnoRenAd.getInstance().getAdConfig().isUseDemoIdForApp()
                    && placement != null
                    && placement.getAdUnitList()!= null && !placement.getAdUnitList().isEmpty()) {
                for (AdPlacement.AdUnit adUnit : placement.getAdUnitList()) {
                    // This changes the shared placement's unit objects in place, not copies of
                    // them.
                    adUnit.enableUseDemoId(param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public Context getContext() {
        return context;
    }

    public AdLoadListener getHost() {
        return host;
    }

    public K getParam() {
        return param;
    }

    public boolean isPreload() {
        return preload;
    }
}
