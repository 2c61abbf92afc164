/*
 * Runs each download as a task on a two-thread pool, so at most two files transfer at once and
 * further calls wait in the queue. The body is streamed in 8 KB chunks to a sibling file ending in
 * .tmp, which is renamed onto the target only after the stream is fully written and closed. The
 * listener is called on the pool thread, not on the caller's thread.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file (a picture, a button, a sound) over HTTP into the given path, on its own thread: the file
 * is written beside the target and renamed when complete, so a broken download leaves no file.
 */
public class FileDownloader {
    public static final FileDownloader INSTANCE = new FileDownloader();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public void download(final String url, final String filePath, final DownloadListener2 listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The empty-input check runs inside the task, so even this failure reaches the
                // listener on the pool thread. The listener must not be null.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
                    listener.onDownloadFail("-1", "empty url or path");
                    return;
                }
                File target = new File(filePath);
                File temp = new File(filePath + ".tmp");
                Request request = new Request.Builder().url(url).build();
                // A fresh client is built from the shared builder for every file, and the response
                // is closed when the block ends.
                try (Response response = OkHttpClientByCloned.getBuilder().build().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // The failure code is the HTTP status as text, for example "404" together
                        // with the status message.
                        listener.onDownloadFail(String.valueOf(response.code()), response.message());
                        return;
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // When renameTo returns false, the .tmp file stays on disk and code -2 is
                    // reported.
                    if (!temp.renameTo(target)) {
                        listener.onDownloadFail("-2", "rename failed");
                        return;
                    }
                    listener.onDownloadComplete();
                } catch (Exception e) {
                    // Any request or I/O error removes the partial .tmp file and reports code -3
                    // with the exception message, or "null" when the exception has none.
                    temp.delete();
                    listener.onDownloadFail("-3", String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
