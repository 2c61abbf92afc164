/*
 * Runs an APK download from a SystemDownloadBean: an optional confirmation dialog leads to
 * enqueueSystemDownload, which hands the request to the platform DownloadManager and stores the
 * returned id and target path through DownloadRecordDao. queryDownloadStatus later reads a
 * download's state back by that id, and installApkFile opens a finished file with the installer.
 * validateDownloadBean rejects a bean without a URL and fills empty name, id and description
 * fields; the other methods do not call it themselves. Every method is static and the class keeps
 * no fields.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRUIUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRVirtualKeyUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DownloadRecordDao;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.ICommonDialogInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadDialogCallback;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadUtil2 {

    /**
     * Shows a confirm or cancel prompt when the bean asks for confirmation, otherwise starts the
     * download at once; isFull selects the full-screen window handling below.
     */
    public static void showDownloadConfirmDialog(final Context context, final SystemDownloadBean bean, final IDownloadDialogCallback callback, boolean isFull) {
        final String name = bean.getName();
        // The else branch repeats what the dialog's confirm handler does (callback, toast,
        // enqueue), just without asking.
        if (bean.isDownloadConfirm()) {
            String message = "确认下载该应用?";
            if (!TextUtils.isEmpty(name)) {
                message = "确认下载\"" + name + "\"应用?";
            }
            // A title override needs at least one comma, e.g. "Foo,bar" gives title Foo and the
            // bracketed note bar; parts after the second are ignored, and text with no comma keeps
            // the message built from the name.
            if (!TextUtils.isEmpty(bean.getDownloadDialogTitle())) {
                String[] downloadDialogTitle = bean.getDownloadDialogTitle().split(",");
                if (1 < downloadDialogTitle.length) {
                    String title = downloadDialogTitle[0];
                    String desc = downloadDialogTitle[1];
                    message = "确认下载\"" + title + "\"应用?" + "(" + desc + ")";
                }
            }
            // onShow fires before the dialog is built, so the caller hears it even when building
            // fails and the catch goes straight to the confirm path.
            if (callback != null) {
                callback.onShow();
            }
            // One handler backs both buttons; only confirm enqueues the download, and onDismiss
            // does nothing.
            ICommonDialogInterface iCommonDialogInterface = new ICommonDialogInterface() {
                @Override
                public void onConfirm() {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        WMRToastUtil.showToast(context, "开始下载 " + name);
                    }
                    enqueueSystemDownload(context, bean);
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onDismiss() {

                }
            };
            try {
                // The current activity is preferred because an AlertDialog shown from a
                // non-activity context has no window token and fails.
                Context dialogContext = WMRUIUtil.getCurrentActivity() != null ? WMRUIUtil.getCurrentActivity() : context;
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext, 5);
                final AlertDialog dialog = builder.create();
                dialog.setMessage(message);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new ConfirmClickListener(iCommonDialogInterface));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new CancelClickListener(iCommonDialogInterface));
                // Not cancelable, so back or outside taps cannot close it and one of the two
                // buttons must be pressed.
                dialog.setCancelable(false);
                Window window = null;
                // Keeping the window unfocusable while it is shown lets the virtual keys be hidden
                // before the dialog takes focus.
                if (isFull) {
                    window = dialog.getWindow();
                    //显示前暂时设为不可获取焦点
                    if (window != null) {
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
                dialog.show();
                if (isFull && window != null) {
                    //隐藏虚拟按键
                    WMRVirtualKeyUtil.hideVirtualKeyWindow(window);
                    //清除flag
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure building or showing the dialog falls back to confirming, so the
                // download still starts without a prompt.
                iCommonDialogInterface.onConfirm();
            }
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
            if (!TextUtils.isEmpty(name)) {
                WMRToastUtil.showToast(context, "开始下载 " + name);
            }
            enqueueSystemDownload(context, bean);
        }
    }

    /**
     * Refuses to start when the system download provider is disabled, otherwise builds and
     * enqueues a DownloadManager request and records it.
     */
    public static void enqueueSystemDownload(Context context, SystemDownloadBean bean) {
        // Stays false when the lookup throws, for example when the providers package does not
        // exist, so the download is refused with a toast.
        boolean enableDownloader = false;
        try {
            //检查系统下载器是否被禁用
            int downloadSettingState = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (downloadSettingState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED ||
                    downloadSettingState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || downloadSettingState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                enableDownloader = false;
            } else {
                enableDownloader = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!enableDownloader) {
            WMRToastUtil.showToast(context, "系统没有下载器，无法下载");
            return;
        }
        try {
            String url = bean.getUrl();
            String marketName = bean.getName();
            // validateDownloadBean turns a missing name into "", so this fallback gives a name
            // such as "1700000000000" and the title becomes that plus ".apk".
            if (TextUtils.isEmpty(marketName)) {
                marketName = String.valueOf(System.currentTimeMillis());
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (bean.isShowNotification()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            String uuid = bean.getUniqueId();
            // The file name is the MD5 of the unique id, or of the name when the id is empty; the
            // same id therefore always maps to the same file, e.g. id "x" becomes <downloads
            // dir>/<32 hex chars>.apk.
            String fileDir = TextUtils.isEmpty(uuid) ? marketName : uuid;
            String fileName = md5Hex(fileDir);
            final int type = bean.getType();

            String target = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator
                    + fileName;
            String path = target + ".apk";
            WMRLog.i("WMR_下载App", "path:" + path);
            // The destination is set only when external storage is mounted; otherwise
            // DownloadManager picks its own location, yet the computed path is still recorded
            // below.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                request.setDestinationUri(Uri.fromFile(new File(path)));
            }
            request.setTitle(marketName + ".apk");
            if (!TextUtils.isEmpty(bean.getDesc())) {
                request.setDescription(bean.getDesc());
            }
            request.setMimeType("application/vnd.android.package-archive");
            DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            long id = dm.enqueue(request);
            // The enqueue id is stored with type, id, URL and the computed path so status queries
            // and install can later find this download.
            DownloadRecordDao.getInstance().insert(type, uuid, id, url, path, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a Request built from a URL that is not http or https,
            // ends with a generic failure toast and nothing recorded.
            WMRToastUtil.showToast(context, "下载失败");
        }
    }

    /**
     * Opens the system installer on an APK path; nothing checks that the file exists first.
     */
    public static void installApkFile(Context context, String targetFilePath) {
        Intent installIntent;
        installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from the application context, not
        // an activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(targetFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0 及以上版本安装APK方式
            Uri uri;
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".wrm.fileprovider", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
        } else {
            Uri uri = Uri.fromFile(apkFile);
            String fileName = apkFile.getName();
            // The extension is the text after the last dot, lower-cased, e.g. "Foo.APK" gives
            // "apk"; a name with no dot yields the whole name.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            installIntent.setDataAndType(uri, mimeType);
        }
        try {
            // A missing handler activity is caught and reported with a toast instead of crashing.
            context.getApplicationContext().startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
            WMRToastUtil.showToast(context, "没有找到打开此类文件的程序");
        }
    }

    /**
     * 计算MD5十六进制串
     *
     * @param value 需要计算的值
     * @return MD5十六进制串
     */
    public static String md5Hex(String value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so a non-ASCII value hashes according to
            // that charset.
            byte[] bytes = messageDigest.digest(value.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : bytes) {
                // %02x prints each byte as two lowercase digits, negative bytes unsigned (byte -1
                // gives "ff"), so the 16-byte digest becomes 32 characters.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the platform, so this path is treated as impossible
            // and rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 下载状态
     *
     * @param context 上下文
     * @param id      下载ID
     * @return 状态
     */
    public static int queryDownloadStatus(Context context, long id) {
        // STATUS_FAILED is the default, so an unknown id, an empty cursor or a query exception all
        // read as failed.
        int status = DownloadManager.STATUS_FAILED;
        DownloadManager mDownloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; filtering by a single id yields at most one row.
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Returns false and shows a toast for a null bean or empty URL; otherwise mutates the bean in
     * place and returns true.
     */
    public static boolean validateDownloadBean(Context context, SystemDownloadBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            WMRToastUtil.showToast(context, "下载链接不正确");
            return false;
        }
        // Empty id and name become "", so enqueueSystemDownload then names the file after the
        // current time.
        if (TextUtils.isEmpty(bean.getUniqueId())) {
            bean.setUniqueId("");
        }
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        if (TextUtils.isEmpty(bean.getDesc())) {
            bean.setDesc("下载中");
        }
        return true;
    }
}
