/*
 * Runs downloads on background threads with one listener list per URL: the first request for a URL
 * creates the list and starts the work on ThreadManager, later requests for the same URL only join
 * that list. The worker streams the body into a .tmp file, reports progress after every chunk,
 * renames the file into place and then removes the list before sending completion or failure, so a
 * request after that starts a fresh download. Image downloads take a separate path on their own
 * thread with a single listener and no sharing.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import com.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;

/**
 * 下载引擎（本程序只用到的部分）：图片存到给定路径；按地址下载到配置的文件路径，先写临时文件，完成后改名；同一地址只下载一次，
 * 其监听都收到进度、完成或失败。
 */
public class DownloadManager {

    /**
     * An entry is present from the first request for a URL until its worker finishes; its presence
     * is what marks the URL as busy.
     */
    private static final Map<String, List<DownloadListener>> listeners = new ConcurrentHashMap<>();

    private static class Task extends BaseDownloadTask {
    }

    /**
     * Synchronized together with removeListeners so a request cannot join a list while it is being
     * removed and then miss the final callback.
     */
    public static synchronized void download(DownloadConfig config, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(config.url);
        boolean running = list != null;
        if (!running) {
            // Copy-on-write so the worker can iterate while listeners join or leave from other
            // threads.
            list = new CopyOnWriteArrayList<>();
            listeners.put(config.url, list);
        }
        // A null listener still starts or joins the download, just without callbacks.
        if (listener != null) list.add(listener);
        if (running) return;
        ThreadManager.run(() -> run(config));
    }

    public static void removeDownloadListenerByUrl(String url, DownloadListener listener) {
        // Removing only stops later callbacks to that listener; the download keeps running even
        // when no listeners remain.
        List<DownloadListener> list = url == null ? null : listeners.get(url);
        if (list != null) list.remove(listener);
    }

    private static void run(DownloadConfig config) {
        Task task = new Task();
        DownloadInfo info = new DownloadInfo();
        info.key = config.key;
        info.type = config.type;
        info.url = config.url;
        info.downloadUrl = config.url;
        info.filePath = config.filePath;
        info.startTime = System.currentTimeMillis();
        info.state = DownloadInfo.DownloadState.Downloading;
        File target = new File(config.filePath);
        // Writing to a sibling .tmp file means the target path only ever holds a finished
        // download.
        File temp = new File(config.filePath + ".tmp");
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
            int code = connection.getResponseCode();
            // Integer division keeps only 2xx codes, e.g. 206 / 100 is 2 and passes while 304 /
            // 100 is 3 and fails.
            if (code / 100 != 2) {
                connection.disconnect();
                throw new java.io.IOException("HTTP " + code);
            }
            // -1 when the server sends no Content-Length.
            info.totalSize = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    info.downloadSize += read;
                    // The list is looked up again for each chunk, so listeners that joined
                    // mid-download receive the remaining progress.
                    for (DownloadListener l : listenersOf(config.url)) l.onProgress(task, info);
                }
            }
            // renameTo reports failure by returning false; turning that into an exception sends it
            // down the same cleanup and failure path.
            if (!temp.renameTo(target)) throw new java.io.IOException("rename failed");
            info.state = DownloadInfo.DownloadState.Completed;
            info.completedTime = System.currentTimeMillis();
            // Removing before notifying means a listener that requests the same URL from its
            // callback starts a new download.
            List<DownloadListener> list = removeListeners(config.url);
            if (list != null) for (DownloadListener l : list) l.onCompleted(task, info);
        } catch (Exception e) {
            // Any failure deletes the partial temp file; the error code passed to listeners is 0
            // in every case.
            temp.delete();
            info.state = DownloadInfo.DownloadState.Failed;
            info.errorMsg = String.valueOf(e.getMessage());
            List<DownloadListener> list = removeListeners(config.url);
            if (list != null) for (DownloadListener l : list) l.onFailed(task, info, 0, info.errorMsg);
        }
    }

    private static List<DownloadListener> listenersOf(String url) {
        List<DownloadListener> list = listeners.get(url);
        // An empty list lets the progress loop run harmlessly once the entry is gone.
        return list == null ? new CopyOnWriteArrayList<>() : list;
    }

    private static synchronized List<DownloadListener> removeListeners(String url) {
        return listeners.remove(url);
    }

    public static void downloadImage(String url, String savePath, IconDownloadListener listener) {
        new Thread(() -> {
            boolean success = false;
            File file = new File(savePath);
            File temp = new File(savePath + ".tmp");
            // Parent directories are created first because opening the temp file fails on a
            // directory that does not exist yet.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
                BBFileUtil.copy(in, out);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The rename is tried only after a full copy; if the copy failed, whatever was at
            // savePath is left untouched.
            success = success && temp.renameTo(file);
            // Removes the temp file left by a failed copy or rename; after a successful rename it
            // no longer exists.
            temp.delete();
            if (listener != null) {
                // The listener runs on this worker thread, not on the main thread.
                listener.onCompleted(success);
            }
        }).start();
    }
}
