/*
 * Dialog button listener that forwards a press to the shared callback's onCancel when a callback
 * is set, then dismisses the dialog either way; DownloadUtil2 puts it on the negative button.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.DialogInterface;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.ICommonDialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final ICommonDialogInterface callback;

    public CancelClickListener(ICommonDialogInterface callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
