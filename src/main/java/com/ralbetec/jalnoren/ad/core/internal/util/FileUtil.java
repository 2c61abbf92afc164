/*
 * Delegates to AssetsUtil.getAssetsString without adding any handling of its own.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

import com.ralbetec.jalnoren.utils.AssetsUtil;

/**
 * 读取 assets 文本；文件不存在时返回 null
 */
public class FileUtil {
    public static String readStringFromAssets(Context context, String fileName) {
        return AssetsUtil.getAssetsString(context, fileName);
    }
}
