/*
 * Tests whether an asset path can be opened, and closes the stream again right away.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets 文件工具
 */
public class AssetsUtil {

    public static boolean checkFileExist(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return in != null;
        } catch (IOException e) {
            // Any IOException, including a missing file, gives false.
            return false;
        }
    }
}
