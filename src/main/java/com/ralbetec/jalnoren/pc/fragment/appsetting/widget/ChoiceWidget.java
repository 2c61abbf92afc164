/*
 * A single-choice item with no description, passing -1 for it. Subclasses give the option labels,
 * the current index and the change handling. onStartTracking accepts every pick and getOrientation
 * gives a vertical list unless overridden.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.BaseCustomLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.ChoiceLayout;

/**
 * 单选项：各选项的文字、当前选中的下标；onStartTracking 返回 false 时不接受这次点选
 */
public abstract class ChoiceWidget extends BaseWidget {

    public ChoiceWidget(int iconResId, int titleResId) {
        super(iconResId, titleResId, -1);
    }

    public abstract String[] getValueStrings();

    public abstract int getSelectIndex();

    public abstract void onValueChange(int index);

    public boolean onStartTracking(int index) {
        return true;
    }

    /** 选项排列方向（LinearLayout.VERTICAL / HORIZONTAL） */
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public BaseCustomLayout getCustomView(Context context) {
        return new ChoiceLayout(context, this);
    }
}
