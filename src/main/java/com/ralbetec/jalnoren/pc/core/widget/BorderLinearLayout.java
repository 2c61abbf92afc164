/*
 * AutoLinearLayout with only the two standard view constructors, so it can be built in code or
 * inflated from XML.
 */
package com.ralbetec.jalnoren.pc.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * 家长中心的卡片（边框与底色由布局的背景给出）
 */
public class BorderLinearLayout extends AutoLinearLayout {

    public BorderLinearLayout(Context context) {
        super(context);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
