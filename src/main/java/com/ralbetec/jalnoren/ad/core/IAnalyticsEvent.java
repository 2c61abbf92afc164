/*
 * Records ad lifecycle events for analytics, keyed by the request param and the ad unit used.
 * Events are a waterfall request per placement, then per unit: load, fill or fail with elapsed
 * milliseconds, show requests and shows, clicks and deduplicated clicks, and render failures.
 * Form-specific events cover interstitial close, reward completion and splash skip.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * 广告行为统计
 */
public interface IAnalyticsEvent {
    void waterFallRequest(String placementId);

    void load(AdParam.Base param, AdPlacement.AdUnit unit);

    void fill(AdParam.Base param, AdPlacement.AdUnit unit, long costMs);

    void fail(AdParam.Base param, AdPlacement.AdUnit unit, int reason, String errorMsg, long costMs);

    void requestShow(AdParam.Base param, AdPlacement.AdUnit unit);

    void show(AdParam.Base param, AdPlacement.AdUnit unit);

    void click(AdParam.Base param, AdPlacement.AdUnit unit);

    void clickDuplicateRemove(AdParam.Base param, AdPlacement.AdUnit unit);

    void renderFail(AdParam.Base param, AdPlacement.AdUnit unit, int errorCode, String errorMsg);

    void interstitialClose(AdParam.Base param);

    void rewordVideoComplete(AdParam.Base param);

    void splashSkip(AdParam.Base param, AdPlacement.AdUnit unit);
}
