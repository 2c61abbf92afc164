/*
 * Opens an older download database read-only, with the database file and its table sharing one
 * name, and returns a query cursor that owns the database. getDefault builds a new helper on each
 * call that holds only the application context.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 旧版下载数据库（文件名即表名 AdDownloadBean），只读，迁移用
 */
class AdDatabaseHelper {
    private final Context context;

    private AdDatabaseHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    static AdDatabaseHelper getDefault(Context context) {
        return new AdDatabaseHelper(context);
    }

    /**
     * 查询旧表；返回的 Cursor 关闭时一并关闭数据库
     */
    Cursor query(String table, String[] columns, String selection) {
        // Read-only mode does not create the file, so openDatabase throws when it is missing;
        // callers must handle that.
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(table).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.query(table, columns, selection, null, null, null, null);
        return new android.database.CursorWrapper(cursor) {
            @Override
            public void close() {
                // The cursor closes before its database, and callers must close the returned
                // cursor or the database stays open.
                super.close();
                db.close();
            }
        };
    }
}
