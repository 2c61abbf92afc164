/*
 * Saves one image, from a local path or a url, into the shared Pictures collection and shows a
 * success or failure toast. runWithPermission runs the save at once on Android 10 and later, or
 * when write storage is already granted. Otherwise it parks the save in pendingSave and asks for
 * the permission with code 7009, and onRequestPermissionsResult later runs or drops that save.
 * Both sources end in save: on Android 10 and later it inserts a pending MediaStore row and fills
 * it. Below that it writes a uniquely named file to the public Pictures folder and asks the media
 * scanner to index it.
 */
package com.jalnoren.managers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 保存图片到系统相册（MediaStore 的 Pictures）：本地文件或网络图片；结果以提示告诉用户。
 * Android 10 以下写公共目录要先取得 WRITE_EXTERNAL_STORAGE，权限结果由 PluginBaseService 转来。
 */
public class SaveImageToAlbumManager {

    /**
     * A permission result must carry this code to reach this manager's pending save.
     */
    public static final int REQUEST_CODE_SAVE_IMAGE = 7009;

    /**
     * Created lazily under the class lock in get().
     */
    private static SaveImageToAlbumManager instance;

    /** 等待存储权限的保存任务 */
    private Runnable pendingSave;

    public static synchronized SaveImageToAlbumManager get() {
        if (instance == null) {
            instance = new SaveImageToAlbumManager();
        }
        return instance;
    }

    /**
     * 保存本地图片
     *
     * @param platform 发起的游戏平台（"1" 非 Unity、"2" Unity）
     */
    public void saveImageToAlbumWithLocal(final String path, String platform) {
        // When no permission dialog is needed, reading and writing run on the calling thread;
        // after a grant they run on the thread that delivers the result.
        runWithPermission(() -> report(saveFile(new File(path))));
    }

    /**
     * 下载网络图片后保存（在后台线程下载）
     *
     * @param platform 发起的游戏平台（"1" 非 Unity、"2" Unity）
     */
    public void saveImageToAlbumWithOnline(final String url, String platform) {
        // The permission step runs on the caller's thread; only the download, save and report move
        // into the ThreadManager task.
        runWithPermission(() -> ThreadManager.run(() -> report(saveUrl(url))));
    }

    /**
     * 存储权限结果：同意则继续等待中的保存，拒绝则提示失败
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes, and also results that arrive with no save waiting, such as
        // a second result for one request.
        if (requestCode != REQUEST_CODE_SAVE_IMAGE || pendingSave == null) {
            return;
        }
        // The slot is cleared before running, so a repeated result cannot run the same save twice.
        Runnable save = pendingSave;
        pendingSave = null;
        // Only the first entry is checked because a single permission was requested; a null or
        // empty array counts as denied.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save.run();
        } else {
            report(false);
        }
    }

    private void runWithPermission(Runnable save) {
        // From Android 10, inserting into Pictures through MediaStore needs no storage permission,
        // so only older versions ask for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || App.get().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            save.run();
            return;
        }
        // The permission dialog needs a current activity; without one the save fails at once with
        // the failure toast.
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            report(false);
            return;
        }
        // A later request replaces an earlier pending save, and the replaced save is never run.
        pendingSave = save;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SAVE_IMAGE);
    }

    private void report(boolean success) {
        ToastUtil.showToastShort(App.get().getString(success ? R.string.util_save_image_success : R.string.util_save_image_fail));
    }

    private boolean saveFile(File file) {
        // Missing paths and directories fail without opening a stream.
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The file's own name, extension included, becomes the album name and decides the MIME
            // type.
            return save(in, file.getName());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean saveUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s between reads; a timeout is an IOException and ends
            // as false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 fails without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The name is the last url path segment; when there is none or it has no dot, as in
            // .../download, it becomes image_<millis>.jpg.
            String name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name) || !name.contains(".")) {
                name = "image_" + System.currentTimeMillis() + ".jpg";
            }
            try (InputStream in = connection.getInputStream()) {
                return save(in, name);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Disconnect runs on every path, including early returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 写入相册：Android 10 起经 MediaStore（Pictures 目录），之前写公共 Pictures 目录后通知媒体扫描
     */
    private boolean save(InputStream in, String name) throws IOException {
        // The MIME type comes from the name alone, not from the bytes.
        String mimeType = mimeType(name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = App.get().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // IS_PENDING 1 keeps the row hidden from other apps until the bytes are written.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider refuses the row.
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    // Removes the empty row so no blank entry stays in the album.
                    resolver.delete(uri, null, null);
                    return false;
                }
                BBFileUtil.copy(in, out);
            } catch (IOException e) {
                // A failed copy also deletes the half-written row, then rethrows so saveFile or
                // saveUrl returns false.
                resolver.delete(uri, null, null);
                throw e;
            }
            values.clear();
            // Clearing IS_PENDING publishes the finished image; the update's result is not
            // checked.
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        }
        // Below Android 10 the file is written directly, which relies on the permission obtained
        // in runWithPermission.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File out = new File(dir, name);
        int dot = name.lastIndexOf('.');
        // Appends (1), (2) and so on before the extension until a free name is found, so cat.png
        // becomes cat(1).png. Without a dot, or with only a leading dot as in .png, the suffix
        // goes at the end: .png(1).
        for (int i = 1; out.exists(); i++) {
            out = new File(dir, dot > 0 ? name.substring(0, dot) + "(" + i + ")" + name.substring(dot) : name + "(" + i + ")");
        }
        try (OutputStream os = new FileOutputStream(out)) {
            BBFileUtil.copy(in, os);
        }
        // The scan lets gallery apps see the new file; it runs asynchronously and true is returned
        // without waiting for it.
        MediaScannerConnection.scanFile(App.get(), new String[]{out.getPath()}, new String[]{mimeType}, null);
        return true;
    }

    private static String mimeType(String name) {
        // The suffix check ignores case; anything unmatched, .jpg and unknown types included, is
        // treated as JPEG.
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
