package com.ralbetec.jalnoren.baseservice.template;

import android.app.Dialog;
import android.content.Context;

/**
 * 应用对话框的基类：带主题的 Dialog
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
