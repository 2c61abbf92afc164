package com.ralbetec.jalnoren.wmrecommend.core.operational.base;

import com.ralbetec.jalnoren.wmrecommend.base.Constants;

/** Where the online data of the places is kept: a folder in the app's external files, one sub-folder per place. */
public class FilePathConfig {
    public static String filePath = Constants.SDCARD_PRI_PATH + Constants.PREFIX_FOLDER_NAME + "wmrecommend/";
}
