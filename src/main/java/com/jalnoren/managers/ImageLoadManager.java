/*
 * Static helpers over the shared ImageLoaderManager. loadImage builds a config that uses one
 * resource as both placeholder and error image, and load is an alias of it. loadImageWithConfig
 * forwards the caller's config and listener unchanged.
 */
package com.jalnoren.managers;

import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 图片加载（带占位图），由 ImageLoaderManager 完成
 */
public class ImageLoadManager {

    public static void loadImage(ImageView view, String url, int placeHolderResId) {
        // The same id serves as placeholder and error image, so a failed load shows the same
        // resource that was displayed while loading.
        ImageLoaderManager.getInstance().loadImage(view, url,
                new ImageLoadConfig.Builder().setPlaceHolderResId(placeHolderResId).setErrorResId(placeHolderResId).build());
    }

    public static void loadImageWithConfig(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        ImageLoaderManager.getInstance().loadImage(view, url, config, listener);
    }

    public static void load(ImageView view, String url, int placeHolderResId) {
        loadImage(view, url, placeHolderResId);
    }
}
