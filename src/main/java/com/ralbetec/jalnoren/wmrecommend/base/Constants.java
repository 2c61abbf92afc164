/*
 * Shared constants for the recommendation module: a URL and mode string, a suffix, a process
 * count, a storage path, file names, module labels and a default material id.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;

public class Constants {

    public static final String UNDERLINE = "_";

    public static final String BASE_URL = "http://app.example";

    public static final String HTTP_MODE = "1";

    //海外
    public static final String OVERSEA_SUFFIX = ".overseas";

    //采用进程数
    public static final int PROCESS_NUM = 1;

    /**
     * Computed once when `Constants` is first loaded, so `WMRApplicationUtil.getApplication()`
     * must already return an application by then. A null from `getExternalFilesDir` would be
     * concatenated as the text "null/".
     */
    public static final String SDCARD_PRI_PATH = WMRApplicationUtil.getApplication().getExternalFilesDir(null) + "/";
    public static final String EXCLUDE_ALGO_ACTION = "PersonalRecommend";
    public static final String PREFIX_FOLDER_NAME = "bb_";


    public static final String MODULE_NAME_WMRECOMMEND_OPERATIONAL = "WMRECOMMEND_OPERATIONAL";
    public static final String MODULE_NAME_WMRECOMMEND_CORE = "WMRECOMMEND_CORE";
    public static final String MODULE_NAME_WMRECOMMEND_DEFAULT_DATA = "WMRECOMMEND_DEFAULT_DATA";
    public static final String MODULE_NAME_WMRECOMMEND_DOWNLOAD = "MODULE_NAME_WMRECOMMEND_DOWNLOAD";
    public static final String MODULE_NAME_WMRECOMMEND_NETWORK = "MODULE_NAME_WMRECOMMEND_NETWORK";
    public static final String PREPARED_DATA_FILE_NAME = "prepared.json";
    public static final String REQUEST_DATA_FILE_NAME = "request.json";
    public static final String BLACK_LIST_FILE_NAME = "blacklist.json";

    public static final int DEFAULT_MATERIAL_ID = -1;
}
