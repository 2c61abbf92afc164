/*
 * One ad event log record with public fields; toJson writes it to a JSONObject using keys
 * identical to the field names.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条广告事件日志（加载失败等）
 */
public class AdEventBean {
    public int type;
    public String requestId;
    public String placementId;
    public String unitId;
    public int format;
    public int requestLevel;
    public int reason;
    public String errorCode;
    public String errorMsg;
    public String failTime;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Any JSONException from put is swallowed, so toJson still returns an object. With
        // org.json, putting a null String removes that key rather than storing it, so unset text
        // fields are absent from the output.
        try {
            json.put("type", type);
            json.put("requestId", requestId);
            json.put("placementId", placementId);
            json.put("unitId", unitId);
            json.put("format", format);
            json.put("requestLevel", requestLevel);
            json.put("reason", reason);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("failTime", failTime);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
