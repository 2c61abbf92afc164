package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：网络地址或本地文件解码为位图（内存缓存），在主线程设给视图；先显示占位图，失败显示失败图。
 * 动图只显示首帧。
 */
public class ImageLoaderManager {

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
    }

    private static final ImageLoaderManager instance = new ImageLoaderManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        if (view == null) return;
        int placeHolder = config == null ? 0 : config.getPlaceHolderResId();
        int error = config == null ? 0 : config.getErrorResId();
        if (placeHolder != 0) view.setImageResource(placeHolder);
        view.setTag(url);
        loadBitmap(view.getContext(), url, bitmap -> {
            if (!TextUtils.equals((String) view.getTag(), url)) return;
            if (bitmap != null) view.setImageBitmap(bitmap);
            else if (error != 0) view.setImageResource(error);
        });
    }

    public void loadBitmap(Context context, String url, BitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onResult(null);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            if (callback != null) callback.onResult(cached);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = decode(url);
            if (bitmap != null) cache.put(url, bitmap);
            if (callback != null) main.post(() -> callback.onResult(bitmap));
        });
    }

    private static Bitmap decode(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            String path = url.startsWith("file://") ? url.substring(7) : url;
            return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
