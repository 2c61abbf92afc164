/*
 * Exposes the download table through the ContentProvider interface. Query ignores the URI,
 * projection, selection and sort order and returns the whole table from DownloadDao2. Insert,
 * delete and update change nothing and return null or 0.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;

/** Serves the SDK's download table (read only) at content://<package>.wmr.download/download. */
public class DownloadProvider extends ContentProvider {
    private static DownloadProvider instance;

    /**
     * Built from the application's package name when the object is created, so WMRApplicationUtil
     * must already hold the application at that moment.
     */
    public final Uri contentUri = Uri.parse("content://" + WMRApplicationUtil.getApplication().getPackageName() + ".wmr.download/download");

    public static synchronized DownloadProvider getInstance() {
        if (instance == null) {
            instance = new DownloadProvider();
        }
        return instance;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return DownloadDao2.getInstance().queryDownloads();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
