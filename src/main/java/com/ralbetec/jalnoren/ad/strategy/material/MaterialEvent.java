/*
 * Holds the text and image fields of one native ad, plus its provider, app, unit and placement
 * ids, and reports them as analytics events on exposure or click. A report is sent only when
 * MaterialHelper.isInRollout() is true and an event recorder is registered. The whole object is
 * serialized with Gson, so the field names become the JSON keys.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;

public class MaterialEvent {


    /**
     * Renaming any of these fields changes the JSON keys sent with both events.
     */
    private final String title;
    private final String description;
    private final String icon;
    private final String imageUrl;
    private final String providerName;
    private final String appId;
    private final String unitId;
    private final String placementId;

    public MaterialEvent(String title, String description, String icon, String imageUrl,
                         String providerName, String appId, String unitId, String placementId) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.imageUrl = imageUrl;
        this.providerName = providerName;
        this.appId = appId;
        this.unitId = unitId;
        this.placementId = placementId;
    }


    public void reportExposure() {
        if (MaterialHelper.isInRollout()) {
            IAnalyticsEventRecorder analyticsEventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
            if (analyticsEventRecorder != null) {
                // Exposure and click reports differ only in the event id passed to the recorder.
                analyticsEventRecorder.recordEvent("403d2606-2fb0-4064-bdad-42d27ffa5a86", new Gson().toJson(this));
            }
        }
    }

    public void reportClick() {
        if (MaterialHelper.isInRollout()) {
            IAnalyticsEventRecorder analyticsEventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
            if (analyticsEventRecorder != null) {
                analyticsEventRecorder.recordEvent("ae4cff57-a82c-4b19-905a-510a192d306c", new Gson().toJson(this));
            }
        }
    }
}
