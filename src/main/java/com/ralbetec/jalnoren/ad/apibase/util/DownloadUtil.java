/*
 * Starts app downloads through the system DownloadManager, either silently or after a confirmation
 * dialog on the current activity. Both paths end in enqueue, which records each queued download in
 * the strategy database from a work thread. A volatile flag lets other code poll whether the
 * dialog is up. The class also looks up download status and opens the system installer, through a
 * FileProvider link from Android 7.0.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.io.File;

/**
 * 应用下载：确认弹窗后交给系统下载器，记下下载记录；下载完成由 SystemDownloadReceiver 安装
 */
public class DownloadUtil {
    /**
     * Set on the UI thread when the dialog shows and cleared by confirm, the cancel button or a
     * cancel dismissal; volatile so other threads read the latest value.
     */
    private static volatile boolean dialogShowing;

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * @param silent true 时不弹确认框直接下载
     */
    public static void startDownload(final Context context, final SystemDownloadBean bean, final DownloadDialogInterface dialogInterface, boolean silent) {
        // Silent downloads skip the activity check, so they work with no foreground activity.
        if (silent) {
            enqueue(context, bean);
            return;
        }
        final Activity activity = UIUtil.getCurrentActivity();
        // Without a live activity the request is dropped: no dialog, no download and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built on the UI thread, so startDownload may be called from any thread.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before show, so a check made during the same UI pass already sees a dialog.
                dialogShowing = true;
                new AlertDialog.Builder(activity)
                        .setMessage(bean.getName())
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialogShowing = false;
                            // The download is enqueued before onConfirm, so the callback runs
                            // after the request is queued with the system.
                            enqueue(context, bean);
                            if (dialogInterface != null) {
                                dialogInterface.onConfirm();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            dialogShowing = false;
                            if (dialogInterface != null) {
                                dialogInterface.onCancel();
                            }
                        })
                        .setOnCancelListener(dialog -> {
                            dialogShowing = false;
                            if (dialogInterface != null) {
                                dialogInterface.onCancel();
                            }
                        })
                        .show();
                // onShow fires right after show returns, on the UI thread.
                if (dialogInterface != null) {
                    dialogInterface.onShow();
                }
            }
        });
    }

    private static void enqueue(Context context, SystemDownloadBean bean) {
        Context appContext = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing download service or URL drops the request with no callback and no record.
        if (manager == null || bean.getUrl() == null) {
            return;
        }
        // Prefers the app's external downloads folder and falls back to internal files when it is
        // unavailable. The file name is the bean's unique id plus .apk, so repeat downloads of one
        // id target the same file.
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : appContext.getFilesDir(), bean.getUniqueId() + ".apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.getUrl()))
                .setTitle(bean.getName())
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(bean.isShowNotification()
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
        // The id returned here keys later status lookups and is stored with the record.
        final long downloadId = manager.enqueue(request);
        final String path = file.getAbsolutePath();
        // The database insert runs on a work thread, so the record may be written after enqueue
        // has already returned.
        ThreadHelper.postWorkThread(() -> DownloadDao.getInstance(BaseDBHelper.getInstance(appContext))
                .insert(bean.getType(), bean.getUniqueId(), downloadId, bean.getUrl(), path, bean));
    }

    /** 系统下载器里这个下载的状态（DownloadManager.STATUS_*），查不到时为 -1 */
    public static int queryDownloadState(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        // try-with-resources closes the cursor on every path. A null cursor or no row gives -1, as
        // does a missing service; for example, an id removed from the download list returns -1.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the status column is absent instead of reading
                // column -1.
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return -1;
    }

    /** 打开系统安装界面 */
    public static void install(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The provider authority is the package name plus a fixed suffix and must match a
            // FileProvider declared by the app.
            File file = new File(path);
            // 7.0 起安装器只收 content 链接，经应用的 FileProvider 交出
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".wrm.fileprovider", file) : Uri.fromFile(file);
            // The APK MIME type makes the system send the intent to the package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context start the installer, and the read grant lets it
            // open the content link.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
