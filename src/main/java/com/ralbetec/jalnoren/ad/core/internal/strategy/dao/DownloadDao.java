/*
 * Stores download records in the download table. Each record carries a type, an identifier, a URL,
 * a local path, state, the system download id and a set of report URLs. Records are written from
 * AdDownloadBean through toValues and read back through read. The column order in COLUMNS is the
 * contract between the query methods and read. All methods synchronize on the single instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录（应用、视频与音频素材）
 */
public class DownloadDao {
    private static volatile DownloadDao instance;
    private final BaseDBHelper helper;

    /**
     * Order matters: read uses these positions. Index 0 is id, then type at 1 through
     * installed_url at 12.
     */
    private static final String[] COLUMNS = {"id", "type", "unique_id", "url", "path", "state", "download_id", "download_time",
            "start_download_url", "download_url", "downloaded_url", "start_install_url", "installed_url"};

    private DownloadDao(BaseDBHelper helper) {
        this.helper = helper;
    }

    /**
     * The first call fixes the helper; later arguments are ignored.
     */
    public static DownloadDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao(helper);
                }
            }
        }
        return instance;
    }

    /**
     * id is left out so SQLite assigns it. Null fields are written as SQL NULL.
     */
    private static ContentValues toValues(AdDownloadBean bean) {
        ContentValues values = new ContentValues();
        values.put("type", bean.type);
        values.put("unique_id", bean.uniqueId);
        values.put("url", bean.url);
        values.put("path", bean.path);
        values.put("state", bean.state);
        values.put("download_id", bean.downloadId);
        values.put("download_time", bean.downloadTime);
        values.put("start_download_url", bean.startDownloadUrl);
        values.put("download_url", bean.downloadUrl);
        values.put("downloaded_url", bean.downloadedUrl);
        values.put("start_install_url", bean.startInstallUrl);
        values.put("installed_url", bean.installedUrl);
        return values;
    }

    /**
     * Reads by position in COLUMNS order starting at index 1. Index 0 is not copied into the bean.
     */
    private static AdDownloadBean read(Cursor cursor) {
        AdDownloadBean bean = new AdDownloadBean();
        bean.type = cursor.getInt(1);
        bean.uniqueId = cursor.getString(2);
        bean.url = cursor.getString(3);
        bean.path = cursor.getString(4);
        bean.state = cursor.getInt(5);
        bean.downloadId = cursor.getLong(6);
        bean.downloadTime = cursor.getLong(7);
        bean.startDownloadUrl = cursor.getString(8);
        bean.downloadUrl = cursor.getString(9);
        bean.downloadedUrl = cursor.getString(10);
        bean.startInstallUrl = cursor.getString(11);
        bean.installedUrl = cursor.getString(12);
        return bean;
    }

    /**
     * Returns the new rowid, or -1 when SQLite rejects the insert.
     */
    public synchronized long insert(AdDownloadBean bean) {
        return helper.getWritableDatabase().insert(BaseDBHelper.TABLE_DOWNLOAD, null, toValues(bean));
    }

    /**
     * 新的一条下载：类型、唯一标识、系统下载 id、地址、文件路径，以及下载的上报地址
     */
    public synchronized long insert(int type, String uniqueId, long downloadId, String url, String path, SystemDownloadBean systemBean) {
        AdDownloadBean bean = new AdDownloadBean();
        bean.type = type;
        // An explicit uniqueId wins. Otherwise the system bean's id is used, and null if both are
        // absent.
        bean.uniqueId = uniqueId != null ? uniqueId : systemBean != null ? systemBean.getUniqueId() : null;
        bean.downloadId = downloadId;
        bean.url = url;
        bean.path = path;
        // State and the report URL fields keep the bean's default values. Only the time of this
        // insert is stamped.
        bean.downloadTime = System.currentTimeMillis();
        return insert(bean);
    }

    /**
     * values may hold any subset of columns. Returns how many rows changed, 0 if id matches no
     * row.
     */
    public synchronized int updateAdDownloadBeanWithPk(long id, ContentValues values) {
        return helper.getWritableDatabase().update(BaseDBHelper.TABLE_DOWNLOAD, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 按类型找最近的一条：给了唯一标识按标识找，否则按地址
     */
    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String url) {
        // A null or empty uniqueId switches the lookup to url.
        boolean byId = uniqueId != null && !uniqueId.isEmpty();
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_DOWNLOAD, COLUMNS,
                "type = ? AND " + (byId ? "unique_id = ?" : "url = ?"),
                new String[]{String.valueOf(type), byId ? uniqueId : String.valueOf(url)}, null, null, "id DESC")) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public synchronized List<AdDownloadBean> queryAll() {
        List<AdDownloadBean> list = new ArrayList<>();
        // Ascending id, so records come back in insertion order.
        try (Cursor cursor = helper.getReadableDatabase().query(BaseDBHelper.TABLE_DOWNLOAD, COLUMNS, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        }
        return list;
    }
}
