/*
 * Returns the fixed file extension, dot included, for downloaded videos.
 */
package com.ralbetec.android.base.util;

/**
 * 下载视频文件的扩展名
 */
public class SuffixUtils {

    public static String getSuffix() {
        return ".mp4";
    }
}
