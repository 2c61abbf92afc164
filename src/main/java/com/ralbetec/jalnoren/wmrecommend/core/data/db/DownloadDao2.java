/*
 * Keeps one SQLiteOpenHelper for the current application. The query and insert methods are
 * synchronized on the instance, and deleteData locks it only around the delete itself. Download
 * rows are written one at a time and read back either as the newest match of type, uniqueId and
 * URL or as a raw cursor for the content provider. Report rows are inserted in batches, read back
 * in id order and then cleared all at once. The schema is at version 1, and onUpgrade does
 * nothing.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's database: the APK downloads handed to the system download manager (table download) and the
 * stats rows waiting to be reported (table report, one report as JSON a row).
 */
public class DownloadDao2 extends SQLiteOpenHelper {
    /**
     * Rebuilt whenever the application returned by WMRApplicationUtil is not the one the helper
     * was made with.
     */
    private static DownloadDao2 instance;

    public final Context context;

    private DownloadDao2(Context context) {
        super(context, "wmr_download.db", null, 1);
        this.context = context;
    }

    public static synchronized DownloadDao2 getInstance() {
        // The check compares by reference, so a new helper is made on first use or when the
        // application object changes, and the old one is simply replaced.
        if (instance == null || instance.context != WMRApplicationUtil.getApplication()) {
            instance = new DownloadDao2(WMRApplicationUtil.getApplication());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same app and URL can be recorded more
        // than once. queryDownload resolves this by taking the newest rowid.
        db.execSQL("CREATE TABLE download (type INTEGER, uniqueId TEXT, downloadId INTEGER, downloadUrl TEXT, path TEXT, statsKey TEXT)");
        // AUTOINCREMENT ids only grow, so ordering by id in queryAllData returns reports in
        // insertion order.
        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The latest download of this app and address, or null. */
    public synchronized DownloadBean queryDownload(int type, String uniqueId, String url) {
        // Ordering by rowid DESC with limit "1" yields the most recently inserted match when
        // duplicates exist. Try-with-resources closes the cursor on both the null and the found
        // path.
        try (Cursor cursor = getReadableDatabase().query("download", null, "type = ? AND uniqueId = ? AND downloadUrl = ?",
                new String[]{String.valueOf(type), uniqueId, url}, null, null, "rowid DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadBean bean = new DownloadBean();
            bean.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            bean.uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("uniqueId"));
            bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("downloadId"));
            bean.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadUrl"));
            bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            bean.statsKey = cursor.getString(cursor.getColumnIndexOrThrow("statsKey"));
            return bean;
        }
    }

    public synchronized void insertDownload(int type, String uniqueId, long downloadId, String url, String path, String statsKey) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("uniqueId", uniqueId);
        values.put("downloadId", downloadId);
        values.put("downloadUrl", url);
        values.put("path", path);
        values.put("statsKey", statsKey);
        getWritableDatabase().insert("download", null, values);
    }

    /**
     * The cursor is returned open and unread, and whoever receives it must close it.
     */
    public synchronized Cursor queryDownloads() {
        return getReadableDatabase().query("download", null, null, null, null, null, null);
    }

    /**
     * Rows are inserted one by one without a surrounding transaction, and an empty list writes
     * nothing.
     */
    public synchronized void insertReports(List<String> reports) {
        SQLiteDatabase db = getWritableDatabase();
        for (String report : reports) {
            ContentValues values = new ContentValues();
            values.put("data", report);
            db.insert("report", null, values);
        }
    }

    /**
     * Reads every stats row oldest first. An empty table gives an empty list rather than null.
     */
    public synchronized List<DBReportDataBean> queryAllData() {
        List<DBReportDataBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("report", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                DBReportDataBean bean = new DBReportDataBean();
                bean.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                bean.data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                list.add(bean);
            }
        }
        return list;
    }

    /** Deletes the stats rows (they were reported). */
    public void deleteData(IDeleteDbCallback callback) {
        long rows;
        try {
            synchronized (this) {
                rows = getWritableDatabase().delete("report", null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAsyncOperateFailed();
            return;
        }
        callback.onDeleteComplete(rows);
    }
}
