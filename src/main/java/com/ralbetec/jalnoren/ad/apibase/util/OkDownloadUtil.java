/*
 * Starts a background download of a URL into an app cache folder and records the download's
 * lifecycle in the download table. startDownload asks the download manager for the URL's status.
 * It starts a download only when there is no entry, the entry ended in cancel or failure, or a
 * completed file has gone missing. The file name is a SHA-1 hex digest of the URL. The listener's
 * callbacks post database work to a work thread: the start callback inserts a row and keeps its
 * id, and later callbacks change that row's state. On cancel or failure the listener also deletes
 * the file. Errors while preparing are logged, not thrown.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadListener;
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadManager;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OkDownloadUtil {

    private static String describeContentTypeAndUrl(int contentType, String url) {
        return "content type:" + contentType + ",Url:" + url;
    }

    private static String describeStartException(Exception exception) {
        return "startDownRequest exception with: " +
                exception.getMessage();
    }

    /**
     * Writes each byte as two lowercase hex digits, so the byte -1 becomes "ff" and a 20-byte
     * SHA-1 digest becomes 40 characters.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Picks the external cache when external storage is mounted and the internal cache otherwise,
     * then adds the okhttp_download subfolder.
     */
    private static String downloadSaveDirectory(Context context) throws IOException {
        Context appContext = context.getApplicationContext();
        String directoryPath;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            directoryPath = appContext.getExternalCacheDir().getAbsolutePath() + File.separator
                    + "okhttp_download";
        } else{
            directoryPath = appContext.getCacheDir().getAbsolutePath() + File.separator
                    + "okhttp_download";
        }

        File directory = new File(directoryPath);
        boolean dirExists = directory.exists();
        // A plain file already sitting at the folder path is deleted so the folder can be made; if
        // the delete fails, an IOException stops the download.
        if (dirExists && !directory.isDirectory()) {
            boolean deleted = directory.delete();
            if (deleted) {
                dirExists = false;
            } else {
                throw new IOException("File " + directoryPath
                        + " can not be deleted.");
            }
        }
        if (!dirExists) {
            // mkdir creates only the last level, so the cache directory above it must already
            // exist; if it does not, an IOException is thrown.
            boolean created = directory.mkdir();
            if (!created) {
                throw new IOException("Directory " + directoryPath
                        + " can not be created.");
            }
        }
        return directoryPath;
    }

    private static String urlToFileName(String url) {
        try {
            // Hashing makes the same URL always map to the same 40-character file name, and it
            // keeps characters such as '/' or '?' out of the name.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] sha1Bytes = md.digest(url.getBytes());
            return bytesToHexString(sha1Bytes);
        } catch (NoSuchAlgorithmException e) {
            // Turns a missing digest algorithm into an unchecked exception; startDownload's catch
            // then logs it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calling this also creates the download folder as a side effect, and throws if the folder
     * cannot be made.
     */
    private static String urlToFilePath(Context context, String url) throws IOException {
        return downloadSaveDirectory(context) + File.separator
                + urlToFileName(url);
    }

    public static DownloadStatus queryDownloadStatus(String url){
        return OkHttpDownloadManager.getInstance().getDownloadStatus(url);
    }

    public static void startDownload(final Context context, final String url, final int contentType) {
        // The log line is written before the empty-URL check, so empty requests are logged too.
        LogUtil.i("OkDownloadUtil", () -> describeContentTypeAndUrl(contentType, url));

        // A null or empty URL starts nothing.
        if (TextUtils.isEmpty(url)) return;

        try {
            final String downloadFilePath = urlToFilePath(context, url);
            // Despite its name, true here means the download should be started, or started again.
            boolean isDownloaded = false;
            DownloadStatus downloadStatus = queryDownloadStatus(url);
            // No status or NOT_FOUND means the manager has never seen the URL, so the download
            // starts; CANCELED or FAILED also restart it.
            if (downloadStatus != null && downloadStatus != DownloadStatus.NOT_FOUND){
                isDownloaded = downloadStatus == DownloadStatus.CANCELED || downloadStatus == DownloadStatus.FAILED;
                // A COMPLETED entry restarts only when its file is gone. Any other status, for
                // example one still in progress, leaves the flag false, so no second download is
                // started.
                if (!isDownloaded && downloadStatus == DownloadStatus.COMPLETED && !new File(downloadFilePath).exists()){
                    isDownloaded = true;
                }
            }else{
                isDownloaded = true;
            }

            if (isDownloaded){
                // The listener keeps only the application context, not the caller's context.
                final Context appCtx = context.getApplicationContext();
                OkHttpDownloadManager.getInstance().startDownload(url, downloadFilePath, new OkHttpDownloadListener() {
                    // Stays -1 until insertRecord runs on the work thread. Each mark method
                    // updates the row only once this id is positive.
                    private long dbRowId = -1;

                    @Override
                    public void onDownloadStarted(String downloadUrl) {
                        // Inserting the row on a work thread keeps database access off the thread
                        // that delivers callbacks.
                        ThreadHelper.postWorkThread(() -> insertRecord(appCtx, contentType, downloadUrl, downloadFilePath), 0);
                    }

                    @Override
                    public void onDownloadCanceled(String url) {
                        ThreadHelper.postWorkThread(() -> markCanceled(appCtx, downloadFilePath), 0);
                    }

                    @Override
                    public void onDownloadFailed(String url, int errorCode, String errorMessage) {
                        // Logs the code and message; the row update and file delete are then
                        // posted like the other callbacks.
                        LogUtil.e("OkDownloadUtil", () -> describeDownloadFailed(errorMessage, errorCode, url));
                        ThreadHelper.postWorkThread(() -> markFailed(appCtx, downloadFilePath), 0);
                    }

                    // Progress is not recorded.
                    @Override
                    public void onProgressUpdate(String downloadUrl, long currentBytes, long totalBytes) {

                    }

                    @Override
                    public void onDownloadPaused(String url) {
                        ThreadHelper.postWorkThread(() -> markPaused(appCtx), 0);
                    }

                    @Override
                    public void onDownloadCompleted(String url, String filePath) {
                        ThreadHelper.postWorkThread(() -> markCompleted(appCtx), 0);
                    }

                    private void insertRecord(Context ctx, int contentType, String downloadUrl, String filePath) {
                        // Keeps the row id returned by the insert so that later state changes
                        // target this exact row.
                        dbRowId = DownloadDao.getInstance(BaseDBHelper.getInstance(ctx)).insert(contentType, null, Long.MIN_VALUE, downloadUrl, filePath, new SystemDownloadBean());
                    }

                    private void markCanceled(Context ctx, String currentFilePath) {
                        // Skipped while no positive row id has been stored, so only the file
                        // deletion below takes effect.
                        if (dbRowId > 0) {
                            ContentValues values = new ContentValues();
                            values.put("state", Integer.valueOf(16));
                            DownloadDao.getInstance(BaseDBHelper.getInstance(ctx)).updateAdDownloadBeanWithPk(dbRowId, values);
                        }
                        File file = new File(currentFilePath);
                        try {
                            if (file.exists()) {
                                // The result of delete is ignored and exceptions are swallowed, so
                                // a file that could not be deleted stays at the same hashed path.
                                file.delete();
                            }
                        } catch (Exception e) {

                        }
                    }

                    private void markCompleted(Context ctx) {
                        if (dbRowId > 0) {
                            ContentValues values = new ContentValues();
                            // Only the state column changes, to 8; the downloaded file stays in
                            // place.
                            values.put("state", Integer.valueOf(8));
                            DownloadDao.getInstance(BaseDBHelper.getInstance(ctx)).updateAdDownloadBeanWithPk(dbRowId, values);
                        }
                    }

                    private void markPaused(Context ctx) {
                        if (dbRowId > 0) {
                            ContentValues values = new ContentValues();
                            // Pausing writes state 4 and, unlike cancel and failure, keeps the
                            // partial file.
                            values.put("state", Integer.valueOf(4));
                            DownloadDao.getInstance(BaseDBHelper.getInstance(ctx)).updateAdDownloadBeanWithPk(dbRowId, values);
                        }
                    }

                    private void markFailed(Context ctx, String currentFilePath) {
                        if (dbRowId > 0) {
                            ContentValues values = new ContentValues();
                            // Failure writes the same state value, 16, as cancel and also deletes
                            // the file.
                            values.put("state", Integer.valueOf(16));
                            DownloadDao.getInstance(BaseDBHelper.getInstance(ctx)).updateAdDownloadBeanWithPk(dbRowId, values);
                        }
                        File file = new File(currentFilePath);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {

                        }
                    }

                    private String describeDownloadFailed(String errorMessage, int errorCode, String downloadUrl) {
                        return "onDownloadFailed:" + errorMessage + "(" + errorCode + ")" + ", Url:" + downloadUrl;
                    }
                });
            }
        } catch (Exception e) {
            // Covers errors from building the path, such as an unusable download folder, and
            // errors from the status query or the start call; none reach the caller.
            LogUtil.e("OkHttpUtil", () -> describeStartException(e));
        }
    }
}
