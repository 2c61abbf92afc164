/*
 * Stands for the image-loading library's load options (com.ralbetec.jalnoren.core.image, not served by any registry):
 * the picture shown when loading fails.
 */
package com.ralbetec.jalnoren.core.image.strategy;

public class ImageLoadConfig {

    private final int errorResId;

    private ImageLoadConfig(Builder builder) {
        errorResId = builder.errorResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder {
        private int errorResId;

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
