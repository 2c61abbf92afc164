/*
 * Finds the local file of a downloaded video asset through the download DAO, and extracts its
 * first frame with MediaMetadataRetriever.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.io.File;

/**
 * 视频素材：已下载到本地的路径、首帧
 */
public class VideoUtil {

    /**
     * 视频素材（类型 1）已下载完成且文件还在时给出本地路径，否则为 null
     */
    public static String getVideoDownloadPathOkHttp(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return null;
        }
        // The row is looked up by type 1, an empty second key and the URL.
        AdDownloadBean bean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(1, "", url);
        // A row counts only if its state is 8, its path is set and the file still exists on disk.
        // A row whose file was deleted therefore yields null.
        if (bean != null && bean.state == 8 && bean.path != null && new File(bean.path).exists()) {
            return bean.path;
        }
        return null;
    }

    public static Bitmap getFrameAtFirstTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Asks for the frame at time 0. A null or unreadable path makes setDataSource throw,
            // which returns null.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            // Release runs in finally, so the native retriever is freed on success and on failure;
            // errors from release itself are swallowed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
