/*
 * Enforces minimum gaps between ad shows by saving the last show time in shared preferences, with
 * one key per placement and one per placement-unit pair. recordShow and recordUnitShow write the
 * current time, and the interval checks compare the time elapsed since then with an interval in
 * milliseconds. A non-positive interval turns the check off. A saved time in the future, as after
 * the device clock moves back, counts as outside the interval.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

public class ShowIntervalManager {
    private static ShowIntervalManager instance;

    public static ShowIntervalManager getInstance() {
        if(instance==null) {
            instance = new ShowIntervalManager();
        }
        return instance;
    }

    /**
     * 根据广告位上一次广告展示时间间隔配置，查询是否属于间隔期内（未超过规定的时间间隔）
     */
    public long getRemainingShowInterval(Context context, String placementId, long placeShowIntervalMs){
        //处于间隔期内时返回距上次展示已过去的ms，否则返回0
        if(placeShowIntervalMs<=0){
            return 0;
        }
        // A placement that was never shown reads 0, so the elapsed time is huge and the method
        // returns 0.
        long lastShowTime = SPUtil.getLong(context, "babybusadsdk", "AdShowInterval_"+placementId, 0);
        if(System.currentTimeMillis()-lastShowTime<0){
            return 0;
        }
        // Example: with an interval of 30000 ms and a last show 12000 ms ago, it returns 12000; at
        // 30000 ms or more it returns 0.
        if(System.currentTimeMillis()-lastShowTime<placeShowIntervalMs){
            return System.currentTimeMillis()-lastShowTime;
        }
        return 0;
    }

    public void recordShow(Context context, String placementId){
        SPUtil.putLong(context, "babybusadsdk", "AdShowInterval_"+placementId, System.currentTimeMillis());
    }

    public void recordUnitShow(Context context, String placementId, String unitId){
        SPUtil.putLong(context, "babybusadsdk", "AdShowInterval_"+placementId+"_"+unitId, System.currentTimeMillis());
    }

    public boolean isUnitIntervalActive(Context context, String placementId, AdPlacement.AdUnit unit){
        if(unit == null){
            return false;
        }
        if(unit.getShowIntervalMs() <= 0){
            return false;
        }

        long lastShowTime = SPUtil.getLong(context, "babybusadsdk", "AdShowInterval_"+placementId+"_"+unit.unitId, 0);
        if(System.currentTimeMillis() - lastShowTime<0){
            // The future timestamp is overwritten with now, so later checks measure from this call
            // rather than from the bad value.
            recordUnitShow(context, placementId, unit.unitId);
            return false;
        }

        return System.currentTimeMillis() - lastShowTime < unit.getShowIntervalMs();
    }

    public boolean isPlacementIntervalActive(Context context, String placementId, long showIntervalMs){
        if(showIntervalMs <= 0){
            return false;
        }
        long lastShowTime = SPUtil.getLong(context, "babybusadsdk", "AdShowInterval_"+placementId, 0);
        if(System.currentTimeMillis()-lastShowTime<0){
            recordShow(context, placementId);
            return false;
        }
        return System.currentTimeMillis() - lastShowTime < showIntervalMs;
    }
}
