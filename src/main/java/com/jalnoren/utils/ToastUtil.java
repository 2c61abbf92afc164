/*
 * Posts every toast to the main thread through UIUtil.postTaskSafely and keeps the last toast, its
 * text and its expected end time in static fields. Non-forced calls are dropped while the same
 * text is still inside that window, and each toast that is shown cancels the one before it.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 提示：toastShort/toastLong 同一文字正在显示时不重复弹出；showToast* 总是弹出
 */
public class ToastUtil {

    private static Toast lastToast;
    private static String lastText;
    private static long lastEndTime;

    public static void toastShort(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public static void toastLong(String text) {
        toast(text, Toast.LENGTH_LONG, false);
    }

    public static void showToastShort(String text) {
        toast(text, Toast.LENGTH_SHORT, true);
    }

    /**
     * The string resource is resolved on the calling thread, before the task is posted.
     */
    public static void showToastShort(int resId) {
        showToastShort(App.get().getString(resId));
    }

    public static void showToastLong(String text) {
        toast(text, Toast.LENGTH_LONG, true);
    }

    private static void toast(final String text, final int duration, final boolean isForce) {
        UIUtil.postTaskSafely(() -> {
            long now = System.currentTimeMillis();
            if (!isForce && text.equals(lastText) && now < lastEndTime) {
                return;
            }
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(App.get(), text, duration);
            lastToast.show();
            lastText = text;
            // The window assumes a long toast lasts 3.5 s and a short one 2 s. A second
            // toastShort("Hi") 1 s after the first is skipped, while one at 2.5 s shows.
            lastEndTime = now + (duration == Toast.LENGTH_LONG ? 3500 : 2000);
        });
    }
}
