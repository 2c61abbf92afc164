/*
 * Shows short toasts from any thread by posting them to the main looper; the market toast takes
 * the same path, with the SDK's application as its context.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, shown on the main thread. */
public class WMRToastUtil {
    public static void showToast(final Context context, final String text) {
        // A null context is dropped silently, so no toast is posted.
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showNoSupportMarketToast() {
        showToast(WMRApplicationUtil.getApplication(), "没有找到可用的应用市场");
    }
}
