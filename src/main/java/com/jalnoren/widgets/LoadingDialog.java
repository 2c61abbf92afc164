/*
 * Dialog whose only content is an indeterminate ProgressBar. Builder.create simply constructs one
 * for the given activity, without looking at whether the activity is finishing.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 等待对话框（一个转圈）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    public static class Builder {
        public LoadingDialog create(Activity activity) {
            return new LoadingDialog(activity);
        }
    }
}
