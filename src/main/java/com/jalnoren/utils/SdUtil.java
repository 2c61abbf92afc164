package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间（字节）
 */
public class SdUtil {

    private static StatFs stat() {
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
            return Math.max(0, stat().getAvailableBytes() - reserve);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
