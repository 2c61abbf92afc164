/*
 * Helpers for the download root's free space and for deleting one file.
 */
package com.ralbetec.jalnoren.download.util;

import android.os.StatFs;

import com.ralbetec.jalnoren.download.constants.Constants;

import java.io.File;

/**
 * 下载文件工具
 */
public class DownloadFileUtil {

    /**
     * 下载根目录所在存储的可用空间减去 reserve 后的字节数（不足时为 0 或负数）
     */
    public static long getSDAvailableSizeByte(long reserve) {
        try {
            File root = new File(Constants.getRootPath());
            // Created first so that StatFs gets an existing path; any exception on the way yields
            // 0.
            root.mkdirs();
            return new StatFs(root.getPath()).getAvailableBytes() - reserve;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false for a missing file as well as for a failed delete, so true means this call
        // removed the file.
        return file.exists() && file.delete();
    }
}
