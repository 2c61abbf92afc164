package com.jalnoren.managers;

import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 图片加载（带占位图），由 ImageLoaderManager 完成
 */
public class ImageLoadManager {

    public static void loadImage(ImageView view, String url, int placeHolderResId) {
        ImageLoaderManager.getInstance().loadImage(view, url,
                new ImageLoadConfig.Builder().setPlaceHolderResId(placeHolderResId).setErrorResId(placeHolderResId).build());
    }

    public static void load(ImageView view, String url, int placeHolderResId) {
        loadImage(view, url, placeHolderResId);
    }
}
