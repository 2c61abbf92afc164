/*
 * Keeps per-device counters for the SDK's own (self-promoted) ads and uses them to filter and cap
 * those ads. Counters live in the SDK's shared preference file under keys built from KEY, a
 * counter kind, the placement id and the ad id. saveOwnAdClick and saveOwnAdShow raise the counts,
 * and the isOwnAd*InLimit checks compare them with each entry's configured cap.
 * chooseOwnAdInRecommend separately drops entries that are outside their date window or that fail
 * to match the media now playing, and stores what survives as the unit's filtered list. The daily
 * show count is stored with the day it belongs to, so it starts over on each new day.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自家广告 限制 管理
 */
public class OwnAdLimitManager {
    /**
     * Prefix shared by every preference key this class writes, for example KEY + "_show_" +
     * placementID + "_" + adId for the lifetime show count.
     */
    private static final String KEY = "OwnAdLimitManager";

    private static OwnAdLimitManager sInstance;
    /**
     * Produces compact year-month-day digit stamps that tag the daily show count. Locale.US keeps
     * the digits ASCII whatever the device locale is.
     */
    private static final SimpleDateFormat dailyShowValueDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Lazily creates the single shared instance on first call. The class holds no per-instance
     * state; everything lives in preferences.
     */
    public static OwnAdLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OwnAdLimitManager();
        }
        return sInstance;
    }

    /**
     * Writes the daily key into keyBuilder as a side effect, so a caller can write back to exactly
     * the key that was read. Returns 0 in four cases: nothing is stored, the value is not
     * "day:count", the count is not numeric, or the stored day is not today.
     */
    private int readOldDailyShowLimit(Context context, String placementID, int adId, StringBuilder keyBuilder) {
        keyBuilder.append(KEY).append("_daily_show_").append(placementID).append("_").append(adId);
        String value = SPUtil.getString(context, "babybusadsdk", keyBuilder.toString(), null);
        // 初始次数
        int initValue = 0;
        int showLimit = initValue;
        String dailyDateString = dailyShowValueDate();
        if (value != null) {
            String[] sp = value.split(":");
            if (sp.length == 2) {
                String valueDateString = sp[0];
                String valueShow = sp[1];
                // A stored day other than today is ignored and the count reads as 0. This is how
                // the daily counter resets without any cleanup step. For example, yesterday's
                // "day:4" reads as 0 today.
                if (valueDateString.compareTo(dailyDateString) == 0) {
                    // 当前显示日志缓存有效
                    try {
                        showLimit = Integer.parseInt(valueShow);
                    } catch (NumberFormatException exception) {
                        // 数字转换异常
                        showLimit = initValue;
                    }
                }
            }
        }
        return showLimit;
    }

    /**
     * SimpleDateFormat uses the device's default time zone, so the day boundary follows local
     * device time.
     */
    private static String dailyShowValueDate() {
        return dailyShowValueDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Builds log text for the Limit log tag. The log builders below are passed to LogUtil.iP as
     * lambdas.
     */
    private static String listMessage(List list) {
        return "chooseOwnAdInRecommend list:" + StringUtil.objectToString(list);
    }

    private static String deleteMessage(AdPlacement.AdUnit.AdOwnData adOwnData) {
        return "chooseOwnAdInRecommend delete:" + adOwnData.toString();
    }

    private static String adMediaBeanMessage(AdMediaBean adMediaBean) {
        return "chooseOwnAdInRecommend adMediaBean:" + (adMediaBean != null ? adMediaBean.toString() : "");
    }

    private static String outOfPeriodMessage(long currentTime, AdPlacement.AdUnit.AdOwnData adOwnData) {
        return "chooseOwnAdInRecommend currentTime:" + DateUtil.getTimeString(currentTime) + ",not in period of validity :" + adOwnData.toString();
    }

    /**
     * 挑选出推荐自家广告中 ， 在投放时间内的以及符合当前正在播放的媒体条件
     */
    public void chooseOwnAdInRecommend(Context context, String placementID, AdPlacement.AdUnit adUnit) {
        // Works on the unit's raw list and never modifies it. Removals are collected first and
        // applied to a copy, so the two checks below can each mark entries independently.
        List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getAdOwnDatatList();
        LogUtil.iP(placementID, "Limit", () -> listMessage(adOwnDatatList));

        // With no entries, it returns before setFilterAdOwnDatatList, so the unit's filtered list
        // keeps whatever it held before.
        if (adOwnDatatList == null || adOwnDatatList.isEmpty()) {
            return;
        }
        // 待删除项
        List<AdPlacement.AdUnit.AdOwnData> deleteList = new ArrayList<>();
        // 推荐广告合法性判断
        AdConfig.IApiClickCallBack iApiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        // If no click callback is configured or it supplies no media bean, the recommendation
        // check is skipped. Recommended entries then survive unless their dates exclude them.
        if (iApiClickCallBack != null) {
            // placementID must parse as an int here; a non-numeric id throws
            // NumberFormatException.
            AdMediaBean adMediaBean = iApiClickCallBack.getAdMediaBean(Integer.parseInt(placementID));
            LogUtil.iP(placementID, "Limit", () -> adMediaBeanMessage(adMediaBean));
            if (adMediaBean != null) {
                for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
                    // The do/while(false) block lets each break mean "keep this entry". Only an
                    // entry that falls through to the end is marked for deletion.
                    do {
                        if (adOwnData == null) {
                            break;
                        }
                        // Only entries whose isRecommend is 1 must match the current media. Every
                        // other entry passes this stage.
                        if (adOwnData.isRecommend != 1) {
                            break;
                        }
                        if (inRecommend(adOwnData, adMediaBean)) {
                            break;
                        }
                        LogUtil.iP(placementID, "Limit", () -> deleteMessage(adOwnData));
                        deleteList.add(adOwnData);
                    } while (false);
                }
            }
        }
        // 投放时间过期判断
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
            do {
                // The current time is read for each entry, so entries checked a moment apart may
                // see slightly different times.
                long currentTime = System.currentTimeMillis();
                if (adOwnData == null) {
                    break;
                }
                // Both bounds are inclusive and compared with epoch milliseconds. With startDate
                // 1000 and endDate 2000, a time of 2000 keeps the entry and 2001 deletes it.
                if (currentTime >= adOwnData.startDate && currentTime <= adOwnData.endDate) {
                    break;
                }
                LogUtil.iP(placementID, "Limit", () -> outOfPeriodMessage(currentTime, adOwnData));
                // An entry that fails both checks is added twice. removeAll still drops every
                // occurrence equal to it, so this is harmless.
                deleteList.add(adOwnData);
            } while (false);
        }
        // 去除异常数据
        List<AdPlacement.AdUnit.AdOwnData> tempList = new ArrayList<>();
        // Null entries pass both checks and stay in the copy.
        tempList.addAll(adOwnDatatList);
        if (!deleteList.isEmpty()) {
            tempList.removeAll(deleteList);
        }

        // Callers read the surviving entries from the filtered list, not from getAdOwnDatatList.
        adUnit.setFilterAdOwnDatatList(tempList);
    }

    /**
     * 判断当前 ownData 匹配的 mediaBean 播放记录，是否符合该条推荐广告的条件
     */
    public boolean inRecommend(AdPlacement.AdUnit.AdOwnData adOwnData, AdMediaBean adMediaBean) {
        // Null or empty criteria become "". The four channels are then tried in order: album id,
        // album keyword, single id, single keyword. The first hit returns true.
        String albumID = TextUtils.isEmpty(adOwnData.albumID) ? "" : adOwnData.albumID;
        String albumKey = TextUtils.isEmpty(adOwnData.albumKey) ? "" : adOwnData.albumKey;
        String singleID = TextUtils.isEmpty(adOwnData.singleID) ? "" : adOwnData.singleID;
        String singleKey = TextUtils.isEmpty(adOwnData.singleKey) ? "" : adOwnData.singleKey;
        // 匹配管道
        // albumID 命中
        if (!TextUtils.isEmpty(albumID)) {
            // Ids match exactly against the comma-separated list, with no trimming. "12,34"
            // matches album id "34", but "12, 34" does not, because that element is " 34".
            List<String> ids = Arrays.asList(albumID.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getAlbumId()) && ids.contains(adMediaBean.getAlbumId())) {
                return true;
            }
        }
        // albumKey 命中
        if (!TextUtils.isEmpty(albumKey)) {
            String[] keys = albumKey.split(",");
            boolean flag = false;
            if (!TextUtils.isEmpty(adMediaBean.getAlbumName())) {
                for (String key : keys) {
                    // Keywords match by substring. Key "abc" matches the album name "xabcx".
                    if (adMediaBean.getAlbumName().contains(key)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                return true;
            }
        }
        // singleID 命中
        if (!TextUtils.isEmpty(singleID)) {
            List<String> ids = Arrays.asList(singleID.split(","));
            if (!TextUtils.isEmpty(adMediaBean.getSingleId()) && ids.contains(adMediaBean.getSingleId())) {
                return true;
            }
        }
        // singleKey 命中
        if (!TextUtils.isEmpty(singleKey)) {
            String[] keys = singleKey.split(",");
            boolean flag = false;
            if (!TextUtils.isEmpty(adMediaBean.getSingleName())) {
                for (String key : keys) {
                    if (adMediaBean.getSingleName().contains(key)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                return true;
            }
        }

        // An entry with all four criteria empty never matches. chooseOwnAdInRecommend therefore
        // removes such a recommended entry whenever a media bean is present.
        return false;
    }

    /**
     * A cap of zero or less means unlimited, so the method reports false. Otherwise it compares
     * the lifetime click count written by saveOwnAdClick.
     */
    public boolean isOwnAdClickInLimit(Context context, String placementID, int adId, int deviceClickCount) {
        if (deviceClickCount <= 0) {
            return false;
        }
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(KEY).append("_click_").append(placementID).append("_").append(adId);
        // 初始次数
        int initValue = 0;
        int clickLimit = initValue;
        clickLimit = SPUtil.getInt(context, "babybusadsdk", keyBuilder.toString(), initValue);
        // With a cap of 3, stored counts of 3 or more return true, meaning the ad is at its limit.
        return clickLimit >= deviceClickCount;
    }

    /**
     * 判断该广告列是否全部在 显示次数达到上限
     */
    public boolean isOwnAdInShowLimit(Context context, String placementID, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getAdOwnDatatList();
        // An empty or missing list counts as "not all capped" and returns false.
        if (adOwnDatatList == null || adOwnDatatList.isEmpty()) return false;
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
            // Returns on the first entry still under its cap. True therefore needs every entry to
            // be capped.
            if (!isOwnAdShowInLimit(context, placementID, adOwnData.adID, adOwnData.deviceViewCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as the lifetime check, but against today's count only. A count from an earlier day
     * reads as 0, so the ad is under its cap again.
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementID, int adId, int deviceDayViewCount) {
        if (deviceDayViewCount <= 0) {
            return false;
        }
        StringBuilder keyBuilder = new StringBuilder();
        // The builder only receives the key here; it is not used afterwards.
        int showLimit = readOldDailyShowLimit(context, placementID, adId, keyBuilder);
        return showLimit >= deviceDayViewCount;
    }

    /**
     * 判断该广告列是否全部在 点击次数达到上限
     */
    public boolean isOwnAdInClickLimit(Context context, String placementID, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getAdOwnDatatList();
        if (adOwnDatatList == null || adOwnDatatList.isEmpty()) return false;
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
            // Uses each entry's own deviceClickCount. An entry whose cap is 0 or less is never
            // capped, so the whole list can never be reported capped.
            if (!isOwnAdClickInLimit(context, placementID, adOwnData.adID, adOwnData.deviceClickCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断该广告列是否全部在 显示次数达到日上限
     */
    public boolean isOwnAdShowDailyInLimit(Context context, String placementID, AdPlacement.AdUnit adUnit) {
        List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getAdOwnDatatList();
        if (adOwnDatatList == null || adOwnDatatList.isEmpty()) return false;
        for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
            // Each entry's daily cap deviceDayViewCount is checked against today's stored count
            // for its adID.
            if (!isOwnAdShowDailyInLimit(context, placementID, adOwnData.adID, adOwnData.deviceDayViewCount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lifetime show check against the count kept under the "_show_" key by saveOwnAdShow. A cap of
     * 0 or less means unlimited.
     */
    public boolean isOwnAdShowInLimit(Context context, String placementID, int adId, int deviceViewCount) {
        if (deviceViewCount <= 0) {
            return false;
        }
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(KEY).append("_show_").append(placementID).append("_").append(adId);
        // 初始次数
        int initValue = 0;
        int showLimit = initValue;
        showLimit = SPUtil.getInt(context, "babybusadsdk", keyBuilder.toString(), initValue);
        return showLimit >= deviceViewCount;

    }

    /**
     * ownAd 点击次数 +1
     */
    public void saveOwnAdClick(Context context, String placementID, int adId) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(KEY).append("_click_").append(placementID).append("_").append(adId);
        // 初始次数
        int initValue = 0;
        int clickLimit = initValue;
        // Read, add one, write back. A missing key starts from 0, so the first click stores 1.
        clickLimit = SPUtil.getInt(context, "babybusadsdk", keyBuilder.toString(), initValue);
        clickLimit += 1;
        SPUtil.putInt(context, "babybusadsdk", keyBuilder.toString(), clickLimit);
    }

    /**
     * ownAd 播放次数 +1，同时累计当日播放次数
     */
    public void saveOwnAdShow(Context context, String placementID, int adId) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(KEY).append("_show_").append(placementID).append("_").append(adId);
        // 初始次数
        int initValue = 0;
        int showLimit = initValue;
        // Raises the lifetime show count the same way, before the daily count.
        showLimit = SPUtil.getInt(context, "babybusadsdk", keyBuilder.toString(), initValue);
        showLimit += 1;
        SPUtil.putInt(context, "babybusadsdk", keyBuilder.toString(), showLimit);

        StringBuilder dailyKeyBuilder = new StringBuilder();
        // Filling dailyKeyBuilder here makes the write below target the same key that was just
        // read. If the stored day is stale, the read gives 0 and the first show of a new day
        // stores today's stamp with 1.
        int oldDailyShowLimit = readOldDailyShowLimit(context, placementID, adId, dailyKeyBuilder);
        oldDailyShowLimit += 1;
        String dailyDateString = dailyShowValueDate();
        // The stored form is the day stamp, a colon, then the count. This is the shape
        // readOldDailyShowLimit splits on ":".
        SPUtil.putString(context, "babybusadsdk", dailyKeyBuilder.toString(), dailyDateString + ":" + oldDailyShowLimit);
    }

}
