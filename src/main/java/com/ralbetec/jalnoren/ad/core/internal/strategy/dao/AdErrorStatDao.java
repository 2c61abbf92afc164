/*
 * Records error reports that were already sent, one row per error key. exists looks a key up and
 * insert stores it with its content. Both methods are synchronized on the single instance, which
 * shares the one BaseDBHelper.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/**
 * 已上报过的错误说明，按错误键去重
 */
public class AdErrorStatDao {
    private static volatile AdErrorStatDao instance;
    private final BaseDBHelper helper;

    private AdErrorStatDao(BaseDBHelper helper) {
        this.helper = helper;
    }

    /**
     * The first call fixes the helper; later calls ignore their argument and return the same
     * instance.
     */
    public static AdErrorStatDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            synchronized (AdErrorStatDao.class) {
                if (instance == null) {
                    instance = new AdErrorStatDao(helper);
                }
            }
        }
        return instance;
    }

    public synchronized boolean exists(String key) {
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_ERROR_STAT, new String[]{"error_key"},
                "error_key = ?", new String[]{key}, null, null, null)) {
            // True when a row exists; error_key is the primary key, so at most one row can match.
            return cursor.moveToFirst();
        }
    }

    public synchronized void insert(String key, String content) {
        ContentValues values = new ContentValues();
        values.put("error_key", key);
        values.put("content", content);
        // On a duplicate key, SQLiteDatabase.insert logs the conflict and returns -1 instead of
        // throwing. The result is discarded, so the first content stored for a key is the one
        // kept.
        helper.getWritableDatabase().insert(BaseDBHelper.TABLE_ERROR_STAT, null, values);
    }
}
