/*
 * Keeps hourly counts of ad requests and shows for each placement and each ad unit, stored through
 * FailDao and bucketed by a day key (yyyyMMdd) and an hour key (yyyyMMddHH) taken from the current
 * time. Each record method formats the current time and loads the matching FailBean; placement
 * rows are queried with an empty unit id. It then restarts the counter at 1 when the stored hour
 * key differs from now or adds one otherwise, refreshes the day key and writes the bean back. The
 * reset methods zero a counter only when the stored bean belongs to the current hour. Placement
 * lookups also fill an in-memory map that getCachedFailBean reads without a query.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.FailDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FailCounter {

    private static FailCounter instance;

    /**
     * Shared by every method and obtained once, in the constructor, from the database helper
     * singleton.
     */
    FailDao failDao;

    private FailCounter(Context context) {
        failDao = FailDao.getInstance(BaseDBHelper.getInstance(context));
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    public static FailCounter getInstance(Context context) {
        if (instance == null) {
            // The application context is passed on, and the first caller's context decides which
            // DAO the singleton keeps for as long as the static instance lives.
            instance = new FailCounter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each method formats the same millisecond value with both formatters, so its day key and hour
     * key always describe the same moment.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat hourFormat;

    public FailBean getPlacementFailBean(String placementId){
        long l = System.currentTimeMillis();
        String dateTimeFormat = dateFormat.format(new Date(l));
        String hourTimeFormat = hourFormat.format(new Date(l));
        // The empty unit id selects the placement-level row. The result may be null, which the
        // record methods handle by creating a fresh bean.
        FailBean failBean = failDao.queryFailBean(placementId, "", dateTimeFormat, hourTimeFormat);
        // The result is stored even when null, under the placement plus this hour's keys, so
        // getCachedFailBean can answer in the same hour without a query.
        cache.put(new PlacementTimeKey(placementId, dateTimeFormat,hourTimeFormat), failBean);
        return failBean;
    }

    public FailBean getUnitFailBean(String placementId, String unitId){
        long l = System.currentTimeMillis();
        String dateTimeFormat = dateFormat.format(new Date(l));
        String hourTimeFormat = hourFormat.format(new Date(l));
        FailBean failBean = failDao.queryFailBean(placementId, unitId, dateTimeFormat, hourTimeFormat);
        return failBean;
    }


    public Map<String, FailBean> getFailInfoMap(int type) {
        long l = System.currentTimeMillis();
        String dateTimeFormat = dateFormat.format(new Date(l));
        String hourTimeFormat = hourFormat.format(new Date(l));
        // The DAO picks the rows for this type and the current day and hour keys and builds the
        // map.
        Map<String, FailBean> failBeanMap = failDao.queryFailInfoByFormat(type, dateTimeFormat, hourTimeFormat);
        return failBeanMap;
    }

    public void recordPlacementRequest(int type, String placementId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        // The cached entry is this same object, mutated below, so it sees the new count. When no
        // row existed, the cache holds null until the next placement lookup.
        FailBean failBean = getPlacementFailBean(placementId);
        if(failBean==null) {
            failBean = new FailBean();
            failBean.placementId = placementId;
        }
        // Example: a stored count of 4 with the current hour key becomes 5, while the same count
        // under an earlier hour key restarts at 1.
        if(!TextUtils.equals(curHourKey, failBean.hourTimeFormat)){
            failBean.hourPlacementRequestCount = 1;
            failBean.hourTimeFormat=curHourKey;
        }else{
            failBean.hourPlacementRequestCount++;
        }

        // Only the key is refreshed here; this method keeps no daily total.
        if(!TextUtils.equals(curDateKey, failBean.dateTimeFormat)){
            failBean.dateTimeFormat = curDateKey;
        }
        failDao.insertOrUpdate(type, placementId,failBean);
    }

    public void recordUnitRequest(int type, String placementId, String unitId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        // Unit lookups go straight to the DAO and never touch the cache.
        FailBean failBean = getUnitFailBean(placementId, unitId);
        if(failBean==null){
            failBean = new FailBean();
            failBean.placementId=placementId;
            failBean.unitId=unitId;
        }
        if(!TextUtils.equals(curHourKey, failBean.hourTimeFormat)){
            failBean.hourSourceRequestCount=1;
            failBean.hourTimeFormat=curHourKey;
        }else{
            failBean.hourSourceRequestCount++;
        }
        if(!TextUtils.equals(curDateKey, failBean.dateTimeFormat)){
            failBean.dateTimeFormat = curDateKey;
        }
        // The row is written under the type and placement id, and the unit id travels inside the
        // bean.
        failDao.insertOrUpdate(type, placementId,failBean);
    }



    /**
     * After delay ms a worker thread passes today's day key to FailDao.clean, which decides which
     * rows to remove.
     */
    public void cleanExpired(long delay){
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                long l= System.currentTimeMillis();
                String curDateKey = dateFormat.format(new Date(l));
                failDao.clean(curDateKey);
            }
        }, delay);
    }

    Map<PlacementTimeKey, FailBean> cache = new HashMap<>();

    /**
     * Never queries the DAO. It returns null when no placement lookup happened in the current hour
     * or when that lookup found no row.
     */
    public FailBean getCachedFailBean(String placementId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        return cache.get(new PlacementTimeKey(placementId, curDateKey, curHourKey));
    }


    public void recordUnitShow(int type, String placementId, String unitId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        FailBean failBean = getUnitFailBean(placementId, unitId);
        if(failBean==null){
            failBean = new FailBean();
            failBean.placementId=placementId;
            failBean.unitId=unitId;
        }
        if(!TextUtils.equals(curHourKey, failBean.hourTimeFormat)){
            failBean.hourSourceShowCount=1;
            failBean.hourTimeFormat = curHourKey;
        }else{
            failBean.hourSourceShowCount++;
        }
        if(!TextUtils.equals(curDateKey, failBean.dateTimeFormat)){
            failBean.dateTimeFormat = curDateKey;
        }
        failDao.insertOrUpdate(type, placementId,failBean);
        // The placement row is re-read only to refresh its cache entry for the current hour, and
        // the return value is dropped.
        getPlacementFailBean(placementId);
    }

    public void resetUnitRequestCount(String placementId, String unitId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        FailBean failBean = getUnitFailBean(placementId, unitId);
        if(failBean!=null){
            // A bean from an earlier hour is left alone, because the next record call restarts its
            // count at 1 anyway.
            if(TextUtils.equals(curHourKey, failBean.hourTimeFormat)){
                failBean.hourSourceRequestCount=0;
                // Reset writes always use type 0, whatever type was passed when the count was
                // recorded.
                failDao.insertOrUpdate(0, placementId,failBean);
            }
        }
    }

    public void resetPlacementRequestCount(String placementId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        FailBean failBean = getPlacementFailBean(placementId);
        if(failBean!=null){
            if(TextUtils.equals(curHourKey, failBean.hourTimeFormat)){
                failBean.hourPlacementRequestCount=0;
                failDao.insertOrUpdate(0, placementId,failBean);
            }
        }
    }

    public void resetUnitShowCount(String placementId, String unitId) {
        long l= System.currentTimeMillis();
        String curDateKey = dateFormat.format(new Date(l));
        String curHourKey = hourFormat.format(new Date(l));
        FailBean failBean = getUnitFailBean(placementId, unitId);
        if(failBean!=null){
            if(TextUtils.equals(curHourKey, failBean.hourTimeFormat)){
                failBean.hourSourceShowCount=0;
                failDao.insertOrUpdate(0, placementId,failBean);
            }
        }
    }


}
