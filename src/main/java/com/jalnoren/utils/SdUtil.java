/*
 * Reports total and free external storage through StatFs, measures and formats file sizes, and
 * deletes folder contents. The space queries return 0 when StatFs fails.
 */
package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 存储空间（字节）
 */
public class SdUtil {

    private static StatFs stat() {
        // A new StatFs is built on every call, so the figures reflect the current state.
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * SD 卡总空间（字节）
     */
    public static long getSDTotalSize() {
        try {
            return stat().getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 游戏可用的 SD 卡空间：可用空间减去给系统留的 reserve 字节，不足时为 0
     */
    public static long getGameSDAvailableSizeByte(long reserve) {
        try {
            // Example: 5 GB free with a 1 GB reserve gives 4 GB, and a reserve larger than the
            // free space gives 0.
            return Math.max(0, stat().getAvailableBytes() - reserve);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * SD 卡可用空间（字节）
     */
    public static long getSDAvailableSizeByte() {
        return getGameSDAvailableSizeByte(0);
    }

    /**
     * 文件或文件夹的大小（字节），不存在时为 0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file returns its length, and a folder adds up its children recursively.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the folder cannot be read, and that counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数写成 B/K/M/G（两位小数）
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "K", "M", "G", "T"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches T, so 1536 gives 1.5K
        // and 1048576 gives 1M.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // The pattern 0.## drops trailing zeros and keeps at most two decimals.
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    /**
     * 删除文件夹中的内容；deleteThisPath 时连同文件夹本身
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        // With deleteThisPath the whole path goes to BBFileUtil.delete; otherwise only its direct
        // children do, and the folder itself remains.
        if (deleteThisPath) {
            BBFileUtil.delete(file);
            return;
        }
        File[] children = file.listFiles();
        // A missing path or a plain file has no children, so nothing is deleted.
        if (children != null) {
            for (File child : children) {
                BBFileUtil.delete(child);
            }
        }
    }
}
