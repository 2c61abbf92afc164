package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载配置：占位图、失败图、按静态图或动图加载
 */
public class ImageLoadConfig {

    private int placeHolderResId;
    private int errorResId;
    private boolean asBitmap = true;
    private boolean asGif;

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public static class Builder {
        private final ImageLoadConfig config = new ImageLoadConfig();

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            config.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            config.asGif = asGif;
            return this;
        }

        public ImageLoadConfig build() {
            return config;
        }
    }
}
