/*
 * Decodes bitmaps from files or assets and writes scaled copies. Both scaleImage overloads read
 * the image through decode, which turns a null decode result into an IOException. They then hand
 * off to save, which scales, picks JPEG or PNG from the output name, writes the file and recycles
 * the bitmaps.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    public static Bitmap getBitmapFromPath(String path) {
        // Returns null when the file is missing or cannot be decoded, unlike the private decode
        // below, which throws.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按比例缩放图片：pathIn 读入，宽高乘 scale 后写到 pathOut
     *
     * @throws IOException 读不出图片或写不了 pathOut
     */
    public static void scaleImage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        Bitmap src = decode(pathIn);
        // Sizes are rounded and kept at 1 or more. With scale 0.5 a 300x200 image gives 150x100.
        // With scale 0.001 it gives 1x1 instead of a zero size, which createScaledBitmap rejects.
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        save(src, width, height, pathOut);
    }

    /**
     * 按大小缩放图片：pathIn 读入，缩放到 width x height 后写到 pathOut
     *
     * @throws IOException 读不出图片或写不了 pathOut
     */
    public static void scaleImage(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        // Non-positive sizes are rejected as an IOException before decoding, the same exception
        // type the caller already handles.
        if (width <= 0 || height <= 0) {
            throw new IOException("bad size " + width + "x" + height);
        }
        save(decode(pathIn), width, height, pathOut);
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return bitmap;
    }

    /**
     * 缩放后按 pathOut 的扩展名写出（.jpg/.jpeg 为 JPEG，其余 PNG）
     */
    private static void save(Bitmap src, int width, int height, String pathOut) throws IOException {
        // createScaledBitmap returns src itself when the size is unchanged, which is why the
        // cleanup below compares the two.
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        File out = new File(pathOut);
        File dir = out.getParentFile();
        // Only throws when mkdirs fails and the directory still does not exist.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = out.getName().toLowerCase();
        // The test ignores case, so PHOTO.JPG is written as JPEG; .webp or no extension falls back
        // to PNG.
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream os = new FileOutputStream(out)) {
            if (!scaled.compress(format, 100, os)) {
                throw new IOException("cannot write " + pathOut);
            }
        } finally {
            // The cleanup runs even when writing throws, so both bitmaps are freed on success and
            // on failure.
            if (scaled != src) {
                scaled.recycle();
            }
            // When scaled is the same object as src, only this line recycles it, so the bitmap is
            // never recycled twice.
            src.recycle();
        }
    }

    /** 读 assets 中的图片；读不到时为 null */
    public static Bitmap getBitmapFromAssets(String path) {
        try (java.io.InputStream in = com.jalnoren.app.App.get().getAssets().open(path)) {
            // decodeStream returns null for data it cannot decode, so null here covers both a
            // missing asset and bad image data.
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
