/*
 * A settings item that carries a click listener. getCustomView hands the widget itself to a new
 * ButtonCustomLayout, so the card has access to the listener and the resource ids.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.ButtonCustomLayout;

/**
 * 按钮项：点击交给 listener（没有时只是一行文字）
 */
public class ButtonWidget extends BaseWidget {

    private final View.OnClickListener listener;

    public ButtonWidget(int iconResId, int titleResId, int desResId, View.OnClickListener listener) {
        super(iconResId, titleResId, desResId);
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    @Override
    public BaseCustomLayout getCustomView(Context context) {
        return new ButtonCustomLayout(context, this);
    }
}
