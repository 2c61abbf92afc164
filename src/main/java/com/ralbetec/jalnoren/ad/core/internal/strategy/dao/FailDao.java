/*
 * Keeps per-hour request and show counts for each placement and ad source. The placement's own
 * counts are stored under an empty source. The primary key is (placement_id, unit_id), so a pair
 * has just one row: writing a new hour replaces the previous hour's counts. Readers filter by date
 * and hour keys, and clean drops rows from other dates.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 失败计数：每个（广告位, 广告源）一行，广告位自身的行广告源为 ""
 */
public class FailDao {
    private static volatile FailDao instance;
    private final BaseDBHelper helper;

    private FailDao(BaseDBHelper helper) {
        this.helper = helper;
    }

    /**
     * The first call fixes the helper; later arguments are ignored.
     */
    public static FailDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            synchronized (FailDao.class) {
                if (instance == null) {
                    instance = new FailDao(helper);
                }
            }
        }
        return instance;
    }

    /**
     * Positions follow COLUMNS. The format column is not read.
     */
    private static FailBean read(Cursor cursor) {
        FailBean bean = new FailBean();
        bean.placementId = cursor.getString(0);
        bean.unitId = cursor.getString(1);
        bean.dateTimeFormat = cursor.getString(2);
        bean.hourTimeFormat = cursor.getString(3);
        bean.hourPlacementRequestCount = cursor.getInt(4);
        bean.hourSourceRequestCount = cursor.getInt(5);
        bean.hourSourceShowCount = cursor.getInt(6);
        return bean;
    }

    private static final String[] COLUMNS = {"placement_id", "unit_id", "date_key", "hour_key",
            "placement_request_count", "source_request_count", "source_show_count"};

    /**
     * The row takes its placement from the placementId argument, not from bean.placementId.
     * CONFLICT_REPLACE deletes any row with the same (placement, source) and inserts this one, so
     * all counts and keys are overwritten together.
     */
    public synchronized void insertOrUpdate(int format, String placementId, FailBean bean) {
        ContentValues values = new ContentValues();
        values.put("format", format);
        values.put("placement_id", placementId);
        // A null source is stored as "", which matches how queryFailBean maps a null unitId.
        values.put("unit_id", bean.unitId == null ? "" : bean.unitId);
        values.put("date_key", bean.dateTimeFormat);
        values.put("hour_key", bean.hourTimeFormat);
        values.put("placement_request_count", bean.hourPlacementRequestCount);
        values.put("source_request_count", bean.hourSourceRequestCount);
        values.put("source_show_count", bean.hourSourceShowCount);
        helper.getWritableDatabase().insertWithOnConflict(BaseDBHelper.TABLE_FAIL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 这一小时的计数；没有或不是这一小时的返回 null */
    public synchronized FailBean queryFailBean(String placementId, String unitId, String dateKey, String hourKey) {
        // An existing row for the pair with another date or hour key does not match, so stale
        // counts read as null.
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_FAIL, COLUMNS,
                "placement_id = ? AND unit_id = ? AND date_key = ? AND hour_key = ?",
                new String[]{placementId, unitId == null ? "" : unitId, dateKey, hourKey}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /** 这一小时一种形式的全部计数，键为 广告位_广告源 */
    public synchronized Map<String, FailBean> queryFailInfoByFormat(int format, String dateKey, String hourKey) {
        Map<String, FailBean> map = new HashMap<>();
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_FAIL, COLUMNS,
                "format = ? AND date_key = ? AND hour_key = ?",
                new String[]{String.valueOf(format), dateKey, hourKey}, null, null, null)) {
            while (cursor.moveToNext()) {
                FailBean bean = read(cursor);
                // Example keys: placement "p1" with source "" gives "p1_", and with source "u2"
                // gives "p1_u2".
                map.put(bean.placementId + "_" + bean.unitId, bean);
            }
        }
        return map;
    }

    /** 删掉不是今天的行 */
    public synchronized void clean(String dateKey) {
        // Rows whose date_key is NULL do not satisfy "!=" in SQL and are kept.
        helper.getWritableDatabase().delete(BaseDBHelper.TABLE_FAIL, "date_key != ?", new String[]{dateKey});
    }
}
