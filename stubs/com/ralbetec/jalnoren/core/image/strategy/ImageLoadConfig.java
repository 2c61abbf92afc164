/*
 * Stands for the image-loading library's load options (com.ralbetec.jalnoren.core.image, not served by any registry):
 * the picture shown while loading and when loading fails, the crop type (1 fit inside, 0 crop to fill), and whether
 * the picture is wanted as a still bitmap or a gif (a gif shows its first frame), and a size to decode it to.
 */
package com.ralbetec.jalnoren.core.image.strategy;

public class ImageLoadConfig {

    private final int errorResId;
    private final int placeHolderResId;
    private final int cropType;
    private final boolean asBitmap;
    private final boolean asGif;
    private final OverrideSize size;

    /** 解码后缩放到的宽高（像素） */
    public static class OverrideSize {
        public final int width;
        public final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ImageLoadConfig(Builder builder) {
        errorResId = builder.errorResId;
        placeHolderResId = builder.placeHolderResId;
        cropType = builder.cropType;
        asBitmap = builder.asBitmap;
        asGif = builder.asGif;
        size = builder.size;
    }

    public OverrideSize getSize() {
        return size;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getCropType() {
        return cropType;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder {
        private int errorResId;
        private int placeHolderResId;
        private int cropType = -1;
        private boolean asBitmap = true;
        private boolean asGif;
        private OverrideSize size;

        public Builder setSize(OverrideSize size) {
            this.size = size;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
