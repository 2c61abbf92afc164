/*
 * Gives the external storage root path ending in a slash and checks whether a path exists.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * 公共存储目录工具
 */
public class SDCardUtil {

    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean checkFileExist(String path) {
        return new File(path).exists();
    }
}
