/*
 * A dialog showing only a progress bar, whose show and dismiss also set and clear CacheClearGuard.
 */
package com.jalnoren.plugin.googleparentcenter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.jalnoren.plugin.googleparentcenter.R;
import com.jalnoren.plugin.googleparentcenter.util.CacheClearGuard;

/**
 * 清理缓存时的等待框；显示期间 CacheClearGuard 为忙碌
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.PcBaseDialog);
        setContentView(new ProgressBar(context));
    }

    @Override
    public void show() {
        // The flag is set before the dialog appears and cleared before it goes away, so the guard
        // reads busy for the whole time the dialog is shown.
        CacheClearGuard.setClearing(true);
        super.show();
    }

    @Override
    public void dismiss() {
        CacheClearGuard.setClearing(false);
        super.dismiss();
    }
}
