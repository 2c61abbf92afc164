/*
 * Runs one download for the engine's task interface. start marks the info Pending and runs this
 * Runnable on a new thread, which sends a request, with a Range header if needed, synchronously
 * and streams the body into the temp file. pause sets a flag and cancels the running call. The
 * exception that follows is then reported as a pause instead of a failure, and the temp file is
 * kept so the next start resumes from its length. DownloadInfo is written on the download thread,
 * while listener events are posted to the main looper.
 */
package com.ralbetec.jalnoren.download.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download of the engine over HTTP: writes the file beside its path (".tmp", resumed with a Range request
 * after a pause) and renames it when complete; the info's state, sizes and progress follow, and the listener
 * hears pending, start, progress, completed, paused or failed (with the HTTP code) on the main thread.
 */
public class OkHttpDownloadTask extends BaseDownloadTask implements Runnable {
    private final DownloadInfo info;
    private final IDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set by the download thread and read by pause on another thread; null whenever no request is
     * in flight.
     */
    private volatile Call call;
    /**
     * Checked after a cancellation to tell a pause from a real failure.
     */
    private volatile boolean paused;

    public OkHttpDownloadTask(DownloadInfo info, IDownloadListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    /**
     * Each call starts another thread; paused is cleared first so an earlier pause does not cancel
     * the new run.
     */
    public void start() {
        paused = false;
        info.setState(DownloadInfo.DownloadState.Pending);
        post(Event.PENDING);
        new Thread(this, "download-" + info.getKey()).start();
    }

    /**
     * The flag is set before cancelling. If the call does not exist yet, run sees the flag right
     * after creating it. If it is running, cancelling makes execute or read throw.
     */
    public void pause() {
        paused = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public void run() {
        File target = new File(info.getFilePath());
        File temp = new File(info.getFilePath() + ".tmp");
        // Resume point: a 1000-byte temp file from an earlier paused run gives done 1000 and the
        // header "bytes=1000-".
        long done = temp.exists() ? temp.length() : 0;
        Request.Builder request = new Request.Builder().url(info.getDownloadUrl());
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        info.setStartTime(System.currentTimeMillis());
        info.setState(DownloadInfo.DownloadState.Downloading);
        post(Event.START);
        call = OkHttpClientByCloned.getBuilder().build().newCall(request.build());
        // Covers a pause that ran before call was assigned and so had nothing to cancel; execute
        // then throws at once and the run ends as Paused.
        if (paused) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // Any non-2xx status fails, with the status as the code and "HTTP <status>" as the
                // message.
                fail(response.code(), "HTTP " + response.code());
                return;
            }
            // A 206 means the server honoured the Range header and the body continues the temp
            // file. Any other success status carries the full body, so counting restarts at zero
            // and the file is overwritten.
            boolean append = response.code() == 206;
            if (!append) {
                done = 0;
            }
            // The total covers the whole file: 1000 bytes on disk plus a 206 body of 4000 bytes
            // gives 5000, and a body of unknown length gives -1.
            long total = response.body().contentLength() < 0 ? -1 : done + response.body().contentLength();
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setProgress(done, total);
                    post(Event.PROGRESS);
                }
            }
            // On a failed rename the temp file stays and the info is failed with -2.
            if (!temp.renameTo(target)) {
                fail(-2, "rename failed");
                return;
            }
            // Sets the total equal to the bytes written, so a download whose length was unknown
            // still ends with a definite size.
            info.setProgress(done, done);
            info.setCompletedTime(System.currentTimeMillis());
            info.setState(DownloadInfo.DownloadState.Completed);
            post(Event.COMPLETED);
        } catch (Exception e) {
            // Cancelling shows up here as an exception. With the flag set it counts as a pause,
            // and the temp file is left for the next start's Range request.
            if (paused) {
                info.setState(DownloadInfo.DownloadState.Paused);
                post(Event.PAUSED);
            } else {
                // Other exceptions fail with -1; String.valueOf turns a null message into the text
                // "null".
                fail(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            // Cleared so that a later pause does not cancel a call that has already finished.
            call = null;
        }
    }

    /**
     * Stores the code and message on the info first, so the posted FAILED event can read them back
     * from it.
     */
    private void fail(int code, String msg) {
        info.setFailed(code, msg);
        post(Event.FAILED);
    }

    private enum Event {PENDING, START, PROGRESS, COMPLETED, PAUSED, FAILED}

    /**
     * The event runs later on the main looper and reads the shared info at that moment, so a
     * PROGRESS event can show more bytes than were done when it was posted. Without a listener
     * nothing is queued.
     */
    private void post(final Event event) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case PENDING:
                        listener.onPending(OkHttpDownloadTask.this, info);
                        break;
                    case START:
                        listener.onStart(OkHttpDownloadTask.this, info);
                        break;
                    case PROGRESS:
                        listener.onProgress(OkHttpDownloadTask.this, info);
                        break;
                    case COMPLETED:
                        listener.onCompleted(OkHttpDownloadTask.this, info);
                        break;
                    case PAUSED:
                        listener.onPaused(OkHttpDownloadTask.this, info);
                        break;
                    default:
                        // FAILED lands in the default branch; its code and message come from the
                        // info, which fail set beforehand.
                        listener.onFailed(OkHttpDownloadTask.this, info, info.getErrorCode(), info.getErrorMsg());
                        break;
                }
            }
        });
    }
}
