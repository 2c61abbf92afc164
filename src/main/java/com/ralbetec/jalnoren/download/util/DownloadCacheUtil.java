/*
 * Trims a directory of files by modification age.
 */
package com.ralbetec.jalnoren.download.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 下载缓存目录清理
 */
public class DownloadCacheUtil {

    /**
     * 目录中文件数超过 maxCount 时，删去最旧的文件，只留最新的 minCount 个
     */
    public static void clearCaches(String dirPath, int maxCount, int minCount) {
        File[] files = new File(dirPath).listFiles(File::isFile);
        // listFiles gives null for a missing path or a non-directory; subdirectories are never
        // counted or deleted.
        if (files == null || files.length <= maxCount) {
            return;
        }
        // Sorted oldest first; with maxCount 10, minCount 5 and 12 files, the first 7 are deleted
        // and the newest 5 are kept.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - minCount; i++) {
            files[i].delete();
        }
    }
}
