/*
 * A LinearLayout that adds no behaviour of its own; its three constructors pass straight through,
 * so it can be built in code or inflated from XML with attributes and a style.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 对话框底部的按钮容器（横排居中）
 */
public class DialogButtonLayout extends LinearLayout {

    public DialogButtonLayout(Context context) {
        super(context);
    }

    public DialogButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
