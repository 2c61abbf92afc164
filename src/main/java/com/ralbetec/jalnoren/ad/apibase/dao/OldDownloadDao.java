/*
 * Reads download records from the local ad database into AdDownloadBean objects. Table lists the
 * column names, exists checks for the database file, and queryAll maps every row into a new bean.
 * Both methods are static synchronized, so they share the class lock and never run at the same
 * time. Failures never reach the caller, who gets false or a possibly partial list instead.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载Dao
 */
public class OldDownloadDao {
    /**
     * Column names used for lookups by name in queryAll; TABLE_NAME also serves as the database
     * file name checked by exists.
     */
    public static class Table {
        public static final String TABLE_NAME = "AdDownloadBean";
        public static final String TYPE = "type";
        public static final String UNIQUE_ID = "uniqueId";
        public static final String DOWNLOAD_ID = "downloadId";
        public static final String DOWNLOAD_URL = "downloadUrl";
        public static final String PATH = "path";
        public static final String START_DOWNLOAD_URL = "startDownloadUrl";
        public static final String DOWNLOADED_URL = "downloadedUrl";
        public static final String START_INSTALL_URL = "startInstallUrl";
        public static final String INSTALLED_URL = "installedUrl";
        public static final String STATE = "state";
        public static final String DOWNLOAD_TIME = "downloadTime";

    }

    private static String getErrorTag() {
        return "DownloadDao";
    }

    /**
     * Action:下载表否存在
     */
    public synchronized static boolean exists(Context context) {
        try {
            // Only the presence of a database file named after the table is tested, not whether
            // the table exists inside it.
            File file = context.getDatabasePath(Table.TABLE_NAME);
            return file.exists();
        } catch (Exception e) {
            // Any failure, for example a null context, is printed and answered with false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Action:加载所有下载
     */
    public synchronized static List<AdDownloadBean> queryAll(Context context) {
        // The list is created up front, so callers get an empty list rather than null when there
        // are no rows or the read fails.
        List<AdDownloadBean> downloadDataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getDefault(context).query(Table.TABLE_NAME, null, null);
            // Rows are read in cursor order, and each column is looked up by name, so the column
            // order in the table does not matter.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AdDownloadBean downloadBean = new AdDownloadBean();
                    int type = cursor.getInt(cursor.getColumnIndex(Table.TYPE));
                    String uniqueID = cursor.getString(cursor.getColumnIndex(Table.UNIQUE_ID));
                    long downloadID = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_ID));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOAD_URL));
                    String path = cursor.getString(cursor.getColumnIndex(Table.PATH));
                    int state = cursor.getInt(cursor.getColumnIndex(Table.STATE));
                    long downloadTime = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_TIME));
                    String startDownloadUrl = cursor.getString(cursor.getColumnIndex(Table.START_DOWNLOAD_URL));
                    String downloadedUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOADED_URL));
                    String startInstallUrl = cursor.getString(cursor.getColumnIndex(Table.START_INSTALL_URL));
                    String installedUrl = cursor.getString(cursor.getColumnIndex(Table.INSTALLED_URL));
                    downloadBean.type = type;
                    downloadBean.uniqueId = uniqueID;
                    downloadBean.downloadId = downloadID;
                    downloadBean.downloadUrl = downloadUrl;
                    downloadBean.path = path;
                    downloadBean.state = state;
                    downloadBean.downloadTime = downloadTime;
                    downloadBean.startDownloadUrl = startDownloadUrl;
                    downloadBean.downloadedUrl = downloadedUrl;
                    downloadBean.startInstallUrl = startInstallUrl;
                    downloadBean.installedUrl = installedUrl;
                    downloadDataList.add(downloadBean);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the rows already added, so the result can
            // be partial.
            LogUtil.e(() -> getErrorTag(), e);
        } catch (OutOfMemoryError e) {
            // When memory runs out, a garbage collection is requested and the partial list is
            // returned without logging.
            System.gc();
        } catch (Throwable e) {
            LogUtil.e(() -> getErrorTag(), e);
        } finally {
            // The finally block closes the cursor on every path, including empty results and
            // errors, where the close inside the row branch is skipped.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return downloadDataList;
    }
}
