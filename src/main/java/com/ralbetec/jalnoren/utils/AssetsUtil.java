/*
 * Builds asset URLs and reads asset text files into strings.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import com.jalnoren.utils.BBFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * assets 中文件的地址与文本内容
 */
public class AssetsUtil {

    /** 如 "a/b.png" 为 file:///android_asset/a/b.png */
    public static String getFilePath(String path) {
        return "file:///android_asset/" + path;
    }

    /** 读取 assets 里的文本文件；不存在时为 null */
    public static String getAssetsString(Context context, String path) {
        // try-with-resources closes the asset stream on every path; any exception, including a
        // missing file or a failed copy, returns null.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BBFileUtil.copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
