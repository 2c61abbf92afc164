/*
 * Formats a byte count through Android's Formatter, using the given context's resources for units.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 文件大小的简短写法，如 1.2 MB
 */
public class FormatterUtil {

    public static String formatShortFileSize(Context context, long sizeBytes) {
        return Formatter.formatShortFileSize(context, sizeBytes);
    }
}
