/*
 * Writes debug log entries for ad tracking. Each logging method except logMessage returns at once
 * unless LogUtil.isDebug() is true. Otherwise it packs its arguments into a JSONObject and passes
 * the serialized JSON to logMessage. logMessage picks the error or info channel from its exception
 * flag and hands LogUtil a lambda that builds the final text: the placement id, the placement
 * description from the SDK config, a title, then a formatted copy of the JSON. Exceptions thrown
 * while building an entry are caught and printed, so they do not reach the caller.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import org.json.JSONObject;

/**
 * 广告统计及打印工具
 */
public class AdTrackLogger {

    /**
     * Produces text like "PlacementId:p1 <desc> Node ad:X,action:load,result:fail" followed by a
     * newline and the pretty-printed JSON. It reads the description from the SDK config each time
     * it runs.
     */
    private static String buildPlacementMessage(String placementId, String title, String json) {
        String name = JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId);
        return "PlacementId:" + placementId + " " + name + " " + title + " \n"
                + JsonUtil.getJsonFormatString(json);
    }

    /**
     * 打印adx的行为log
     *
     * @param trackInfo
     * @param action    广告节点行为
     * @param result    执行结果
     * @param msg       信息
     */
    public static void logTrackInfo(AdTrackInfo trackInfo, String action, String result, String msg) {
        // A null record is skipped without logging anything, even in debug mode.
        if (LogUtil.isDebug() && trackInfo != null) {
            JSONObject adLog = new JSONObject();
            try {
                adLog.put("placementId", trackInfo.getPlacementId());
                adLog.put("adProviderType", trackInfo.getAdProviderType());
                adLog.put("appId", trackInfo.adAppID);
                adLog.put("adUnit", trackInfo.getAdUnitId());
                adLog.put("format", AdFormat.getFormatName(trackInfo.getFormat()));
                adLog.put("hybridType", ConvertUtil.getHybridTypeName(trackInfo.getHybridType()));
                adLog.put("action", action);
                adLog.put("result", result);
                adLog.put("hierarchyLimit", trackInfo.getHierarchyLimit());
                adLog.put("msg", msg);
                adLog.put("hour_show", trackInfo.getHourShowTime());
                // Price is logged as its string form rather than as a JSON number.
                adLog.put("price", String.valueOf(trackInfo.getPrice()));
                adLog.put("hour_limit", trackInfo.getHourShowLimit());
                adLog.put("day_show", trackInfo.getDayShowTime());
                adLog.put("day_limit", trackInfo.getDayShowLimit());
                adLog.put("isbidding", trackInfo.isFromHB());
                // Only a result of exactly "fail" (case-sensitive) goes to the error channel; null
                // or any other value, such as "success", is logged as info.
                boolean fail = (result != null && result.equals("fail")) ? true : false;
                logMessage(trackInfo.getPlacementId(), "Node", "ad:" + trackInfo.getAdProviderType() + ",action:"+ action +",result:"+ result, adLog.toString(), fail, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打印adx的错误log
     *
     * @param placementId
     * @param adUnit      广告节点
     * @param action      广告节点行为
     * @param result      执行结果
     * @param msg         信息
     */
    public static void logError(String placementId, AdUnit adUnit, String action, String result, String msg) {
        // adUnit must be non-null. If it is null, the exception is caught by the Throwable handler
        // and printed, and no entry is written.
        if (LogUtil.isDebug()) {
            JSONObject adLog = new JSONObject();
            try {
                adLog.put("placementId", placementId);
                adLog.put("adProviderType", adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
                adLog.put("appId", adUnit.getAppId());
                adLog.put("adUnit", adUnit.getUnitId());
                adLog.put("action", action);
                adLog.put("result", result);
                adLog.put("msg", msg);
                // Error entries always go to the error channel, whatever the result string says.
                logMessage(placementId, "Error", "ad:" + (adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "") + ",action:"+ action +",result:"+ result, adLog.toString(), true,1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印次数校验不通过的相关log
     *
     * @param placementId
     * @param reason
     * @param unit
     * @param hourShow
     * @param dayShow
     * @param hourFail         最近1小时的请求失败次数
     * @param hourShowLimit    最近1小时的展示失败次数
     */
    public static void logLimit(String placementId, AdTrackInfo trackInfo, String reason, AdUnit unit, int hourShow,
                                int dayShow, int hourFail, int hourShowLimit) {
        // Logs a unit that failed a frequency check. The counts passed in are paired with the
        // limits read from the unit and the record. It is written at error level with an empty
        // title.
        if (LogUtil.isDebug()) {
            try {
                JSONObject adLog = new JSONObject();
                adLog.put("reason", reason);
                adLog.put("placementId", placementId);
                adLog.put("adProviderType", trackInfo.getAdProviderType());
                adLog.put("appId", unit.getAppId());
                adLog.put("adUnit", unit.getUnitId());
                adLog.put("format", AdFormat.getFormatName(trackInfo.getFormat()));
                adLog.put("hybridType", ConvertUtil.getHybridTypeName(trackInfo.getHybridType()));
                adLog.put("hour_show", hourShow);
                adLog.put("hour_limit", unit.capsByHour);
                adLog.put("day_show", dayShow);
                adLog.put("day_limit", unit.capsByDay);
                adLog.put("hour_request_fail", hourFail);
                adLog.put("hour_request_fail_limit", unit.requestFailureLimitHour);
                // The hourShowLimit argument is logged under hour_show_fail, next to the unit's
                // showFailureLimitHour.
                adLog.put("hour_show_fail", hourShowLimit);
                adLog.put("hour_show_fail_limit", unit.showFailureLimitHour);
                adLog.put("request_fail_interval", unit.getRequestFailInterval());
                adLog.put("ad_unit_show_interval", trackInfo.getAdUnitShowInterval());
                logMessage(placementId, "Limit", "", adLog.toString(), true, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印次数校验不通过的相关log
     *
     * @param placementId
     * @param reason
     * @param unit
     * @param hourShow
     * @param dayShow
     * @param hourFail         最近1小时的请求失败次数
     */
    public static void logLimit(String placementId, AdTrackInfo trackInfo, String reason, AdPlacement unit, int hourShow,
                                int dayShow, int hourFail) {
        // Placement-level variant: the limits come from the AdPlacement, and the show interval
        // comes from the record.
        if (LogUtil.isDebug()) {
            try {
                JSONObject adLog = new JSONObject();
                adLog.put("reason", reason);
                adLog.put("placementId", placementId);
                adLog.put("format", AdFormat.getFormatName(trackInfo.getFormat()));
                adLog.put("hour_show", hourShow);
                adLog.put("hour_limit", unit.getCapsByHour());
                adLog.put("day_show", dayShow);
                adLog.put("day_limit", unit.getCapsByDay());
                adLog.put("placement_show_interval", trackInfo.getPlacementShowInterval());
                adLog.put("hour_request_fail", hourFail);
                adLog.put("hour_request_fail_limit", unit.getRequestFailureLimitHour());
                logMessage(placementId, "Limit", "", adLog.toString(), true, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打印api调用的log,用来检测当前方法调用是否生效
     *
     * @param placementId
     * @param adtype
     * @param api
     * @param result
     * @param object      由上层通过object.toString()获取日志信息
     */
    public static void logApiResult(String placementId, String adtype, String api, String result, Object object) {
        // object is concatenated into the title, so its toString runs only in debug mode; a null
        // object appears as "null".
        if (LogUtil.isDebug()) {
            JSONObject adLog = new JSONObject();
            try {
                adLog.put("placementId", placementId);
                adLog.put("adtype", adtype);
                adLog.put("api", api);
                adLog.put("result", result);
                logMessage(placementId, "Node", "action:"+api+",result:"+result+",object:"+object, adLog.toString(), false, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印api调用的log,用来检测当前方法调用是否生效
     *
     * @param placementId
     * @param adtype
     * @param api
     * @param result
     * @param preload
     * @param object
     */
    public static void logApiResult(String placementId, String adtype, String api, String result, boolean preload,
                                    Object object) {
        // Same as the other logApiResult overload, with the preload flag added to the JSON.
        if (LogUtil.isDebug()) {
            JSONObject adLog = new JSONObject();
            try {
                adLog.put("placementId", placementId);
                adLog.put("adtype", adtype);
                adLog.put("api", api);
                adLog.put("result", result);
                adLog.put("preload", preload);
                logMessage(placementId, "Node", "action:"+api+",result:"+result+",object:"+object, adLog.toString(), false, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no debug check of its own and relies on the caller for that. logType is passed through
     * unchanged; every caller in this class passes 1.
     */
    public static void logMessage(String placementId, String module, String title, String message, boolean exception, int logType) {
        //exception == true   : error
        //exception == false  :info
        if (exception) {
            // A lambda is passed, so the placement description and JSON formatting are built only
            // if LogUtil invokes it.
            LogUtil.eP(placementId, module, () -> buildPlacementMessage(placementId, title, message), logType);
        } else {
            LogUtil.iP(placementId, module, () -> buildPlacementMessage2(placementId, title, message), logType);
        }
    }

    /**
     * Produces the same format as buildPlacementMessage and is used for the info channel.
     */
    private static String buildPlacementMessage2(String placementId, String title, String json) {
        String name = JalnoRenAd.getInstance().getAdConfig().getPlacementDesc(placementId);
        return "PlacementId:" + placementId + " " + name + " " + title + " \n" + JsonUtil.getJsonFormatString(json);
    }
}
