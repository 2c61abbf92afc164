package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/**
 * <b>Package:</b> com.ralbetec.jalnoren.ad.strategy.manager
 * <br> <b>ClassName:</b> EventLogger
 * <br> <b>Description:</b> 广告事件日志记录工具类
 */
public class EventLogger {

    /**
     * 记录并打印事件Bean日志
     * 
     * @param placementId 广告位ID
     * @param eventBean 事件Bean
     * @param trackInfo 追踪信息（用于统计上报）
     */
    protected static void logEventBean(String placementId, AdEventBean eventBean, AdTrackInfo trackInfo) {
        // 打印JSON格式的事件信息
        LogUtil.iP(placementId, "Event", () -> {
            // Expects a non-null eventBean; its JSON is pretty-printed for the log.
            String jsonString = JsonUtil.getJsonFormatString(eventBean.toJson().toString());
            return "Event:\n" + jsonString;
        }, -1);

        // 记录统计事件
        AdStatManager.getInstance().recordEvent(eventBean, trackInfo);
    }

    /**
     * 记录错误事件
     * 
     * @param trackInfo 追踪信息
     * @param error 错误信息
     */
    public static void logError(AdTrackInfo trackInfo, AdError error) {
        // Any failure, including a null trackInfo, is caught and printed, so logging an error
        // never throws to the caller.
        try {
            AdEventBean adEventBean = new AdEventBean();
            // type 0 为错误事件
            adEventBean.type = 0;
            adEventBean.placementId = trackInfo.getPlacementId();

            if (error != null) {
                // errorMsg holds the full stack trace text here. With a null error, both fields
                // keep the bean's defaults rather than the empty string logEvent uses.
                adEventBean.errorMsg = error.printStackTrace();
                adEventBean.errorCode = error.getCode();
            }
            adEventBean.reason = trackInfo.getReason();
            logEventBean(adEventBean.placementId, adEventBean, trackInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 记录单元级别事件
     * 
     * @param trackInfo 追踪信息
     * @param unit 广告单元
     * @param requestLevel 请求级别
     * @param reason 原因
     * @param error 错误信息
     * @param failTime 失败时间
     */
    public static void logUnitEvent(AdTrackInfo trackInfo, AdPlacement.AdUnit unit, int requestLevel,
                                    int reason, AdError error, long failTime) {
        // A null trackInfo or unit is swallowed by the catch below, and nothing is recorded.
        try {
            logEvent(trackInfo, trackInfo.getRequestId(),
                    trackInfo.getPlacementId(),
                    unit.unitId, trackInfo.getFormat(), requestLevel,
                    reason, error, failTime);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 记录事件（完整参数版本）
     * 
     * @param trackInfo 追踪信息
     * @param requestId 请求ID
     * @param placementId 广告位ID
     * @param unitId 广告单元ID
     * @param format 广告格式
     * @param requestLevel 请求级别
     * @param reason 原因
     * @param error 错误信息
     * @param failTime 失败时间
     */
    public static void logEvent(AdTrackInfo trackInfo, String requestId, String placementId, String unitId,
                                int format, int requestLevel, int reason,
                                AdError error,
                                long failTime) {
        // There is no try here, so a failure while building or recording the event reaches direct
        // callers, unlike the two wrappers above.
        AdEventBean adEventBean = new AdEventBean();
        // type 1 为单元事件
        adEventBean.type = 1;

        adEventBean.requestId = requestId;
        adEventBean.placementId = placementId;
        adEventBean.unitId = unitId;
        adEventBean.requestLevel = requestLevel;
        adEventBean.reason = reason;
        adEventBean.format = format;
        adEventBean.errorMsg = error != null ? error.getPlatformMSG() : "";
        adEventBean.errorCode = error != null ? error.getPlatformCode() : "";
        // reason 为 0 时记录失败时间
        if (reason == 0) {
            // Stored as decimal text; for any other reason failTime is left unset.
            adEventBean.failTime = String.valueOf(failTime);
        }

        logEventBean(placementId, adEventBean, trackInfo);
    }
}
