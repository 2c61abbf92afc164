/*
 * Static bridge through which game code reaches host features: openProtocol hands a protocol URL
 * to BBRoute, and the other methods cover files and assets, downloads, camera, vibration, sound,
 * recording, device and app info, other apps, and server-config data. Each download runs on its
 * own thread, tracked in a map keyed by the target path, with progress copied into SpUtil when a
 * key is given. Sounds are kept under increasing integer ids until stopped or finished. The
 * camera, the recorder and the record player are single static slots, and each open call first
 * releases the one before.
 */
package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRoute;
import com.jalnoren.interfaces.IAlbumPickListener;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UserUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 游戏调用宿主的入口：协议（openProtocol）以及文件、下载、声音、震动、摄像头、录音
 */
public class PlatformSystem {

    /**
     * Everything uses the application context, so the activity starts below add
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context context() {
        return App.get();
    }

    // ---------------------------------------------------------------- 协议

    /**
     * 执行协议 jalnoren://module/interface?{json}
     *
     * @param platform 1 引擎(Cocos)，2 Unity，3/4 宿主页面
     * @return 结果 JSON
     */
    public static String openProtocol(String url, String platform) {
        // link(url).go() is chained on a route built for the caller's platform, and the string it
        // yields is returned unchanged.
        return new BBRoute(platform).link(url).go();
    }

    /**
     * 宿主自己执行协议（如推送带来的协议）
     */
    public static String openProtocol(String url) {
        // Protocols started by the host itself run as platform "1".
        return openProtocol(url, "1");
    }

    // ---------------------------------------------------------------- 文件

    /**
     * 解压 zip 到目录
     */
    public static boolean unzip(String zipPath, String desPath) {
        // Returns true once every entry has been read. Any exception, including a missing zip,
        // prints the trace and returns false, and files extracted before the failure stay on disk.
        File desDir = new File(desPath);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(desDir, entry.getName());
                // Entries that resolve outside desPath, such as "../a.txt", are skipped. The
                // separator suffix also rejects a sibling such as "/data/out2" for destination
                // "/data/out".
                if (!file.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created because an archive can list a file without a
                // separate entry for its directory.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Copies from the zip stream, which yields only the current entry's bytes
                    // until getNextEntry is called.
                    BBFileUtil.copy(in, out);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把 assets 中的文件复制到 dir/fileName
     */
    public static void copyAssets(String assetPath, String dir, String fileName) {
        // Overwrites dir/fileName. Errors are only printed, and a failure in the middle of copying
        // leaves a partly written file.
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        try (InputStream in = context().getAssets().open(assetPath); OutputStream out = new FileOutputStream(file)) {
            BBFileUtil.copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isExistInSDCard(String path) {
        // Checks any path as given, not only paths on external storage.
        return new File(path).exists();
    }

    /**
     * 应用私有 files 目录下是否有该文件
     */
    public static boolean checkFileInFilesDir(String path) {
        // path is joined under the app's private files directory, even when it starts with a
        // slash.
        return new File(context().getFilesDir(), path).exists();
    }

    public static boolean existsAssets(String path) {
        // Existence is tested by opening the asset, so a failure for any reason reads as absent.
        try (InputStream ignored = context().getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * assets 目录下的文件名列表（JSON 数组）
     */
    public static String filepathes(String dirPath) {
        // A null dirPath lists the assets root. On error the array holds whatever was added so
        // far, so callers always get a JSON array string, at least "[]".
        JSONArray array = new JSONArray();
        try {
            String[] names = context().getAssets().list(dirPath == null ? "" : dirPath);
            if (names != null) {
                for (String name : names) {
                    array.put(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static void removeDirectory(String path) {
        BBFileUtil.delete(new File(path));
    }

    /**
     * 在后台线程删除目录
     */
    public static void removeDirectoryThread(final String path) {
        // Returns at once while the delete runs on a ThreadManager thread, so the directory may
        // still exist right after the call.
        ThreadManager.run(() -> BBFileUtil.delete(new File(path)));
    }

    public static void deleteDir4SDCard(String path) {
        BBFileUtil.delete(new File(path));
    }

    public static boolean removeFile(String path) {
        File file = new File(path);
        // Returns false both when the path is missing and when delete fails; File.delete removes
        // only empty directories.
        return file.exists() && file.delete();
    }


    // ---------------------------------------------------------------- 下载

    /** 进行中的下载：文件路径 -> 任务 */
    private static final Map<String, DownloadTask> downloads = new ConcurrentHashMap<>();

    /**
     * One thread per target file. It writes to path + ".tmp" and renames to the final path only
     * after the stream ends without a stop, so a file at the final path means a finished download.
     * stopDownload sets stopped from another thread, and the loop checks it between 8 KB reads;
     * getApkDlProgress reads progress from other threads, so both fields are volatile.
     */
    private static class DownloadTask extends Thread {
        final String url;
        final File file;
        final String spKey;
        final boolean isInstall;
        volatile boolean stopped;
        volatile int progress;

        DownloadTask(String url, File file, String spKey, boolean isInstall) {
            this.url = url;
            this.file = file;
            this.spKey = spKey;
            this.isInstall = isInstall;
        }

        @Override
        public void run() {
            // Bytes left in the temp file by a paused run decide where the download resumes.
            File temp = new File(file.getPath() + ".tmp");
            try {
                file.getParentFile().mkdirs();
                long done = temp.length();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // With, for example, 40000 bytes already in the temp file, the request asks for
                // "bytes=40000-".
                if (done > 0) {
                    // 暂停后继续下载
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // Any status other than 206 means the server is not resuming, so the temp file
                // restarts from 0; on an error status, getInputStream below throws.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    done = 0;
                }
                // On a 206 the content length counts only the remaining bytes, so the bytes
                // already held are added: resuming at 40000 with 60000 left gives a total of
                // 100000. With nothing resumed and an unknown length (-1), progress stays 0 until
                // the final 100.
                long total = done + connection.getContentLength();
                try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                    // setLength cuts the temp file to the resume point, or to 0 on a full restart,
                    // so no stale bytes lie beyond what gets written.
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    int len;
                    while (!stopped && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // For example, 50000 done of 100000 stores 50; the product is taken in
                        // long, so large files do not overflow int.
                        setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                }
                // A stopped download keeps its temp file for a later resume and does not rename or
                // install.
                if (!stopped) {
                    temp.renameTo(file);
                    setProgress(100);
                    if (isInstall) {
                        installApk(file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The two-argument remove drops the entry only while it still maps to this task,
                // so a newer task started for the same path after a stop stays registered.
                downloads.remove(file.getPath(), this);
            }
        }

        /**
         * progress is always updated; the SpUtil copy is written only when a spKey was given, so
         * download and dlApk leave nothing for getDownloadProcess.
         */
        private void setProgress(int value) {
            progress = value;
            if (!TextUtils.isEmpty(spKey)) {
                SpUtil.putInt(spKey, value);
            }
        }
    }

    /**
     * A second request for a path already in the map is ignored, whatever its URL.
     */
    private static void startDownload(String url, File file, String spKey, boolean isInstall) {
        if (downloads.containsKey(file.getPath())) {
            return;
        }
        DownloadTask task = new DownloadTask(url, file, spKey, isInstall);
        downloads.put(file.getPath(), task);
        task.start();
    }

    private static void stopDownload(String filePath, boolean isDelete) {
        // Removing the task frees the path for a new start, and stopped makes the thread leave its
        // loop after the current chunk. Without isDelete the temp file stays for resuming.
        DownloadTask task = downloads.remove(filePath);
        if (task != null) {
            task.stopped = true;
        }
        if (isDelete) {
            new File(filePath + ".tmp").delete();
            new File(filePath).delete();
        }
    }

    /**
     * 下载到 savePath/fileName
     */
    public static void download(String url, String savePath, String fileName) {
        // No progress key and no install; fileName is joined under savePath.
        startDownload(url, new File(savePath, fileName), null, false);
    }

    /**
     * 下载到 filePath，进度（0-100）记在 spKey 下
     */
    public static void downloadFile(String url, String filePath, String spKey, String flag, boolean isInstall) {
        // Progress is copied under spKey while the task runs, and getDownloadProcess reads it from
        // there.
        startDownload(url, new File(filePath), spKey, isInstall);
    }

    public static void pauseDownloadFile(String filePath) {
        stopDownload(filePath, false);
    }

    /**
     * Returns the last value written under spKey, or 0 when there is none; the running task is not
     * consulted.
     */
    public static int getDownloadProcess(String spKey) {
        return SpUtil.getInt(spKey, 0);
    }

    public static void cancelDownloadFile(String filePath, String spKey) {
        stopDownload(filePath, true);
        // The progress key is reset to 0 after the files are deleted.
        SpUtil.putInt(spKey, 0);
    }

    public static void cancel(String filePath) {
        stopDownload(filePath, true);
    }

    private static File apkFile(String flag, String dirPath) {
        // APKs are kept under the external files directory "apk", optionally in a subfolder: flag
        // "game1" with dirPath "x" gives .../apk/x/game1.apk.
        File dir = TextUtils.isEmpty(dirPath) ? context().getExternalFilesDir("apk") : new File(context().getExternalFilesDir("apk"), dirPath);
        return new File(dir, flag + ".apk");
    }

    /**
     * 下载 APK（appKey 为文件名），isInstall 时下载完成后安装
     */
    public static void dlApk(String url, String flag, String dirPath, boolean isInstall) {
        startDownload(url, apkFile(flag, dirPath), null, isInstall);
    }

    public static int getApkDlProgress(String url, String flag) {
        // Looks in the apk directory root, with no subfolder.
        return getApkDlProgress(url, flag, null);
    }

    /**
     * APK 下载进度：已下载完成 100，下载中为进度，未下载 0
     */
    public static int getApkDlProgress(String url, String flag, String dirPath) {
        // A running task wins over the file check. Once the task ends, a file at the final path
        // reads as 100, and a paused download with only a temp file reads as 0.
        File file = apkFile(flag, dirPath);
        DownloadTask task = downloads.get(file.getPath());
        if (task != null) {
            return task.progress;
        }
        return file.exists() ? 100 : 0;
    }

    private static void installApk(File file) {
        // Opens the system installer for the file; the read-URI grant lets it open a content URI
        // from fileUri. Failures such as no matching handler are only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交给别的应用打开的文件：7.0 起经应用的 FileProvider 给 content 链接，它管不到的路径仍是文件链接
     */
    private static Uri fileUri(File file) {
        // From API 24, file URIs may not be passed to other apps, so the FileProvider with
        // authority packageName + ".wrm.fileprovider" is used. It throws IllegalArgumentException
        // for paths outside its configured roots, which falls back to a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context(), context().getPackageName() + ".wrm.fileprovider", file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    // ---------------------------------------------------------------- 摄像头

    /** 1 后置，2 前置 */
    private static int cameraPosition = 0;
    /**
     * Single shared camera, released by closeCamera; cameraPosition is 0 whenever none was opened.
     */
    private static Camera camera;

    public static boolean hasCamera() {
        return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean canSwitchCamera() {
        // Counts all cameras, whichever way they face.
        return Camera.getNumberOfCameras() > 1;
    }

    public static int getCamarePosition() {
        return cameraPosition;
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    /**
     * @param position 1 后置，2 前置
     */
    public static void openCamera(int position, int width, int height) {
        closeCamera();
        // Any position other than 2, including 0, selects a back-facing camera.
        int facing = position == 2 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Opens the first camera with the wanted facing. If none matches or open fails, camera
        // stays null and cameraPosition stays 0 from closeCamera.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                    cameraPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * @param position 0 切换到另一个，1 后置，2 前置
     */
    public static void switchCamera(int position) {
        if (position == 0) {
            // 0 toggles: from front (2) to back (1), and from back or closed (0) to front (2).
            position = cameraPosition == 2 ? 1 : 2;
        }
        openCamera(position, 0, 0);
    }

    public static void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Resets the position even when no camera was open.
        cameraPosition = 0;
    }

    // ---------------------------------------------------------------- 震动

    public static void vibrate() {
        // Fixed 300 ms vibration, which needs the VIBRATE permission; a device without a vibrator
        // does nothing.
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(300);
        }
    }

    // ---------------------------------------------------------------- 声音

    /** 声音 id -> 播放器 */
    private static final Map<Integer, MediaPlayer> sounds = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and only grow, so the -1 that playSound returns on failure is never a real
     * id.
     */
    private static int nextSoundId = 1;

    /**
     * A path that exists as a file is read directly; anything else is opened as an asset, and
     * openFd works only on assets stored uncompressed. prepare is synchronous, so the player is
     * ready on return. On any failure the player is released and the exception is rethrown.
     */
    private static MediaPlayer createPlayer(String soundName) throws Exception {
        MediaPlayer player = new MediaPlayer();
        try {
            if (new File(soundName).exists()) {
                player.setDataSource(soundName);
            } else {
                // assets 中的声音
                try (android.content.res.AssetFileDescriptor fd = context().getAssets().openFd(soundName)) {
                    // The asset descriptor can be closed as soon as setDataSource returns.
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            }
            player.prepare();
        } catch (Exception e) {
            player.release();
            throw e;
        }
        return player;
    }

    /**
     * 播放声音（文件路径或 assets 路径）
     *
     * @return 声音 id，失败 -1
     */
    public static int playSound(String soundName, boolean isLoop) {
        try {
            final MediaPlayer player = createPlayer(soundName);
            // The id is taken only after the player was created, so a failed load uses up no id.
            final int id = nextSoundId++;
            player.setLooping(isLoop);
            // Non-looping sounds remove and release themselves when done, after which pause and
            // stop no longer find their id. Looping players do not complete, so they stay until
            // stopSound.
            player.setOnCompletionListener(mp -> {
                if (!mp.isLooping()) {
                    sounds.remove(id);
                    mp.release();
                }
            });
            sounds.put(id, player);
            player.start();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 声音时长（秒）
     */
    public static float soundDuration(String soundName) {
        try {
            MediaPlayer player = createPlayer(soundName);
            // getDuration is in milliseconds, so 2500 becomes 2.5 seconds. A throwaway player is
            // created and released just to read it, and failures give 0.
            float duration = player.getDuration() / 1000f;
            player.release();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void pauseSound(int id) {
        MediaPlayer player = sounds.get(id);
        // The isPlaying check skips players that are already paused or finished.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void resumeSound(int id) {
        MediaPlayer player = sounds.get(id);
        // Restarts a paused player; a finished non-looping one has already left the map.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void stopSound(int id) {
        // Removing first means only one caller gets the player back, so it is stopped and released
        // once.
        MediaPlayer player = sounds.remove(id);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public static void stopAllSound() {
        // The key-set iterator of a ConcurrentHashMap tolerates removal during iteration, so
        // stopSound can drop each entry as it goes.
        for (Integer id : sounds.keySet()) {
            stopSound(id);
        }
    }

    public static void pauseAllSound() {
        for (Integer id : sounds.keySet()) {
            pauseSound(id);
        }
    }

    public static void resumeAllSound() {
        for (Integer id : sounds.keySet()) {
            resumeSound(id);
        }
    }

    public static void changeAudioVolume(String id, float volume) {
        try {
            // The id arrives as text, and a non-numeric id is printed and ignored. The same
            // volume, in MediaPlayer's 0.0 to 1.0 range, goes to both channels.
            MediaPlayer player = sounds.get(Integer.parseInt(id));
            if (player != null) {
                player.setVolume(volume, volume);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- 录音

    private static MediaRecorder recorder;
    /**
     * Separate single slot for playing back recordings, apart from the sounds map and its ids.
     */
    private static MediaPlayer recordPlayer;
    /**
     * Plain flag set by startMuteListen and stopMuteListen and returned by isMuteListen.
     */
    private static boolean isMuteListen;

    public static boolean canRecord() {
        // Needs both a microphone and the granted RECORD_AUDIO runtime permission; it does not
        // request the permission.
        return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
                && context().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 录音到 audioFileName
     */
    public static void startRecord(String audioFileName, int sampleRate, int channels, float maxTempo, float minTempo, float avgTempo) {
        // Any earlier recording is stopped first, so at most one recorder exists. The setters
        // follow the order MediaRecorder requires (source, format, encoder, file, then prepare and
        // start), and the output is always 3GPP with AMR narrowband audio.
        stopRecord();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFileName);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and cleared, so stopRecord and
            // recordAveragePower see no recorder.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    public static void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws when no valid audio was captured, for example right after start;
                // catching it lets release still run.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 录音的当前音量（0-1）
     */
    public static float recordAveragePower() {
        if (recorder == null) {
            return 0;
        }
        // getMaxAmplitude returns the peak since the previous call, from 0 to 32767, so 16384
        // gives about 0.5; the first call after start returns 0.
        return recorder.getMaxAmplitude() / 32767f;
    }

    public static void playRecord(String path) {
        // Stops any earlier playback first; on failure recordPlayer is left null.
        stopPlayRecord();
        try {
            recordPlayer = createPlayer(path);
            recordPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            recordPlayer = null;
        }
    }

    public static void stopPlayRecord() {
        if (recordPlayer != null) {
            recordPlayer.stop();
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    public static void startMuteListen() {
        isMuteListen = true;
    }

    public static void stopMuteListen() {
        isMuteListen = false;
    }

    public static boolean isMuteListen() {
        return isMuteListen;
    }

    // ---------------------------------------------------------------- 应用与设备（routes2a：Base 路由表）

    /**
     * 退出应用（通知各模块）
     */
    public static void exit() {
        App.get().exit();
    }

    public static void setKeyChain(String key, String value) {
        com.jalnoren.app.KeyChainProxy.get().platformPutExtra(key, value, "");
    }

    public static String getKeyChain(String key) {
        return com.jalnoren.app.KeyChainProxy.get().platformGetExtra(key, "", "");
    }

    public static void deleteKeyChain(String key) {
        com.jalnoren.app.KeyChainProxy.get().platformRemoveKey(key, "");
    }

    /**
     * 本安装的唯一标识（首次取时生成并保存）
     */
    public static synchronized String getGUID() {
        // synchronized so two first-time callers cannot each create and store a different random
        // UUID under "GUID".
        String guid = SpUtil.getString("GUID", "");
        if (TextUtils.isEmpty(guid)) {
            guid = java.util.UUID.randomUUID().toString();
            SpUtil.putString("GUID", guid);
        }
        return guid;
    }

    public static boolean getDebug() {
        return App.get().debug;
    }

    public static String getLanguage() {
        // Values come from the default locale, such as "en" and "US"; the country is "" when the
        // locale has none.
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return java.util.Locale.getDefault().getCountry();
    }

    /**
     * 设备信息：品牌、型号、系统版本、屏幕
     */
    public static String getDeviceInfo() {
        // Any exception is printed, and whatever fields were added before it are still returned as
        // a JSON string.
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            info.put("brand", android.os.Build.BRAND);
            info.put("model", android.os.Build.MODEL);
            info.put("osVersion", android.os.Build.VERSION.RELEASE);
            info.put("sdkInt", android.os.Build.VERSION.SDK_INT);
            info.put("width", App.getPhoneConf().getWidth());
            info.put("height", App.getPhoneConf().getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    public static String getVersionName() {
        return App.getAppInfo().getVersionName();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * Android 6.0 起应用取不到真实 MAC，系统固定返回 02:00:00:00:00:00
     */
    public static String getLocalMacAddress() {
        try {
            // Looks for the "wlan0" interface with a hardware address and prints each byte as two
            // uppercase hex digits joined by colons (a byte of 10 prints as "0A"). If none is
            // found or reading fails, the fixed address is returned.
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static boolean isTablet() {
        // Masks screenLayout to its size bits; large (3) and xlarge (4) both count as a tablet.
        return (context().getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 运营商名称，没有 SIM 卡时为 ""
     */
    public static String getCarrier() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null name both give "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getAndroidId() {
        // A null ANDROID_ID becomes "".
        String id = android.provider.Settings.Secure.getString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 旧设备号：系统不再给应用 IMEI，用 ANDROID_ID
     */
    public static String getDeviceId() {
        return getAndroidId();
    }

    private static android.os.StatFs sdStat() {
        return new android.os.StatFs(getSDCardPath());
    }

    /** SD 卡总空间（MB） */
    public static long getSDTotalSize() {
        // Integer division truncates, so 1,572,864 bytes count as 1 MB.
        return sdStat().getTotalBytes() / (1024 * 1024);
    }

    /** SD 卡可用空间（MB） */
    public static long getSDAvailableSize() {
        return sdStat().getAvailableBytes() / (1024 * 1024);
    }

    public static String getSDCardPath() {
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    // ---------------------------------------------------------------- 其他应用：安装检查、市场、安装、打开、卸载

    public static boolean isWXInstalled() {
        // Each of these four checks asks ApkUtil whether the fixed package name written in the
        // code is installed.
        return ApkUtil.isInstalled("com.tencent.mm");
    }

    public static boolean isQQInstalled() {
        return ApkUtil.isInstalled("com.tencent.mobileqq");
    }

    public static boolean checkSamsungMarket() {
        return ApkUtil.isInstalled("com.sec.android.app.samsungapps");
    }

    public static boolean checkXiaoMiMarket() {
        return ApkUtil.isInstalled("com.xiaomi.market");
    }

    /**
     * 是否有应用市场可以下载应用（能打开 market:// 详情页）
     */
    public static boolean checkDownloadMarket() {
        // Passes this app's own package name to MarketUtil.hasMarket.
        return MarketUtil.hasMarket(context().getPackageName());
    }

    /**
     * 已安装应用的版本号，未安装为 0
     */
    public static int getApkVersionCode(String appKey) {
        try {
            // A package that is not installed or not visible to this app gives 0.
            return context().getPackageManager().getPackageInfo(appKey, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 在应用市场打开应用详情
     */
    public static void openOtherMarket(String appKey) {
        MarketUtil.openMarket(appKey);
    }

    /**
     * 安装 filePath 处的 APK
     */
    public static void install(String filePath, String appKey, String type) {
        // Goes through the same installer as finished downloads, so the URI rules of fileUri
        // apply.
        installApk(new File(filePath));
    }

    /**
     * 安装已下载（dlApk）的 APK
     */
    public static void installApk(String appKey) {
        // Looks only in the apk root with appKey as the file name, as dlApk stores it when dirPath
        // is empty; a missing file does nothing.
        File file = apkFile(appKey, null);
        if (file.exists()) {
            installApk(file);
        }
    }

    /**
     * 打开应用；isCleanup 时清掉它原有的页面栈
     */
    public static void launchApp(String appKey, boolean isCleanup) {
        // getLaunchIntentForPackage is null when the app is missing or has no launcher activity;
        // nothing happens then.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(appKey);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isCleanup) {
            // CLEAR_TASK takes effect only together with NEW_TASK, which is already added.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context().startActivity(intent);
    }

    public static void uninstallApp(String appKey) {
        // Opens the system uninstall prompt, which the user has to confirm.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    // ---------------------------------------------------------------- 工具（util 路由表）

    /** PNG 文件头 */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    /** PNG 结尾块：长度 0 的 IEND 及其 CRC */
    private static final byte[] PNG_IEND = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};

    /**
     * 加入清单 meta-data QQ_GROUP_KEY 配置的 QQ 群；没有配置时什么也不做
     */
    public static void joinQQGroup() {
        // Reads the application meta-data; an empty or missing value skips joining.
        String groupKey = App.getMetaData().getString("QQ_GROUP_KEY", "");
        if (!TextUtils.isEmpty(groupKey)) {
            UserUtil.joinQQGroup(groupKey);
        }
    }

    /**
     * PNG 文件是否完整：以 PNG 文件头开始、以 IEND 块结束（下载中断的文件没有结尾块）
     */
    public static boolean isCompletePng(String filePath) {
        File file = new File(filePath);
        // A file shorter than the signature plus the end chunk (8 + 12 = 20 bytes) cannot hold
        // both and is rejected without opening it.
        if (!file.isFile() || file.length() < PNG_SIGNATURE.length + PNG_IEND.length) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[PNG_SIGNATURE.length];
            raf.readFully(head);
            byte[] tail = new byte[PNG_IEND.length];
            // Only the last 12 bytes are compared, so trailing data after the end chunk fails the
            // check; the chunks in between are not read.
            raf.seek(file.length() - PNG_IEND.length);
            raf.readFully(tail);
            return java.util.Arrays.equals(head, PNG_SIGNATURE) && java.util.Arrays.equals(tail, PNG_IEND);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开相册选图；isScale 时把选中的图缩到长边不超过 targetLength（写到缓存目录）再交给 listener
     */
    public static void openAlbum(final boolean isScale, final int targetLength, final IAlbumPickListener listener) {
        AlbumPao.openAlbum(new IAlbumPickListener() {
            @Override
            public void onSucceed(String filePath) {
                String path = filePath;
                // Scaling needs a positive targetLength; on any scaling error the original path is
                // passed on.
                if (isScale && targetLength > 0) {
                    try {
                        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // inJustDecodeBounds reads only the size, without pixels; if decoding
                        // fails, outWidth and outHeight are -1 and nothing is scaled.
                        android.graphics.BitmapFactory.decodeFile(filePath, options);
                        int longSide = Math.max(options.outWidth, options.outHeight);
                        if (longSide > targetLength) {
                            File out = new File(context().getCacheDir(), "album/" + new File(filePath).getName());
                            // The factor is target over long side: a 4000x3000 image with
                            // targetLength 1000 gets 0.25, or 1000x750. The copy goes to
                            // cache/album under the original file name.
                            BitmapUtil.scaleImage(context(), filePath, out.getPath(), (float) targetLength / longSide);
                            path = out.getPath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null listener just drops the result.
                if (listener != null) {
                    listener.onSucceed(path);
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 是否可写公共存储：Android 10 起应用经 MediaStore 写入无需权限，之前要 WRITE_EXTERNAL_STORAGE
     */
    public static boolean isCurrentHaveSDCardPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return true;
        }
        return context().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 游戏日志：type 0 调试、1 信息、2 及以上错误
     */
    public static void addGameLog(String msg, String tag, int type) {
        // For example, tag "net" with type 2 logs at error level under "GameLog-net"; negative
        // types fall through to debug.
        String logTag = "GameLog-" + tag;
        if (type >= 2) {
            LogUtil.e(logTag, msg);
        } else if (type == 1) {
            LogUtil.i(logTag, msg);
        } else {
            LogUtil.d(logTag, msg);
        }
    }

    /**
     * 去应用市场给 appKey 好评
     */
    public static void giveMePraise(String appKey) {
        // Same call as openOtherMarket.
        MarketUtil.openMarket(appKey);
    }

    /**
     * 用系统分享发出标题、文字与链接（platform、imagePath 与最后两个参数此处不用）
     */
    public static void shareOne(int platform, String title, String text, String imagePath, String url, int x, int y) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The subject is the title; the body is the text, a newline, then the url, so a null url
        // appends the word "null".
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        // The chooser always shows the app picker, with the title as its heading.
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用系统播放器播放本地视频
     */
    public static void playBoxMovie(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // fileUri gives a content URI from API 24, and the read grant lets the chosen player open
        // it.
        intent.setDataAndType(fileUri(new File(filePath)), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBrowser(String url) {
        // Unlike openWebNavigator, this passes flags 0 and has no check for an empty URL.
        ApkUtil.openBrowser(url, 0);
    }

    /**
     * 打开家长中心（游戏的 business/showParentCenter）：由家长中心基础模块从当前页面打开
     */
    public static void showParentCenter() {
        // The page needs a current activity to host it; when none is tracked, the call does
        // nothing.
        Activity activity = App.get().getCurrentActivity();
        if (activity != null) {
            ParentCenterMgr.INSTANCE.showParentCenter(activity, new EnterInfo(EnterInfo.ShowFrom.GAME));
        }
    }

    // ---------------------------------------------------------------- 业务（business 路由）

    private static final String KEY_AD_DATA = "AD_DATA_";

    /**
     * 全局缓存的服务器配置 kind 的数据（JSON，页面解析）；服务器没有该配置时为 null
     */
    public static String getDefaultData(String kind) {
        return ConfigManager.getInstance().getJsonConfig(kind, null);
    }

    /**
     * 请求页面 type 的广告图列表：取服务器配置 type 的各条数据，存到本地（JSON 数组），由 getADData 读取
     */
    public static void requestAdList(String type) {
        // Entries that parse as JSON objects are stored as objects and all others as plain
        // strings, so the entries {"a":1} and x become [{"a":1},"x"]. With no entries the key is
        // removed rather than set to "[]", so getADData then gives "".
        List<String> list = ConfigManager.getInstance().getAllJsonConfig(type, null);
        if (list == null || list.isEmpty()) {
            SpUtil.remove(KEY_AD_DATA + type);
            return;
        }
        JSONArray array = new JSONArray();
        for (String item : list) {
            try {
                array.put(new org.json.JSONObject(item));
            } catch (Exception e) {
                array.put(item);
            }
        }
        SpUtil.putString(KEY_AD_DATA + type, array.toString());
    }

    /**
     * 本地存的页面 kind 的广告数据，没有时为空串
     */
    public static String getADData(String kind) {
        return SpUtil.getString(KEY_AD_DATA + kind, "");
    }

    /**
     * 处理本地数据：清除本地存的 type 的广告数据
     */
    public static void handleLocalData(String type) {
        // Same key that requestAdList writes, so getADData returns "" afterwards.
        SpUtil.remove(KEY_AD_DATA + type);
    }

    /**
     * 打开外链页面；没有地址时不打开
     */
    public static void openWebNavigator(String url, int flags) {
        // flags are passed through to ApkUtil.openBrowser.
        if (!TextUtils.isEmpty(url)) {
            ApkUtil.openBrowser(url, flags);
        }
    }

    /**
     * 语言分组：简体中文 zh，繁体中文 zht，其他语言 en
     */
    public static String getLangGroup() {
        // Script "Hant" or region TW, HK or MO counts as traditional: zh-TW gives "zht", zh-CN and
        // plain zh give "zh", and any other language gives "en". The checks are joined by or, so
        // zh-Hans-HK also gives "zht".
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return "en";
        }
        String country = locale.getCountry();
        boolean traditional = "Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
        return traditional ? "zht" : "zh";
    }

    public static void openLocalBox() {
        BoxPao.openLocalBox();
    }

    public static boolean isOpenLocalBox() {
        return BoxPao.isOpenLocalBox();
    }

    /**
     * 友盟统计用的年龄段名称
     */
    public static String getAge4Umeng() {
        return UserManager.getAgeTitle();
    }

    /**
     * 应用的年龄初始化数据：0 全年龄，1 三岁以下，2 三岁以上
     */
    public static String getAppAge() {
        return UserManager.getAge();
    }
    // ad
    /**
     * 游戏请求插屏广告（ad/showInterstitial）：由广告插件注册的插屏展示，isLoading 为是否先展示 loading 页
     */
    public static boolean showNative(boolean isLoading) {
        // Returns whatever show on the interstitial registered with AdManager returns.
        return com.jalnoren.plugins.ad.AdManager.interstitial.show(isLoading);
    }

    /**
     * 插屏广告是否已加载（ad/isInterstitialLoad）
     */
    public static boolean isNativeLoaded(String from) {
        return com.jalnoren.plugins.ad.AdManager.interstitial.isLoaded();
    }

    /**
     * 记录游戏请求插屏的场景
     */
    public static void marketNativeTime(String from) {
        // String.valueOf records a null from as the text "null".
        com.jalnoren.managers.AppStateManager.record("interstitial_from", String.valueOf(from));
    }
}
