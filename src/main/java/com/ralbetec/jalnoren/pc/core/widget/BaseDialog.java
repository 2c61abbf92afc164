/*
 * Dialog base using the PcBaseDialog style; when a subclass enables the transition, the main view
 * fades in each time the dialog starts.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralbetec.jalnoren.pc.core.R;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;

/**
 * 家长中心对话框：透明底；开启过渡时主视图淡入
 */
public abstract class BaseDialog<P extends BasePresenter<?>> extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.PcBaseDialog);
    }

    /** 对话框的主视图（过渡动画作用于它） */
    public abstract View getDialogMainView();

    public boolean isEnablePendingTransition() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The transition is off by default, so getDialogMainView is only called when a subclass
        // turns it on, and it must then return a non-null view by onStart.
        if (isEnablePendingTransition()) {
            getDialogMainView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pc_base_fade_in));
        }
    }
}
