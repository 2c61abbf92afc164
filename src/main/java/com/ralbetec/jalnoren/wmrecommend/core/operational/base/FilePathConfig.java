package com.ralbetec.jalnoren.wmrecommend.core.operational.base;

/**
 * Where the online data of the places is kept: a folder in the app's external files, one sub-folder per place
 * (set when the SDK starts).
 */
public class FilePathConfig {
    public static String filePath;
}
