/*
 * Forwards short toasts, given as a resource id or as text, to the ToastUtil in the
 * com.jalnoren.utils package.
 */
package com.ralbetec.jalnoren.baseservice.utils;

/**
 * 提示（同应用的 ToastUtil）
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        com.jalnoren.utils.ToastUtil.showToastShort(resId);
    }

    public static void showToastShort(String text) {
        com.jalnoren.utils.ToastUtil.showToastShort(text);
    }
}
