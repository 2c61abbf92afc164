/*
 * Non-cancelable dialog in the PcBaseDialog style that shows a bare ProgressBar; back press cannot
 * close it, so callers must dismiss it.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ralbetec.jalnoren.pc.core.R;

/**
 * 等待框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.PcBaseDialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
