/*
 * Stands for com.superdo.magina.autolayout.widget.AutoRelativeLayout (the autolayout scaling library): a plain RelativeLayout; layouts give
 * its sizes directly.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoRelativeLayout extends android.widget.RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
