package com.ralbetec.jalnoren.wmrecommend.core.data.db;

/** Records each APK download handed to the system download manager in the SDK's database. */
public class DownloadRecordDao {
    private static final DownloadRecordDao INSTANCE = new DownloadRecordDao();

    public static DownloadRecordDao getInstance() {
        return INSTANCE;
    }

    public void insert(int type, String uniqueId, long downloadId, String url, String path, String statsKey) {
        DownloadDao2.getInstance().insertDownload(type, uniqueId, downloadId, url, path, statsKey);
    }
}
