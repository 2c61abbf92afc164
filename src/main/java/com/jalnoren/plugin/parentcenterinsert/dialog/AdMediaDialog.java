/*
 * Shows a centered dialog that inflates dialog_ad_media and exposes its content_dialog container
 * so callers can place views into it. contentLayout is assigned only in onCreate, so
 * getContentLayout returns null until the dialog has been created. Each dismiss reports "close"
 * through GameCallbackManager under a fixed callback name.
 */
package com.jalnoren.plugin.parentcenterinsert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenterinsert.R;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;

public class AdMediaDialog extends BaseDialog {
    private ViewGroup rootView;
    private LinearLayout contentLayout;
    private static final String CALLBACK_NAME = "AD_MEDIA_DIALOG_CALLBACK";

    public AdMediaDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss on every call, even when the dialog was not showing, so a
        // caller may see more than one close callback.
        GameCallbackManager.gameCallback(CALLBACK_NAME, "close");
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_media, null);
        setContentView(rootView);

        getWindow().setGravity(Gravity.CENTER);
        // Outside touches do not close the dialog, but the back key still cancels it, because
        // cancelable is true.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // 设置宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        contentLayout = rootView.findViewById(R.id.content_dialog);
        // Width is taken from the phone config's height value and height wraps content; these
        // params replace whatever the layout XML gave content_dialog.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.getPhoneConf().getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(params);
    }
}
