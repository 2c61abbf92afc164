/*
 * A single SQLiteOpenHelper over the SDK database. It defines the four tables that the statistics,
 * error, failure and download DAOs share through their table-name constants. Each DAO receives
 * this helper and opens readable or writable handles from it as needed.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告 SDK 的数据库：统计、错误去重、失败计数与下载记录
 */
public class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jalnoren_ad_sdk.db";
    private static final int DB_VERSION = 1;
    private static volatile BaseDBHelper instance;

    public static final String TABLE_STAT = "ad_stat";
    public static final String TABLE_ERROR_STAT = "ad_error_stat";
    public static final String TABLE_FAIL = "ad_fail";
    public static final String TABLE_DOWNLOAD = "ad_download";

    private BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Holds the application context, so the long-lived singleton does not pin an Activity.
     */
    public static BaseDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseDBHelper.class) {
                if (instance == null) {
                    instance = new BaseDBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist. Existing installs keep
        // their tables unchanged, because onUpgrade does nothing.
        db.execSQL("CREATE TABLE " + TABLE_STAT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ERROR_STAT + " (error_key TEXT PRIMARY KEY, content TEXT)");
        // The key has no date or hour, so FailDao keeps a single row per placement and source.
        db.execSQL("CREATE TABLE " + TABLE_FAIL + " (format INTEGER, placement_id TEXT, unit_id TEXT, date_key TEXT, hour_key TEXT,"
                + " placement_request_count INTEGER, source_request_count INTEGER, source_show_count INTEGER,"
                + " PRIMARY KEY (placement_id, unit_id))");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, unique_id TEXT, url TEXT,"
                + " path TEXT, state INTEGER, download_id INTEGER, download_time INTEGER, start_download_url TEXT, download_url TEXT,"
                + " downloaded_url TEXT, start_install_url TEXT, installed_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
