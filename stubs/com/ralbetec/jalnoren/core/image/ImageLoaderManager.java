/*
 * Stands for the image-loading library (com.ralbetec.jalnoren.core.image, not served by any registry): decodes a
 * local file ("file://" or a plain path), an asset ("file:///android_asset/...") or an http(s) URL (fetched on a
 * background thread) into the ImageView; on failure it shows the config's error picture.
 */
package com.ralbetec.jalnoren.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.io.InputStream;
import java.net.URL;

public class ImageLoaderManager {

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
    }

    private static final String ASSET = "file:///android_asset/";
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        loadImage(view, url, config, null);
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        if (config != null && config.getCropType() >= 0) {
            view.setScaleType(config.getCropType() == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
        if (config != null && config.getPlaceHolderResId() != 0) {
            view.setImageResource(config.getPlaceHolderResId());
        }
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap result = bitmap;
                main.post(() -> show(view, result, config, listener));
            }).start();
            return;
        }
        show(view, decodeLocal(view, url), config, listener);
    }

    /** Decodes the picture on a background thread and answers with it (null when it can't be read) on the main thread. */
    public void loadBitmap(android.content.Context context, String url, BitmapCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ImageView probe = new ImageView(context);
        new Thread(() -> {
            Bitmap bitmap = null;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bitmap = decodeLocal(probe, url);
            }
            Bitmap result = bitmap;
            main.post(() -> callback.onResult(result));
        }).start();
    }

    private static Bitmap decodeLocal(ImageView view, String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith(ASSET)) {
            try (InputStream in = view.getContext().getAssets().open(url.substring(ASSET.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring("file://".length()) : url);
    }

    private static void show(ImageView view, Bitmap bitmap, ImageLoadConfig config, ImageLoaderListener listener) {
        if (bitmap != null) {
            if (config != null && config.getSize() != null && config.getSize().width > 0 && config.getSize().height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, config.getSize().width, config.getSize().height, true);
            }
            view.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        if (config != null && config.getErrorResId() != 0) {
            view.setImageResource(config.getErrorResId());
        }
        if (listener != null) {
            listener.onError();
        }
    }
}
