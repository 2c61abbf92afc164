/*
 * Decodes an image file into a full-size Bitmap; a null path yields null.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片文件读取
 */
public class BitmapUtil {

    /** 读不出时为 null */
    public static Bitmap getBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
