/*
 * A toggle item. Subclasses read the stored state through isSelected and store a new one through
 * onSelectedChange, and getCustomView wraps the widget in a SwitchCustomLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;

import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.SwitchCustomLayout;

/**
 * 开关项：isSelected 是存着的状态，onSelectedChange 保存新状态，返回 false 时开关不变
 */
public abstract class SwitchWidget extends BaseWidget {

    public SwitchWidget(int iconResId, int titleResId, int desResId) {
        super(iconResId, titleResId, desResId);
    }

    public abstract boolean isSelected();

    public abstract boolean onSelectedChange(boolean isSelected);

    @Override
    public BaseCustomLayout getCustomView(Context context) {
        return new SwitchCustomLayout(context, this);
    }
}
