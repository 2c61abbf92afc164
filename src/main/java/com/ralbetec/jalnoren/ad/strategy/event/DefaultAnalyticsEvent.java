/*
 * Turns each ad lifecycle callback into one analytics event. Every public method picks an action
 * name and resolves the placement id, then passes both to record with optional extra pairs. record
 * builds the JSON payload and hands it to the host's recorder. The class keeps no state, and the
 * recorder is looked up again on every event.
 */
package com.ralbetec.jalnoren.ad.strategy.event;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEvent;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import org.json.JSONObject;

/**
 * 把广告行为交给宿主的统计记录器（事件名 "ad_" + 行为，值为 JSON）；没有记录器时不记
 */
class DefaultAnalyticsEvent implements IAnalyticsEvent {

    private void record(String action, String placementId, AdPlacement.AdUnit unit, Object... extra) {
        // The recorder is fetched on each call, so one registered after this object exists is
        // still used. With no recorder, the event is dropped before any JSON is built.
        IAnalyticsEventRecorder recorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
        if (recorder == null) {
            return;
        }
        // Failures while building the JSON or recording it are swallowed, so they don't reach the
        // calling ad code.
        try {
            JSONObject json = new JSONObject();
            json.put("placementId", placementId);
            if (unit != null) {
                // The provider is the enum constant's name, or an empty string when the unit has
                // no provider type. A null unit adds neither provider nor unitId.
                json.put("provider", unit.getAdProviderType() != null ? unit.getAdProviderType().name() : "");
                json.put("unitId", unit.getUnitId());
            }
            // extra is read as key/value pairs. With an odd count, the last key has no value and
            // is skipped; for example, ("reason", 3, "error") records only reason.
            for (int i = 0; i + 1 < extra.length; i += 2) {
                json.put(String.valueOf(extra[i]), extra[i + 1]);
            }
            // For a fill, the event name is "ad_fill" and the payload holds placementId, provider,
            // unitId and cost.
            recorder.recordEvent("ad_" + action, json.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * A null param gives a null placement id rather than an exception.
     */
    private static String id(AdParam.Base param) {
        return param != null ? param.getPlacementId() : null;
    }

    @Override
    public void waterFallRequest(String placementId) {
        record("waterFallRequest", placementId, null);
    }

    @Override
    public void load(AdParam.Base param, AdPlacement.AdUnit unit) {
        record("load", id(param), unit);
    }

    @Override
    public void fill(AdParam.Base param, AdPlacement.AdUnit unit, long costMs) {
        record("fill", id(param), unit, "cost", costMs);
    }

    @Override
    public void fail(AdParam.Base param, AdPlacement.AdUnit unit, int reason, String errorMsg, long costMs) {
        record("fail", id(param), unit, "reason", reason, "error", errorMsg, "cost", costMs);
    }

    @Override
    public void requestShow(AdParam.Base param, AdPlacement.AdUnit unit) {
        record("requestShow", id(param), unit);
    }

    @Override
    public void show(AdParam.Base param, AdPlacement.AdUnit unit) {
        record("show", id(param), unit);
    }

    @Override
    public void click(AdParam.Base param, AdPlacement.AdUnit unit) {
        record("click", id(param), unit);
    }

    @Override
    public void clickDuplicateRemove(AdParam.Base param, AdPlacement.AdUnit unit) {
        record("clickDuplicateRemove", id(param), unit);
    }

    @Override
    public void renderFail(AdParam.Base param, AdPlacement.AdUnit unit, int errorCode, String errorMsg) {
        record("renderFail", id(param), unit, "code", errorCode, "error", errorMsg);
    }

    @Override
    public void interstitialClose(AdParam.Base param) {
        record("interstitialClose", id(param), null);
    }

    @Override
    public void rewordVideoComplete(AdParam.Base param) {
        record("rewordVideoComplete", id(param), null);
    }

    @Override
    public void splashSkip(AdParam.Base param, AdPlacement.AdUnit unit) {
        record("splashSkip", id(param), unit);
    }
}
