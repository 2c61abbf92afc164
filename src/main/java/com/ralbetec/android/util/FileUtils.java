/*
 * Empties a directory by handing each direct child to BBFileUtil.delete, leaving the directory
 * itself in place.
 */
package com.ralbetec.android.util;

import com.jalnoren.utils.BBFileUtil;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /** 删除目录中的全部内容，目录本身保留 */
    public static void deleteAllInDir(String dirPath) {
        File[] children = new File(dirPath).listFiles();
        // listFiles gives null for a missing path, a non-directory or an unreadable one, so those
        // cases do nothing.
        if (children != null) {
            for (File child : children) {
                BBFileUtil.delete(child);
            }
        }
    }
}
