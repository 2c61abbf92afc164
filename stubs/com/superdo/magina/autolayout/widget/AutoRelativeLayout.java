/*
 * Stands for com.superdo.magina.autolayout.widget.AutoRelativeLayout (the autolayout scaling library, not served by any registry):
 * a plain RelativeLayout; layouts that use it give their sizes in dp.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
