/*
 * Stands for com.superdo.magina.autolayout.widget.AutoLinearLayout (the autolayout scaling library, not served by any registry):
 * a plain LinearLayout; layouts that use it give their sizes in dp.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
