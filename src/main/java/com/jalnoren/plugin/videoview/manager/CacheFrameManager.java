/*
 * Extracts the first frame of the startup video into a PNG named by the video's MD5 and hands it
 * out as a bitmap. createCacheFrame picks the video with findStartVideoPath on a background
 * thread, hashes it, skips work when the PNG already exists or the per-app-version attempt counter
 * is spent, and otherwise calls extractFrame. Exits after hashing go through notifyComplete, which
 * lets the listener hear onCreateComplete at most once per run, so the real finish and a 3-second
 * fallback cannot both fire it. getCacheBitmap reads the path set during the last run.
 */
package com.jalnoren.plugin.videoview.manager;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.File;

/**
 * Describe:管理启动视频第一帧的缓存生成
 */
public class CacheFrameManager {

    private static final String logTag = "处理缓存帧";

    /**
     * 缓存帧图片路径
     */
    private String cachePath;
    /**
     * 创建缓存帧最大次数
     */
    private static final int MAX_CREATE_TIMES = 3;
    /**
     * 单例
     */
    private static CacheFrameManager instance;
    /**
     * 是否从assets里获取视频
     */
    private boolean isFromAssets;
    /**
     * 缓存帧生成次数的存储key前缀
     */
    private static final String CACHE_FRAME_TIME_KEY = "CREATE_CACHE_FRAME_TIME";
    /**
     * 是否已经回调过
     */
    private boolean isCallbackDone;

    /**
     * The counter key carries the app version code, so each new version starts counting from zero;
     * with a stored count of 3 this returns true and extraction is skipped.
     */
    private boolean hasReachedFrameLimit() {
        String key = CACHE_FRAME_TIME_KEY + App.getAppInfo().getVersionCode();
        int time = SpUtil.getInt(key, 0);
        return time >= MAX_CREATE_TIMES;
    }

    /**
     * Resolves the source video: on writable SD card storage mov2.mp4, then mov.mp4, in the
     * language folder; otherwise a bundled asset. Asset paths begin with "res", which
     * createCacheFrame uses to tell the two apart. Returns an empty string when no candidate
     * exists.
     */
    public String findStartVideoPath() {
        String language = UIUtil.getLanguage();
        if (App.writeSDCard) {
            String path = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov.mp4";
            String path2 = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov2.mp4";
            // mov2优先于mov
            if (SDCardUtil.checkFileExist(path2)) {
                return path2;
            } else if (SDCardUtil.checkFileExist(path)) {
                return path;
            }
        }

        // For "zh" the zh asset is used when present, else the en one; every other language gets
        // the en asset.
        String cacheFrameAssetsPath = "";
        // 只支持 zh和en的区分
        if (TextUtils.equals("zh", language)) {
            cacheFrameAssetsPath = "res/mov/jalnoren_start_zh.mp4";
            if (!AssetsUtil.checkFileExist(App.get(), cacheFrameAssetsPath)) {
                cacheFrameAssetsPath = "res/mov/jalnoren_start_en.mp4";
            }
        } else {
            cacheFrameAssetsPath = "res/mov/jalnoren_start_en.mp4";
        }

        // assets里的起始视频作为缓存帧来源
        if (AssetsUtil.checkFileExist(App.get(), cacheFrameAssetsPath)) {
            return cacheFrameAssetsPath;
        }

        return "";

    }

    public static CacheFrameManager getInstance() {
        if (instance == null) {
            synchronized (CacheFrameManager.class) {
                instance = new CacheFrameManager();
            }
        }

        return instance;
    }

    public void createCacheFrame(final CreateCacheFrameListener callback) {
        // Reset per run so notifyComplete can deliver one completion for this call.
        isCallbackDone = false;
        if (UIUtil.needLimitMemoryUsage()) {
            // 内存受限时不生成缓存帧，直接回调
            if (callback != null) {
                callback.onCreateComplete();
            }

            return;
        }

        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoPath = findStartVideoPath();
                    if (TextUtils.isEmpty(videoPath) && callback != null) {
                        callback.onCreateComplete();
                        return;
                    }


                    LogUtil.e(logTag, "获取md5开始");
                    String md5 = "";
                    // SD card paths begin with the SD root and asset paths with "res", so the
                    // prefix picks the reader; extractFrame reads this field later, so it must be
                    // set first.
                    isFromAssets = videoPath.startsWith("res");
                    if (isFromAssets) {
                        md5 = BBFileUtil.getInputStreamMD5(App.get().getAssets().open(videoPath));
                    } else {
                        md5 = BBFileUtil.getFileMD5(new File(videoPath));
                    }
                    LogUtil.e(logTag, "获取md5结束");

                    if (callback != null && TextUtils.isEmpty(md5)) {
                        notifyComplete(callback);

                        return;
                    }

                    // Naming the PNG by content MD5 means a changed startup video gets a new file
                    // while an unchanged one reuses the existing PNG; the path is stored before
                    // extraction, so getCacheBitmap sees it even if extraction does not finish.
                    cachePath = App.get().getExternalCacheDir() + "/cacheframe/" + md5 + ".png";
                    // 如果文件已经存在，或者已经超过最大剪切次数，则返回
                    if (callback != null && (BBFileUtil.checkFile(cachePath) || hasReachedFrameLimit())) {
                        notifyComplete(callback);

                        return;
                    }

                    extractFrame(callback, videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 异常时也要回调
                    notifyComplete(callback);
                }
            }
        });
    }

    /**
     * Synchronized because the background run and the delayed main-thread task both call it; the
     * flag lets the first caller deliver and turns the other into a no-op.
     */
    private synchronized void notifyComplete(CreateCacheFrameListener listener) {
        if (null != listener && !isCallbackDone) {
            isCallbackDone = true;
            listener.onCreateComplete();
        }
    }

    /**
     * Arms a 3000 ms fallback before decoding: whichever of it or the normal finish reaches
     * notifyComplete first ends the run. The fallback also bumps the per-version counter, so each
     * extraction attempt counts toward hasReachedFrameLimit whether decoding succeeds, throws or
     * hangs.
     */
    private void extractFrame(final CreateCacheFrameListener callback, String fileName) throws Exception {
        // 防止哪一步异常，导致没有回调结束。这里一定要做成3秒钟延迟回调结束进来下一步
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                String key = CACHE_FRAME_TIME_KEY + App.getAppInfo().getVersionCode();
                int frameTime = SpUtil.getInt(key, 0);
                // Capped at MAX_CREATE_TIMES: a stored 2 becomes 3, and 3 stays 3.
                if (frameTime < MAX_CREATE_TIMES) {
                    frameTime = frameTime + 1;
                    SpUtil.putInt(key, frameTime);
                }

                notifyComplete(callback);
            }
        }, 3000);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isFromAssets) {
                LogUtil.e("assets = " + fileName);
                // A bundled asset sits inside the package file, so it is read through a descriptor
                // with its start offset and length instead of a path.
                AssetFileDescriptor afd = App.get().getAssets().openFd(fileName);
                try {
                    retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // The descriptor is closed right after setDataSource; the retriever itself is
                    // released in the outer finally whether or not saving works.
                    afd.close();
                }
            } else {
                LogUtil.e("sdcard = " + fileName);
                retriever.setDataSource(fileName);
            }
            // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start of the video.
            BBFileUtil.savePNG(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC), cachePath);
        } finally {
            retriever.release();
        }
        // Reached only when saving did not throw; an exception propagates to the catch in
        // createCacheFrame, which notifies instead.
        notifyComplete(callback);
    }

    /**
     * Returns null until a run of createCacheFrame has computed cachePath.
     */
    public Bitmap getCacheBitmap() {
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }

        return BitmapUtil.getBitmapFromPath(cachePath);
    }

}
