/*
 * Static pass-throughs to the shared ImageLoaderManager instance. The two-argument form passes
 * null as the third argument. The four-argument form forwards the caller's config and listener
 * unchanged.
 */
package com.jalnoren.managers;

import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * 图片加载，由 ImageLoaderManager 完成
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String url) {
        ImageLoaderManager.getInstance().loadImage(view, url, null);
    }

    public static void loadImage(ImageView view, String url, com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig config,
                                 com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener listener) {
        ImageLoaderManager.getInstance().loadImage(view, url, config, listener);
    }
}
