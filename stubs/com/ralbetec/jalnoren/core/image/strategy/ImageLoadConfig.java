/*
 * Stands for the image-loading library's load options (com.ralbetec.jalnoren.core.image, not served by any registry):
 * the picture shown while loading and when loading fails, and the crop type (1 fit inside, 0 crop to fill).
 */
package com.ralbetec.jalnoren.core.image.strategy;

public class ImageLoadConfig {

    private final int errorResId;
    private final int placeHolderResId;
    private final int cropType;

    private ImageLoadConfig(Builder builder) {
        errorResId = builder.errorResId;
        placeHolderResId = builder.placeHolderResId;
        cropType = builder.cropType;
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
