/*
 * Downloads a URL to a file through OkHttp and keeps one status per URL in a shared map.
 * startDownload marks the URL as downloading, builds the request and enqueues it. OkHttp's
 * callback streams the body into "<path>.tmp", reports progress after each chunk, then renames the
 * temp file onto the target. Every outcome updates the map before the listener hears it, so
 * getDownloadStatus already shows the result inside a callback. All downloads of the singleton
 * share one lazily built client.
 */
package com.ralbetec.jalnoren.download.okhttp;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 把一个地址下载到文件（公司下载库）：先写临时文件，完成后改名；按地址记状态
 */
public class OkHttpDownloadManager {
    private static final OkHttpDownloadManager instance = new OkHttpDownloadManager();
    /**
     * Entries are overwritten but never removed here, so a finished URL keeps COMPLETED or FAILED
     * until it is started again.
     */
    private final Map<String, DownloadStatus> statusMap = new ConcurrentHashMap<>();
    /**
     * Built on first use by client(); volatile so that later callers on other threads see the
     * built client.
     */
    private volatile OkHttpClient client;

    public static OkHttpDownloadManager getInstance() {
        return instance;
    }

    /**
     * Uses the builder from OkHttpClientByCloned.getBuilder(), or a default OkHttpClient.Builder
     * when that returns null, and keeps the built client for later calls.
     */
    private OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
            client = (builder != null ? builder : new OkHttpClient.Builder()).build();
        }
        return client;
    }

    /**
     * A null URL, or one never started, reads as NOT_FOUND rather than null, so callers can
     * compare with == directly.
     */
    public DownloadStatus getDownloadStatus(String url) {
        DownloadStatus status = url != null ? statusMap.get(url) : null;
        return status != null ? status : DownloadStatus.NOT_FOUND;
    }

    public void startDownload(final String url, final String filePath, final OkHttpDownloadListener listener) {
        // Only a URL that is currently DOWNLOADING is ignored; COMPLETED, FAILED and unknown URLs
        // start a fresh download.
        if (getDownloadStatus(url) == DownloadStatus.DOWNLOADING) {
            return;
        }
        // Marked before the request is built, so a second call for the same URL returns early from
        // the check above.
        statusMap.put(url, DownloadStatus.DOWNLOADING);
        final Call call;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string that is not a valid
            // http or https URL; that case fails on the caller's thread with code -1, and
            // onDownloadStarted is never sent.
            call = client().newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            statusMap.put(url, DownloadStatus.FAILED);
            listener.onDownloadFailed(url, -1, e.getMessage());
            return;
        }
        listener.onDownloadStarted(url);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                statusMap.put(url, DownloadStatus.FAILED);
                listener.onDownloadFailed(url, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(filePath);
                File temp = new File(filePath + ".tmp");
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is reported with the HTTP code and reason
                    // phrase, for example 404.
                    if (!response.isSuccessful() || body == null) {
                        statusMap.put(url, DownloadStatus.FAILED);
                        listener.onDownloadFailed(url, response.code(), response.message());
                        return;
                    }
                    File parent = target.getParentFile();
                    if (parent != null) {
                        // The result is ignored; if the directory cannot be made, opening the temp
                        // file throws and the catch below reports -2.
                        parent.mkdirs();
                    }
                    long total = body.contentLength();
                    long current = 0;
                    // Files.newOutputStream truncates an existing temp file, so every attempt
                    // writes from byte zero and nothing is resumed.
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(temp.toPath())) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            // Called after each read; a 20000-byte body read in full 8192-byte
                            // chunks gives calls with 8192, 16384 and 20000.
                            listener.onProgressUpdate(url, current, total);
                        }
                    }
                    // renameTo returns false instead of throwing, so its failure is turned into an
                    // exception that reaches the shared cleanup below.
                    if (!temp.renameTo(target)) {
                        throw new java.io.IOException("rename failed");
                    }
                    statusMap.put(url, DownloadStatus.COMPLETED);
                    listener.onDownloadCompleted(url, target.getAbsolutePath());
                } catch (Exception e) {
                    temp.delete();
                    statusMap.put(url, DownloadStatus.FAILED);
                    listener.onDownloadFailed(url, -2, e.getMessage());
                }
            }
        });
    }
}
