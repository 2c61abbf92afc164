/*
 * Forwards to the app's toast helper; the resource-id overload resolves its text through the App
 * context and shows it short.
 */
package com.ralbetec.jalnoren.utils;

/**
 * 提示（同应用的 ToastUtil）
 */
public class ToastUtil {

    public static void showToastLong(String text) {
        com.jalnoren.utils.ToastUtil.showToastLong(text);
    }

    public static void showToastShort(String text) {
        com.jalnoren.utils.ToastUtil.showToastShort(text);
    }

    public static void showToastShort(int resId) {
        showToastShort(com.jalnoren.app.App.get().getString(resId));
    }
}
