/*
 * Thin wrappers that load a URL into an ImageView through ImageLoaderManager, with an optional
 * load config and listener.
 */
package com.ralbetec.jalnoren.pc.core.helper;

import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 家长中心的图片加载（交给图片库）
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String url) {
        // Passes a null listener, so there is no completion callback.
        loadImage(view, url, null);
    }

    public static void loadImage(ImageView view, String url, ImageLoaderListener listener) {
        // Sends null for the config; only the four-argument overload passes one through.
        ImageLoaderManager.getInstance().loadImage(view, url, null, listener);
    }

    /** 按加载设置（占位图、失败图、裁剪方式）加载 */
    public static void loadImage(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        ImageLoaderManager.getInstance().loadImage(view, url, config, listener);
    }

    /** 本地文件（file://路径） */
    public static void loadFile(ImageView view, String fileUrl) {
        // There is no file-specific handling; the path goes to the loader like any other URL.
        loadImage(view, fileUrl);
    }
}
