/*
 * Shows toasts through the context BBHelper.getAppContext() returns, and does nothing while that
 * context is null. Each call builds a new toast without switching threads, so it must run on a
 * thread with a Looper.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 提示文字
 */
public class ToastHelper {

    public static void showToastLong(int resId) {
        if (BBHelper.getAppContext() != null) {
            Toast.makeText(BBHelper.getAppContext(), resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showToast(String text) {
        if (BBHelper.getAppContext() != null) {
            Toast.makeText(BBHelper.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
