/*
 * Dialog base whose subclasses can name a main view and turn on a fade-in that plays on that view
 * each time the dialog starts; both hooks are off unless overridden.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralbetec.jalnoren.R;

/**
 * 对话框基类：开启过渡时主视图淡入
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Without an explicit theme the dialog uses the shared base dialog style.
        super(context, R.style.PcBaseDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** 过渡动画作用的主视图，null 表示没有 */
    public View getDialogMainView() {
        return null;
    }

    public boolean isEnablePendingTransition() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        View main = getDialogMainView();
        // Both the flag and a non-null view are needed; if either is missing the dialog starts
        // without animation.
        if (isEnablePendingTransition() && main != null) {
            main.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pc_base_fade_in));
        }
    }
}
