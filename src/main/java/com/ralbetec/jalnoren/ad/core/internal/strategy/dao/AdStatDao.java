/*
 * Persists AdStatBean objects as JSON text, one row each, keyed by an autoincrement id that is
 * copied into the bean's id field. insertOrUpdate saves, queryAll reloads in insertion order, and
 * delete removes a bean by that id. All access is synchronized on the one instance built from the
 * first helper passed in.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计的存取：一条统计一行（JSON），插入时把行 id 写回统计
 */
public class AdStatDao {
    private static volatile AdStatDao instance;
    private final BaseDBHelper helper;
    private final Gson gson = new Gson();

    private AdStatDao(BaseDBHelper helper) {
        this.helper = helper;
    }

    /**
     * The first call fixes the helper; later arguments are ignored.
     */
    public static AdStatDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            synchronized (AdStatDao.class) {
                if (instance == null) {
                    instance = new AdStatDao(helper);
                }
            }
        }
        return instance;
    }

    public synchronized void insertOrUpdate(AdStatBean stat) {
        if (stat == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", gson.toJson(stat));
        // The update path runs only for a positive id whose row still exists. Example: a new bean
        // with id 0 is inserted and gets, say, id 5, and the next call updates row 5. If row 5 has
        // since been deleted, the update changes 0 rows and the code falls through to a fresh
        // insert with a new id.
        if (stat.id > 0 && db.update(BaseDBHelper.TABLE_STAT, values, "id = ?", new String[]{String.valueOf(stat.id)}) > 0) {
            return;
        }
        // Writes back the new rowid, or -1 if the insert failed.
        stat.id = db.insert(BaseDBHelper.TABLE_STAT, null, values);
    }

    public synchronized boolean exists(long id) {
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_STAT, new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public synchronized List<AdStatBean> queryAll() {
        List<AdStatBean> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_STAT, new String[]{"id", "content"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Rows whose content parses to null are skipped. Malformed JSON throws out of this
                // method.
                AdStatBean stat = gson.fromJson(cursor.getString(1), AdStatBean.class);
                if (stat != null) {
                    // The row's id column overrides whatever id the JSON held, so a later delete
                    // or update targets this row.
                    stat.id = cursor.getLong(0);
                    list.add(stat);
                }
            }
        }
        return list;
    }

    /**
     * Returns the number of rows removed: 0 for a null bean or one whose id matches no row.
     */
    public synchronized int delete(AdStatBean stat) {
        if (stat == null) {
            return 0;
        }
        return helper.getWritableDatabase().delete(BaseDBHelper.TABLE_STAT, "id = ?", new String[]{String.valueOf(stat.id)});
    }
}
