/*
 * Stands for the image-loading library's result listener (com.ralbetec.jalnoren.core.image, not served by any registry).
 */
package com.ralbetec.jalnoren.core.image.listener;

public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
