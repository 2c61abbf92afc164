/*
 * Builds download file paths under the app's files area and checks whether a cached file is
 * already there. Both methods use BBHelper's app context.
 */
package com.jalnoren.plugin.downloadmanager.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * 下载文件的存放位置：应用外部文件目录（没有时用内部目录）下的 download/[type]/name
 */
public class DownloadHelper2 {

    public static String getFilePath(String type, String name) {
        Context context = BBHelper.getAppContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        // An empty or null type gives download/[name], and the type "apk" gives
        // download/apk/[name].
        File dir = new File(root, TextUtils.isEmpty(type) ? "download" : "download/" + type);
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean isCacheExist(String type, String name) {
        File file = new File(getFilePath(type, name));
        // A missing file, a directory or a zero-length file all count as not cached.
        return file.isFile() && file.length() > 0;
    }
}
