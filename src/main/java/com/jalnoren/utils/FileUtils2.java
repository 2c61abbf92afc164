/*
 * Forwards file-size and deletion calls to SdUtil with the same arguments and results.
 */
package com.jalnoren.utils;

import java.io.File;

/**
 * 文件大小与删除（同 SdUtil）
 */
public class FileUtils2 {

    /** 文件或文件夹的大小（字节） */
    public static long getFileSize(File file) {
        return SdUtil.getFolderSize(file);
    }

    /** 删除文件夹中的内容；deleteThisPath 时连同它本身 */
    public static void deleteFile(String path, boolean deleteThisPath) {
        SdUtil.deleteFolderFile(path, deleteThisPath);
    }
}
