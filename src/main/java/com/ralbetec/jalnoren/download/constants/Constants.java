/*
 * Builds the on-disk folders the downloader writes to: it picks a root directory by which storage
 * is writable, then appends fixed subfolder names for the cache, default downloads and icons. Each
 * path is recomputed on every call, so the root can differ between calls if writability changes.
 */
package com.ralbetec.jalnoren.download.constants;

import android.os.Environment;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

public class Constants {

    public static final String PATH_DOWNLOAD_ROOT = "BBDownload/";

    public static final String PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD_ROOT + "cache/";

    public static final String PATH_DOWNLOAD_DEFAULT = PATH_DOWNLOAD_ROOT + "default/";

    public static final String PATH_DOWNLOAD_ICON = PATH_DOWNLOAD_ROOT + "icon/";

    public static final String DOWNLOAD_INDEX_KEY = "BB_Download_ID";


    /**
     * Tries three locations in order: shared external storage under a fixed folder plus the
     * package name, then the app's external files dir, then the internal files dir. Each result
     * ends with a separator so the subfolder constants can be appended directly.
     */
    public static String getRootPath() {
        if (BBHelper.isExternalStorageDirCanWrite()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.ralbetec.jalnoren" + File.separator + BBHelper.getPackageName() + File.separator;
        } else if (BBHelper.isExternalFilesDirCanWrite()) {
            return BBHelper.getAppContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        }
        return BBHelper.getAppContext().getFilesDir().getAbsolutePath()+File.separator;
    }


    public static String getCachePath() {
        return getRootPath() + PATH_DOWNLOAD_CACHE;
    }

    public static String getDefaultDownloadPath() {
        return getRootPath() + PATH_DOWNLOAD_DEFAULT;
    }

    public static String getIconPath() {
        return getRootPath() + PATH_DOWNLOAD_ICON;
    }
}
