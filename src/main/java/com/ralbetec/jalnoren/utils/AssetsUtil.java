package com.ralbetec.jalnoren.utils;

/**
 * assets 中文件的地址
 */
public class AssetsUtil {

    /** 如 "a/b.png" 为 file:///android_asset/a/b.png */
    public static String getFilePath(String path) {
        return "file:///android_asset/" + path;
    }
}
