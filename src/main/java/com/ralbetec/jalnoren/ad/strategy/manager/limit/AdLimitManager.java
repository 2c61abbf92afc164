/*
 * Counts ad impressions per placement and per unit for the current day and hour, keeping one
 * persisted JSON map per ad format. Every access goes through load, which fills an in-memory cache
 * from SharedPreferences the first time a format is used. roll then zeroes any counts whose day or
 * hour key is stale before they are read or incremented. saveForShow is the only method that
 * writes back: after each show it stores the whole map of that format. Resets done by the read
 * methods therefore stay in memory until the next show of that format.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 展示次数记录：每种形式一份，按广告位记今天与当前小时的展示次数，换天或换小时时清零；
 * 存在 SharedPreferences（babybusadsdk），内存里留一份缓存
 */
public class AdLimitManager {
    private static final String SP_NAME = "babybusadsdk";
    private static final String KEY_PREFIX = "AdImpression_";
    /**
     * Double-checked locking relies on volatile so that another thread never sees a partly built
     * instance.
     */
    private static volatile AdLimitManager instance;

    private final Context context;
    /** format -> (placementId -> 展示记录) */
    private final Map<Integer, Map<String, PlacementImpressionBean>> formatMap = new HashMap<>();

    private AdLimitManager(Context context) {
        // The first caller's context decides. The application context is kept so the singleton
        // doesn't hold an Activity, and contexts passed on later calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static AdLimitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLimitManager.class) {
                if (instance == null) {
                    instance = new AdLimitManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A fresh formatter per call avoids sharing SimpleDateFormat's mutable state between threads.
     * Locale.US keeps the key in ASCII digits, and the time zone is the device default.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * The hour key includes the date, so the same clock hour on another day still counts as a new
     * hour.
     */
    private static String thisHour() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }

    private synchronized Map<String, PlacementImpressionBean> load(int format) {
        Map<String, PlacementImpressionBean> map = formatMap.get(format);
        if (map == null) {
            String json = SPUtil.getString(context, SP_NAME, KEY_PREFIX + format, null);
            if (json != null) {
                try {
                    // Corrupt JSON is ignored and the format starts empty. The next save then
                    // overwrites the stored value.
                    map = new Gson().fromJson(json, new TypeToken<Map<String, PlacementImpressionBean>>() {
                    }.getType());
                } catch (Exception ignored) {
                }
            }
            if (map == null) {
                map = new HashMap<>();
            }
            // Even an empty map is cached, so preferences are read at most once per format.
            formatMap.put(format, map);
        }
        return map;
    }

    /** 换天、换小时后把过期的计数清零 */
    private static void roll(PlacementImpressionBean bean, String day, String hour) {
        // Example: a record last shown in the hour ending "23" is shown again in the "00" hour of
        // the next day. Both its day and hour counters, and those of every unit in it, are reset
        // before the new show is counted.
        if (!day.equals(bean.day)) {
            bean.day = day;
            bean.dayShowCount = 0;
            for (PlacementImpressionBean.AdSourceImpressionInfo info : bean.sources.values()) {
                info.dayShowCount = 0;
            }
        }
        if (!hour.equals(bean.hour)) {
            bean.hour = hour;
            bean.hourShowCount = 0;
            for (PlacementImpressionBean.AdSourceImpressionInfo info : bean.sources.values()) {
                info.hourShowCount = 0;
            }
        }
    }

    /**
     * 记一次展示（广告位与广告源各加一，记下展示时间）
     */
    public synchronized void saveForShow(int format, String placementId, String unitId) {
        Map<String, PlacementImpressionBean> map = load(format);
        PlacementImpressionBean bean = map.get(placementId);
        if (bean == null) {
            bean = new PlacementImpressionBean();
            bean.placementId = placementId;
            map.put(placementId, bean);
        }
        // Rolling before incrementing makes the first show in a new hour count as 1, rather than
        // the old total plus 1.
        roll(bean, today(), thisHour());
        bean.dayShowCount++;
        bean.hourShowCount++;
        // A null unitId is counted only at placement level.
        if (unitId != null) {
            PlacementImpressionBean.AdSourceImpressionInfo info = bean.sources.get(unitId);
            if (info == null) {
                info = new PlacementImpressionBean.AdSourceImpressionInfo();
                bean.sources.put(unitId, info);
            }
            info.dayShowCount++;
            info.hourShowCount++;
            info.showTime = System.currentTimeMillis();
        }
        SPUtil.putString(context, SP_NAME, KEY_PREFIX + format, new Gson().toJson(map));
    }

    /** 各形式中这个广告位的记录（已按当前时间清零过期计数） */
    public synchronized PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        // Formats 0 to 7 are searched in order, and the first one holding the placement wins. Each
        // format searched is loaded into the cache along the way.
        for (int format = 0; format <= 7; format++) {
            PlacementImpressionBean bean = load(format).get(placementId);
            if (bean != null) {
                roll(bean, today(), thisHour());
                return bean;
            }
        }
        return null;
    }

    /**
     * Gives the same result as getPlacementImpressionInfo, including loading from preferences when
     * a format isn't cached yet.
     */
    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId) {
        return getPlacementImpressionInfo(placementId);
    }

    public synchronized PlacementImpressionBean.AdSourceImpressionInfo getAdUnitImpressionInfo(String placementId, String unitId) {
        PlacementImpressionBean bean = getPlacementImpressionInfo(placementId);
        return bean != null ? bean.getAdSourceImpressInfo(unitId) : null;
    }

    public synchronized Map<String, PlacementImpressionBean> getFormatShowTime(int format) {
        Map<String, PlacementImpressionBean> map = load(format);
        for (PlacementImpressionBean bean : map.values()) {
            roll(bean, today(), thisHour());
        }
        // Returns the cached map itself, so changes the caller makes affect later counts and the
        // next save.
        return map;
    }
}
