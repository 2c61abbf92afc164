/*
 * Converts pixels to dp through UIUtil.px2Dip.
 */
package com.jalnoren.utils;

/**
 * 尺寸换算：屏幕像素换成广告参数用的 dp
 */
public class SizeUtil {

    public static int toRealSize(int px) {
        return UIUtil.px2Dip(px);
    }
}
