package com.jalnoren.utils;

import java.io.File;

public class FileUtils2 {

    /** 删除文件或目录；deleteSelf 为 false 时只清空目录内容 */
    public static void deleteFile(String path, boolean deleteSelf) {
        if (path == null || path.isEmpty()) return;
        File file = new File(path);
        if (deleteSelf || !file.isDirectory()) {
            BBFileUtil.delete(file);
            return;
        }
        File[] children = file.listFiles();
        if (children != null) for (File child : children) BBFileUtil.delete(child);
    }
}
