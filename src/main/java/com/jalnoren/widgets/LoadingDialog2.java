/*
 * Dialog holding a single ProgressBar centred in its window. It can only be created through
 * LoadingDialogBuilder.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * 全屏等待对话框（一个转圈）
 */
public class LoadingDialog2 extends Dialog {

    private LoadingDialog2(Activity activity) {
        super(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        setContentView(progressBar);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static class LoadingDialogBuilder {
        public LoadingDialog2 create(Activity activity) {
            // Returns null for a null or finishing activity, so callers must check the result
            // before showing it.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return new LoadingDialog2(activity);
        }
    }
}
