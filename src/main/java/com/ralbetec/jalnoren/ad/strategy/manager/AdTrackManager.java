/*
 * Turns ad lifecycle events into log output and statistics records. A caller passes a business
 * type code and an AdTrackInfo to track or report. The info is stamped with the type, and a log
 * message is produced lazily through buildLogMessage, which serializes the event with
 * buildTrackJson. The info is then handed to AdStatManager. buildTrackJson writes a common set of
 * fields for every event and adds type-specific fields chosen by the code, and one shared instance
 * from getInstance serializes track and report calls through its lock.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.BusinessTypes;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告数据跟踪管理
 *
 */
public class AdTrackManager {

    private static AdTrackManager instance;


    /**
     * A null context falls back to the context held by JalnoRenAd; any other context is replaced
     * by its application context.
     */
    protected AdTrackManager(Context application) {
        JSONArray array = new JSONArray();
        if (application == null) {
            application = JalnoRenAd.getInstance().getContext();
        } else {
            application = application.getApplicationContext();
        }
    }

    /**
     * 获取单例对象
     *
     * @param application
     */
    public synchronized static AdTrackManager getInstance(Context application) {
        // Only the first call's context reaches the constructor; later arguments are ignored once
        // the instance exists.
        if (instance == null) {
            instance = new AdTrackManager(application);
        }
        return instance;
    }

    private static String getNullTrackMessage() {
        return "adTrackInfo is null";
    }

    /**
     * The JSON comes from its own buildTrackJson call, so its time and format_time fields can
     * differ by a few milliseconds from the timeStamp appended here, which has only second
     * precision. adTrack must not be null: getFormat is called outside any try block, and track
     * guards against null before this runs.
     */
    private String buildLogMessage(int type, AdTrackInfo adTrack) {
        // 记录上报的数据
        return String.format("addAdTrackingInfo: businessType %s, format %s,adTrackingInfo\uff1a%s, timeStamp:%s",
                BusinessTypes.getTypeName(type), AdFormat.getFormatName(adTrack.getFormat()),
                JsonUtil.getJsonFormatString(buildTrackJson(type, adTrack).toString()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
    }

    /**
     * @param businessType 业务类型
     * @param adTrackInfo  业务参数
     * @link BusinessTypes
     */
    public synchronized void track(int businessType, AdTrackInfo adTrackInfo) {
        // A null info is logged as an error and dropped before anything else runs. No stats are
        // recorded, and buildLogMessage, which would dereference it, is never reached.
        if (adTrackInfo == null) {
            LogUtil.e("Track", AdTrackManager::getNullTrackMessage);
            return;
        }
        // Writes the type into the caller's object before logging and recording, so AdStatManager
        // sees it on the info itself; passing the same object again with another type overwrites
        // it.
        adTrackInfo.setTrackingType(businessType);
        // The message is wrapped in a LogRunnable, so the JSON and timestamp are built only when
        // LogUtil invokes it, not here.
        LogUtil.LogRunnable logRunnable = () -> buildLogMessage(businessType, adTrackInfo);
        // 失败类的上报用 error 级别输出
        if (businessType != 3 && businessType != 103) {
            LogUtil.iP(adTrackInfo.getPlacementId(), "Track", logRunnable);
        } else {
            LogUtil.eP(adTrackInfo.getPlacementId(), "Track", logRunnable);
        }
        // Runs for every non-null info whichever log level was chosen, after the type has been
        // set.
        AdStatManager.getInstance().recordTracking(adTrackInfo);
    }


    /**
     * 上报结果
     *
     * @param businessType
     * @param adTrackInfo
     */
    public synchronized void report(int businessType, AdTrackInfo adTrackInfo) {
        // Same effect as track; the nested synchronized call re-enters the lock this thread
        // already holds, so it does not block.
        track(businessType, adTrackInfo);
    }

    /**
     * @param businessType 业务类型
     * @param adTrackInfo  业务参数
     * @link BusinessTypes
     */
    public JSONObject buildTrackJson(int businessType, AdTrackInfo adTrackInfo) {
        // Fields common to all events are written first, then the switch adds extras by type.
        // Codes without a case, such as 4 or 101, get only the common fields. Any Exception is
        // caught below, so a caller still gets a non-null, possibly partial, object.
        JSONObject jsonObject = new JSONObject();
        try {
            // One clock reading feeds both time and format_time, so the numeric and readable
            // stamps agree. format_time adds milliseconds and uses the device's default time zone.
            long time = System.currentTimeMillis();
            jsonObject.put("sdk_version", "1.10.17");
            jsonObject.put("format_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(time));
            jsonObject.put("packageName", JalnoRenAd.getInstance().getContext().getPackageName());
            jsonObject.put("time", time);
            jsonObject.put("type", businessType);
            // Reading adTrackInfo starts here. With a null info, the NullPointerException is
            // caught below, and the object holds only the five fields written above.
            jsonObject.put("placement_id", adTrackInfo.getPlacementId());
            jsonObject.put("request_id", adTrackInfo.getRequestId());
            jsonObject.put("format", adTrackInfo.getFormat());
            jsonObject.put("h_parallel", adTrackInfo.getHierarchyLimit());
            jsonObject.put("h_current", adTrackInfo.getCurrentHierarchy());
            jsonObject.put("isbidding", adTrackInfo.isFromHB());
            // Types 1, 2, 3, 5, 6 and 7 share the unit fields unit_id, ad_type, ad_version and
            // hybrid_type; types 102 to 105 leave them out.
            switch (businessType) {
                case 1:
                    jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                    jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                    jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                    jsonObject.put("hybrid_type", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    break;
                case 2:
                    jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                    jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                    jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                    jsonObject.put("hybrid_type", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    jsonObject.put("status", adTrackInfo.getLoadStatus());
                    jsonObject.put("filledtime", adTrackInfo.getFillTime());
                    // Whatever getPrice returns is stored as its string form through
                    // String.valueOf, not as a JSON number.
                    jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                    break;
                case 3:
                    jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                    jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                    jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                    jsonObject.put("hybrid_type", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    jsonObject.put("ad_unit_show_interval", adTrackInfo.getAdUnitShowInterval());
                    jsonObject.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());
                    jsonObject.put("reason", adTrackInfo.getReason());
                    // error is an empty string when there is no AdError, so the key is present on
                    // every type-3 event.
                    jsonObject.put("error", adTrackInfo.getAdError() != null ? adTrackInfo.getAdError().printStackTrace() : "");
                    break;
                case 5:
                    jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                    jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                    jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                    jsonObject.put("hybrid_type", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    jsonObject.put("ads", adTrackInfo.getDayShowTime());
                    jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                    jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                    jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                    jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                    jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                    jsonObject.put("shsf", adTrackInfo.getSourceHourShowFailTime());
                    jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                    break;
                case 6:
                    jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                    jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                    jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                    jsonObject.put("hybrid_type", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    jsonObject.put("price", String.valueOf(adTrackInfo.getPrice()));
                    break;
                case 7:
                    jsonObject.put("unit_id", adTrackInfo.getAdUnitId());
                    jsonObject.put("ad_type", adTrackInfo.getAdProviderType());
                    jsonObject.put("ad_version", adTrackInfo.getAdVersion());
                    jsonObject.put("hybrid_type", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    jsonObject.put("ads", adTrackInfo.getDayShowTime());
                    jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                    jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                    jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                    jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                    jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                    jsonObject.put("shsf", adTrackInfo.getSourceHourShowFailTime());
                    jsonObject.put("ad_unit_show_interval", adTrackInfo.getAdUnitShowInterval());
                    jsonObject.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());
                    jsonObject.put("reason", adTrackInfo.getReason());
                    jsonObject.put("error", adTrackInfo.getAdError() != null ? adTrackInfo.getAdError().printStackTrace() : "");
                    break;
                case 102:
                    // For type 102 the fill time is written under loadtime, not under filledtime
                    // as in type 2.
                    jsonObject.put("loadtime", adTrackInfo.getFillTime());
                    break;
                case 103:
                    jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                    jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                    jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                    jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                    jsonObject.put("shsf", adTrackInfo.getSourceHourShowFailTime());
                    jsonObject.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());
                    jsonObject.put("reason", adTrackInfo.getReason());
                    break;
                // Types 104 and 105 write the same seven counters; 105 also adds error and reason.
                case 104:
                    jsonObject.put("ads", adTrackInfo.getDayShowTime());
                    jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                    jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                    jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                    jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                    jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                    jsonObject.put("shsf", adTrackInfo.getSourceHourShowFailTime());
                    break;
                case 105:
                    jsonObject.put("ads", adTrackInfo.getDayShowTime());
                    jsonObject.put("ahs", adTrackInfo.getHourShowTime());
                    jsonObject.put("pds", adTrackInfo.getPlacementDayShowTime());
                    jsonObject.put("phs", adTrackInfo.getPlacementHourShowTime());
                    jsonObject.put("phrf", adTrackInfo.getPlacementHourRequestFailTime());
                    jsonObject.put("shrf", adTrackInfo.getSourceHourRequestFailTime());
                    jsonObject.put("shsf", adTrackInfo.getSourceHourShowFailTime());
                    jsonObject.put("error", adTrackInfo.getAdError() != null ? adTrackInfo.getAdError().printStackTrace() : "");
                    jsonObject.put("reason", adTrackInfo.getReason());
                    break;
            }
        } catch (Exception e) {
            // A failure only prints a stack trace, and the partly built object is still returned
            // below.
            e.printStackTrace();
        }
        return jsonObject;
    }

}
