package com.ralbetec.jalnoren.download;

import com.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载：图片存到给定路径（后台线程，结束时回调）
 */
public class DownloadManager {

    public static void downloadImage(String url, String savePath, IconDownloadListener listener) {
        new Thread(() -> {
            boolean success = false;
            File file = new File(savePath);
            File temp = new File(savePath + ".tmp");
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
                BBFileUtil.copy(in, out);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            success = success && temp.renameTo(file);
            temp.delete();
            if (listener != null) {
                listener.onCompleted(success);
            }
        }).start();
    }
}
